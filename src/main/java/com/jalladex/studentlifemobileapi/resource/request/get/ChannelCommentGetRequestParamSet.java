/*
 * Describes the parameters for fetching ChannelComment resources: channel_id and parent_post_id to
 * read under, an as_member_type and as_member_id pair, and a start_end Range. The constructor only
 * passes ChannelComment.class, leaving every value and the authentication flag to the caller or
 * the base class.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class ChannelCommentGetRequestParamSet extends AbstractGetRequestParamSet<ChannelComment> {

    public final AbstractHTTPRequestParam<Integer> as_member_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> as_member_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> channel_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> parent_post_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public ChannelCommentGetRequestParamSet() {
        super(ChannelComment.class);
    }
}
