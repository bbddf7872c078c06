/*
 * A PUT on a user notification with no fields. The nullable id is passed as one path parameter,
 * even when null.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.UserNotification;

public class UserNotificationPutRequestParamSet extends AbstractPutRequestParamSet<UserNotification> {

    public UserNotificationPutRequestParamSet(@Nullable Integer id) {
        super(UserNotification.class, id);
    }
}
