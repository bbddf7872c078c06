package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.UserNotification;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserNotificationGetRequestParamSet extends AbstractGetRequestParamSet<UserNotification> {

    public final AbstractHTTPRequestParam<Integer> pagination = new AbstractHTTPRequestParam<>();

    /**
     * @param pageUrl a page's full URL, as PaginatedResourcesListResource.getNextPageUrl() gives it,
     *                used as it is; null to build the URL from the params
     */
    public UserNotificationGetRequestParamSet(@Nullable String pageUrl) {
        super(UserNotification.class);
        fullHttpURLOverride = pageUrl;
    }
}
