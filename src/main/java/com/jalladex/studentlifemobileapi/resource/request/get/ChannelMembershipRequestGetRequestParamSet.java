/*
 * Parameters for ChannelMembershipRequest get requests: a membership_request_id, the Integer-typed
 * self_only and request_type, and a start_end Range. The constructor supplies only the resource
 * class, so a caller must set each needed value through the public holders before the set is used.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class ChannelMembershipRequestGetRequestParamSet extends AbstractGetRequestParamSet<ChannelMembershipRequest> {

    public final AbstractHTTPRequestParam<Integer> membership_request_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> self_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> request_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public ChannelMembershipRequestGetRequestParamSet() {
        super(ChannelMembershipRequest.class);
    }
}
