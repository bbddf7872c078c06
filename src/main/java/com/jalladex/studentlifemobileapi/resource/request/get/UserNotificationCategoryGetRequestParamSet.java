/*
 * GET parameter set for UserNotificationCategory with no query parameters; the constructor only
 * binds the resource type.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserNotificationCategory;

public class UserNotificationCategoryGetRequestParamSet extends AbstractGetRequestParamSet<UserNotificationCategory> {

    public UserNotificationCategoryGetRequestParamSet() {
        super(UserNotificationCategory.class);
    }
}
