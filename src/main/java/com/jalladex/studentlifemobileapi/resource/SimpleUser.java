/*
 * A short user record built two ways: ResourceFactory fills it from JSON after the no-argument
 * constructor, or the four-argument constructor sets every field directly.
 */
package com.jalladex.studentlifemobileapi.resource;

/**
 * The short form of a user, as member lists (likers...) give it.
 */
public class SimpleUser extends AbstractResource implements CommunityMemberInterface {

    public static final String RESOURCE_PATH = "/simple_users";

    public int id;
    public String username, avatar_thumb_url;
    public Integer related_cc_admin_data;

    /**
     * Required by ResourceFactory.convert, which builds nested objects through a no-argument
     * constructor before filling them.
     */
    public SimpleUser() {}

    public SimpleUser(int id, String username, String avatarThumbUrl, Integer relatedCCAdminData) {
        this.id = id;
        this.username = username;
        this.avatar_thumb_url = avatarThumbUrl;
        this.related_cc_admin_data = relatedCCAdminData;
    }
}
