/*
 * Declares no fields to fill, only the path ResourceFactory.getResourcePath returns.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ExternalSession extends AbstractResource {

    public static final String RESOURCE_PATH = "/external_sessions";
}
