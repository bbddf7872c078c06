/*
 * Holds just the web API path that request param sets resolve through ResourceFactory.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Deal extends AbstractResource {

    public static final String RESOURCE_PATH = "/deals";
}
