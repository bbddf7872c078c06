/*
 * Fields for a PUT on a social group thread addressed by its id. It mirrors the social group
 * comment PUT, with message text, a list of message image URLs as a PrimitiveObjectsArray and an
 * integer like field.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SocialGroupThreadPutRequestParamSet extends AbstractPutRequestParamSet<SocialGroupThread> {

    public final AbstractHTTPRequestParam<String> message = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> message_image_url_list = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> like = new AbstractHTTPRequestParam<>();

    public SocialGroupThreadPutRequestParamSet(int id) {
        super(SocialGroupThread.class, id);
    }
}
