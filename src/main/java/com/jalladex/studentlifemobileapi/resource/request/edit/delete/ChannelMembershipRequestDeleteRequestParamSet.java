/*
 * Deletes the channel membership request whose integer id is passed as the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;

public class ChannelMembershipRequestDeleteRequestParamSet extends AbstractDeleteRequestParamSet<ChannelMembershipRequest> {

    public ChannelMembershipRequestDeleteRequestParamSet(int id) {
        super(ChannelMembershipRequest.class, id);
    }
}
