package com.jalladex.studentlifemobileapi.resource;

public class UserEvent extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_events";

    public int rating_scale_maximum;
    public String name;
    /** The integration extra data the event came from; null for the user's own events. */
    public Integer extra_id;
}
