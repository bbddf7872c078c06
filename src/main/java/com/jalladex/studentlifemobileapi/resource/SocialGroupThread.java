package com.jalladex.studentlifemobileapi.resource;

public class SocialGroupThread extends WallPost {

    public static final String RESOURCE_PATH = "/social_group_threads";
}
