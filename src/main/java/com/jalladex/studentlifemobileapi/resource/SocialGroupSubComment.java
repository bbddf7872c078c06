package com.jalladex.studentlifemobileapi.resource;

public class SocialGroupSubComment extends AbstractResource {

    public static final String RESOURCE_PATH = "/social_group_sub_comments";
}
