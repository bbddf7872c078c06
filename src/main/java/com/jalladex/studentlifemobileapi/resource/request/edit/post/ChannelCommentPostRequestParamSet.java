/*
 * Creates a channel comment. The constructor sets no params, so the caller fills in the posting
 * member, channel, parent post, message and images, and only those set reach the body.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ChannelCommentPostRequestParamSet extends AbstractPostRequestParamSet<ChannelComment> {

    public final AbstractHTTPRequestParam<Integer> as_member_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> as_member_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> channel_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> parent_post_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> message = new AbstractHTTPRequestParam<>();
    /**
     * Sent as a JSON array built from the wrapper's elements.
     */
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> image_list = new AbstractHTTPRequestParam<>();

    public ChannelCommentPostRequestParamSet() {
        super(ChannelComment.class);
    }
}
