/*
 * Asks to join a channel. The channel id given to the constructor is the only param, so the body
 * holds just channel_id.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ChannelMembershipRequestPostRequestParamSet extends AbstractPostRequestParamSet<ChannelMembershipRequest> {

    public final AbstractHTTPRequestParam<Integer> channel_id = new AbstractHTTPRequestParam<>();

    public ChannelMembershipRequestPostRequestParamSet(int channelId) {
        super(ChannelMembershipRequest.class);
        // The int is autoboxed into the Integer param.
        channel_id.setValue(channelId);
    }
}
