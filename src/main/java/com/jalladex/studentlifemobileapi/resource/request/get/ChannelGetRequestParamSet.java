/*
 * Holds query values for Channel get requests, sharing the as_member_type and as_member_id pair
 * with the comment and post sets. Its other filters are channel_id, membership_only, search_str
 * and a start_end Range, and the constructor sets only the resource type.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class ChannelGetRequestParamSet extends AbstractGetRequestParamSet<Channel> {

    public final AbstractHTTPRequestParam<Integer> as_member_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> as_member_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> channel_id = new AbstractHTTPRequestParam<>();
    /**
     * membership_only is an Integer rather than a Boolean, so callers pass a number for it.
     */
    public final AbstractHTTPRequestParam<Integer> membership_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public ChannelGetRequestParamSet() {
        super(Channel.class);
    }
}
