/*
 * Only the static RESOURCE_PATH is declared, so fill sets nothing on it.
 */
package com.jalladex.studentlifemobileapi.resource;

public class DeviceIdentifier extends AbstractResource {

    public static final String RESOURCE_PATH = "/device_identifiers";
}
