/*
 * Declares only the web API path used by its requests.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserNotificationCategory extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_notification_categories";
}
