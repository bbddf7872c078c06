/*
 * Deletes the channel post whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.ChannelPost;

public class ChannelPostDeleteRequestParamSet extends AbstractDeleteRequestParamSet<ChannelPost> {

    public ChannelPostDeleteRequestParamSet(int id) {
        super(ChannelPost.class, id);
    }
}
