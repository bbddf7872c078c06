/*
 * Collects filters for ChannelMember get requests: a channel_id or channel_post_id scope, an
 * Integer interaction_type with String interaction_data, a search_str and a start_end Range.
 * Nothing is set at construction besides ChannelMember.class, so authentication stays at whatever
 * the base class chooses.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class ChannelMemberGetRequestParamSet extends AbstractGetRequestParamSet<ChannelMember> {

    public final AbstractHTTPRequestParam<Integer> channel_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> channel_post_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> interaction_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> interaction_data = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public ChannelMemberGetRequestParamSet() {
        super(ChannelMember.class);
    }
}
