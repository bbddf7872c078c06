package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;

import java.util.List;

public class SocialGroupComment extends WallComment {

    public static final String RESOURCE_PATH = "/social_group_comments";

    public int id, user_id, group_thread_id, likes;
    /** In milliseconds. */
    public long added_time;
    /** The author's name and avatar. */
    public String display_name, avatar_thumb;
    public ReadyRichText comment;
    public boolean has_image, is_hidden;
    public List<WallImage> image_list;
    public List<MetadataInformation> metadata;
    /** The current user's vote: 1 liked, -1 flagged, 0 neither. */
    public int user_like;
    /** The campus admin account the author is related to, null if none. */
    public Integer related_cc_admin_data;

    public boolean hasAuthorCCUserBadge() {
        return related_cc_admin_data != null;
    }
}
