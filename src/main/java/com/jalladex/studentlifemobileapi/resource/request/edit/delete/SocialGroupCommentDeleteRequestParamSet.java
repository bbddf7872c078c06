/*
 * Deletes the social group comment whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;

public class SocialGroupCommentDeleteRequestParamSet extends AbstractDeleteRequestParamSet<SocialGroupComment> {

    public SocialGroupCommentDeleteRequestParamSet(int id) {
        super(SocialGroupComment.class, id);
    }
}
