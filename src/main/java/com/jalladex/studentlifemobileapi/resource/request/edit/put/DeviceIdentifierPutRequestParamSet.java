/*
 * A PUT on a device identifier with no fields of its own; only the id, passed as the single path
 * parameter, varies.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.DeviceIdentifier;

public class DeviceIdentifierPutRequestParamSet extends AbstractPutRequestParamSet<DeviceIdentifier> {

    public DeviceIdentifierPutRequestParamSet(int id) {
        super(DeviceIdentifier.class, id);
    }
}
