/*
 * An event's name and rating scale maximum; absent JSON fields leave null and 0.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Event extends AbstractResource {

    public static final String RESOURCE_PATH = "/events";

    public int rating_scale_maximum;
    public String name;
}
