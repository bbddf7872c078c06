/*
 * Holds only RESOURCE_PATH; no JSON fields map onto it.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserNotification extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_notifications";
}
