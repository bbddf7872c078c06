/*
 * A reply holding only its rich-text comment, which convert builds from a nested JSON object.
 */
package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;

public class SocialGroupSubComment extends AbstractResource {

    public static final String RESOURCE_PATH = "/social_group_sub_comments";

    public ReadyRichText comment;
}
