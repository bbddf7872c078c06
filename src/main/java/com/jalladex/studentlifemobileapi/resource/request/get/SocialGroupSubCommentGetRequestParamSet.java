/*
 * Query parameters for fetching social group sub-comments by comment id, with an integer Range in
 * start_end. Both start null, and the constructor binds the set to SocialGroupSubComment.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SocialGroupSubCommentGetRequestParamSet extends AbstractGetRequestParamSet<SocialGroupSubComment> {

    public final AbstractHTTPRequestParam<Integer> comment_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SocialGroupSubCommentGetRequestParamSet() {
        super(SocialGroupSubComment.class);
    }
}
