/*
 * A named pass with a status string, filled from the web API JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class HealthPass extends AbstractResource {

    public static final String RESOURCE_PATH = "/health_passes";

    public String name, status;
}
