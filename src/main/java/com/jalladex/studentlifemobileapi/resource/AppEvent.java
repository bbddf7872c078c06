/*
 * Web API resource at the /app_events path, with no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class AppEvent extends AbstractResource {

    public static final String RESOURCE_PATH = "/app_events";
}
