/*
 * Web API resource at the /campus_services path, with no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusService extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_services";
}
