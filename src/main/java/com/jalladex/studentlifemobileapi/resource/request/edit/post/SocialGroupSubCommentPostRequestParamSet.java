/*
 * Creates a reply to a social group comment. academic_account_id, comment_id and comment are all
 * left for the caller to set.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SocialGroupSubCommentPostRequestParamSet extends AbstractPostRequestParamSet<SocialGroupSubComment> {

    public final AbstractHTTPRequestParam<Integer> academic_account_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> comment_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> comment = new AbstractHTTPRequestParam<>();

    public SocialGroupSubCommentPostRequestParamSet() {
        super(SocialGroupSubComment.class);
    }
}
