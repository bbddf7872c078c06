package com.jalladex.studentlifemobileapi.resource;

public class SocialGroupComment extends WallComment {

    public static final String RESOURCE_PATH = "/social_group_comments";
}
