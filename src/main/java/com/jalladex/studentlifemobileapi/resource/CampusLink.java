/*
 * Resource at /campus_links, holding an id, a name and a url.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusLink extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_links";

    public int id;
    public String name;
    public String url;
}
