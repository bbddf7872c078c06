/*
 * Declares only the web API path used when requesting this resource type.
 */
package com.jalladex.studentlifemobileapi.resource;

public class FCMRegistrationID extends AbstractResource {

    public static final String RESOURCE_PATH = "/fcm_registration_ids";
}
