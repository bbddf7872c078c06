/*
 * Web API resource at /campus_service_providers, with no data fields declared.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusServiceProvider extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_service_providers";
}
