package com.jalladex.studentlifemobileapi.resource;

public class UserEvent extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_events";

    public int rating_scale_maximum;
}
