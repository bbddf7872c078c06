/*
 * Registers a push registration id. The user id and registration id are set in the constructor,
 * while os_ver and device_model are left for the caller.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.FCMRegistrationID;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FCMRegistrationIDPostRequestParamSet extends AbstractPostRequestParamSet<FCMRegistrationID> {

    public final AbstractHTTPRequestParam<Integer> user_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> registration_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> os_ver = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> device_model = new AbstractHTTPRequestParam<>();

    /**
     * userId is nullable and is stored as given, so the request can be built with no user.
     */
    public FCMRegistrationIDPostRequestParamSet(@Nullable Integer userId, String registrationId) {
        super(FCMRegistrationID.class);
        user_id.setValue(userId);
        registration_id.setValue(registrationId);
    }
}
