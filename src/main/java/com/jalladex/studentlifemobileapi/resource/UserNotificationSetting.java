/*
 * Only the static path is declared, read reflectively by ResourceFactory.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserNotificationSetting extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_notification_settings";
}
