/*
 * Deletes the channel member whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.ChannelMember;

public class ChannelMemberDeleteRequestParamSet extends AbstractDeleteRequestParamSet<ChannelMember> {

    public ChannelMemberDeleteRequestParamSet(int id) {
        super(ChannelMember.class, id);
    }
}
