/*
 * Registers a device. os_ver and device_model are left for the caller to set, and only those given
 * a value are sent.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.DeviceIdentifier;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class DeviceIdentifierPostRequestParamSet extends AbstractPostRequestParamSet<DeviceIdentifier> {

    public final AbstractHTTPRequestParam<String> os_ver = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> device_model = new AbstractHTTPRequestParam<>();

    public DeviceIdentifierPostRequestParamSet() {
        super(DeviceIdentifier.class);
    }
}
