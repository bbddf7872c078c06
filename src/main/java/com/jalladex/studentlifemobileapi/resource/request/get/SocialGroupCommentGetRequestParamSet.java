/*
 * Query parameters for fetching social group comments: a comment id, a thread id and an integer
 * Range in start_end. Each is an AbstractHTTPRequestParam that stays null until a caller sets it,
 * and the constructor binds the set to SocialGroupComment.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SocialGroupCommentGetRequestParamSet extends AbstractGetRequestParamSet<SocialGroupComment> {

    public final AbstractHTTPRequestParam<Integer> comment_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> thread_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SocialGroupCommentGetRequestParamSet() {
        super(SocialGroupComment.class);
    }
}
