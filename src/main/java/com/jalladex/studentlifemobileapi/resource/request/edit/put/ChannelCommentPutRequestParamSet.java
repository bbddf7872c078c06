/*
 * Fields for editing a channel comment by PUT, addressed by the comment id passed as the single
 * path parameter. The integer as_member_type and as_member_id pair travels with the message and an
 * image list held as a PrimitiveObjectsArray.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ChannelCommentPutRequestParamSet extends AbstractPutRequestParamSet<ChannelComment> {

    public final AbstractHTTPRequestParam<Integer> as_member_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> as_member_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> message = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> image_list = new AbstractHTTPRequestParam<>();

    public ChannelCommentPutRequestParamSet(int id) {
        super(ChannelComment.class, id);
    }
}
