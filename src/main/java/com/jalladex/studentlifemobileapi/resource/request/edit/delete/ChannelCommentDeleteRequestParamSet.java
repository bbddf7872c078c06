/*
 * Deletes the channel comment whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;

public class ChannelCommentDeleteRequestParamSet extends AbstractDeleteRequestParamSet<ChannelComment> {

    public ChannelCommentDeleteRequestParamSet(int id) {
        super(ChannelComment.class, id);
    }
}
