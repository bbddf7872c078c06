/*
 * Fields for editing a channel post by PUT, with the post id as the single path parameter. It has
 * the same field set as the channel comment PUT: the as_member_type and as_member_id integers, the
 * message text and an image list as a PrimitiveObjectsArray.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ChannelPostPutRequestParamSet extends AbstractPutRequestParamSet<ChannelPost> {

    public final AbstractHTTPRequestParam<Integer> as_member_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> as_member_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> message = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> image_list = new AbstractHTTPRequestParam<>();

    public ChannelPostPutRequestParamSet(int id) {
        super(ChannelPost.class, id);
    }
}
