/*
 * Creates a comment in a social group thread. Academic account, thread, text and image URL list
 * are all set by the caller before sending.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SocialGroupCommentPostRequestParamSet extends AbstractPostRequestParamSet<SocialGroupComment> {

    public final AbstractHTTPRequestParam<Integer> academic_account_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> thread_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> comment = new AbstractHTTPRequestParam<>();
    /**
     * Sent as a JSON array of whatever the wrapper holds.
     */
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> comment_image_url_list = new AbstractHTTPRequestParam<>();

    public SocialGroupCommentPostRequestParamSet() {
        super(SocialGroupComment.class);
    }
}
