/*
 * Resource at /campus_pois whose only data field is category_id.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusPOI extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_pois";

    public int category_id;
}
