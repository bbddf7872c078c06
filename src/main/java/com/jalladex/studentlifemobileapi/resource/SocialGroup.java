package com.jalladex.studentlifemobileapi.resource;

public class SocialGroup extends AbstractResource {

    public static final String RESOURCE_PATH = "/social_groups";

    public int id;
    public boolean is_wall_disabled;

    public static boolean isWallDisabled(SocialGroup group) {
        return group.is_wall_disabled;
    }
}
