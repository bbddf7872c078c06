/*
 * Builds a PUT for a Firebase Cloud Messaging registration record. The optional id becomes the
 * path parameter, and the registration id string is set at construction. is_activated is left for
 * the caller to set.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.FCMRegistrationID;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FCMRegistrationIDPutRequestParamSet extends AbstractPutRequestParamSet<FCMRegistrationID> {

    public final AbstractHTTPRequestParam<String> registration_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> is_activated = new AbstractHTTPRequestParam<>();

    public FCMRegistrationIDPutRequestParamSet(@Nullable Integer id, String registrationId) {
        // Even when id is null, one path parameter (null) is passed on.
        super(FCMRegistrationID.class, id);
        registration_id.setValue(registrationId);
    }
}
