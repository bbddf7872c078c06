package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;

import java.util.List;

public class SocialGroupThread extends WallPost {

    public static final String RESOURCE_PATH = "/social_group_threads";

    public int id, group_id, user_id, likes, comments_count;
    /** In milliseconds. */
    public long added_time;
    /** The author's name and avatar, and the thread's text. */
    public String display_name, avatar_thumb, message;
    public boolean has_image;
    public List<WallImage> image_list;
    public List<MetadataInformation> metadata;
    /** The current user's vote: 1 liked, -1 flagged, 0 neither. */
    public int user_like;
    /** True once a moderator has reviewed the thread's flags, null if never flagged. */
    public Boolean reviewed;
    /** The campus admin account the author is related to, null if none. */
    public Integer related_cc_admin_data;
}
