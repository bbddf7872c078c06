/*
 * Web API resource at the /campus_tours path, with no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusTour extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_tours";
}
