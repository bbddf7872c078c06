package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

public class User extends AbstractResource {

    public static final String RESOURCE_PATH = "/users";

    public int id, school_id, school_persona_id;
    public String username, firstname, lastname, avatar_url, avatar_thumb_url, cover_photo_url, looking_for;
    public boolean has_avatar;
    public Boolean is_blocked, is_friend, pending_friend_request_sent, pending_friend_request_received;
    /** Fields of this user the app may not edit. */
    public List<String> read_only_fields;
    /** The id of the campus admin account this user is related to, null if none. */
    public Integer related_cc_admin_data;
    public List<User> friend_list;

    public boolean hasCCAdminId() {
        return related_cc_admin_data != null;
    }

    /** Users related to a campus admin account show its badge. */
    public boolean hasCCUserBadge() {
        return hasCCAdminId();
    }

    public boolean hasCustomCoverPhoto() {
        return cover_photo_url != null && !cover_photo_url.isEmpty();
    }

    public boolean hasCustomProfilePicture() {
        return has_avatar;
    }
}
