/*
 * Creates a social group thread. group_id, message and message_image_url_list are left for the
 * caller, and the image list goes out as a JSON array.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SocialGroupThreadPostRequestParamSet extends AbstractPostRequestParamSet<SocialGroupThread> {

    public final AbstractHTTPRequestParam<Integer> group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> message = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> message_image_url_list = new AbstractHTTPRequestParam<>();

    public SocialGroupThreadPostRequestParamSet() {
        super(SocialGroupThread.class);
    }
}
