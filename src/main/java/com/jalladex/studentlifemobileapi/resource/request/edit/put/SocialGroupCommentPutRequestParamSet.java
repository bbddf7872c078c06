/*
 * Fields for a PUT on a social group comment addressed by its id. It carries new comment text, a
 * list of image URLs as a PrimitiveObjectsArray, and an integer like field.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SocialGroupCommentPutRequestParamSet extends AbstractPutRequestParamSet<SocialGroupComment> {

    public final AbstractHTTPRequestParam<String> comment = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> comment_image_url_list = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> like = new AbstractHTTPRequestParam<>();

    public SocialGroupCommentPutRequestParamSet(int id) {
        super(SocialGroupComment.class, id);
    }
}
