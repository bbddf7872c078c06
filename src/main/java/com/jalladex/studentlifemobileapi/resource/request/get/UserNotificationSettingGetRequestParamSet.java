/*
 * GET parameter set for UserNotificationSetting with no query parameters; the constructor only
 * binds the resource type.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserNotificationSetting;

public class UserNotificationSettingGetRequestParamSet extends AbstractGetRequestParamSet<UserNotificationSetting> {

    public UserNotificationSettingGetRequestParamSet() {
        super(UserNotificationSetting.class);
    }
}
