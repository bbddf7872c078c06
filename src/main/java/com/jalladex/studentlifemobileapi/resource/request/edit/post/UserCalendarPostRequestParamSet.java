/*
 * Adds a user calendar. The constructor sets calendar_secret, and type, the two active bounds and
 * color are left for the caller; unset ones stay out of the body.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserCalendarPostRequestParamSet extends AbstractPostRequestParamSet<UserCalendar> {

    public final AbstractHTTPRequestParam<String> calendar_secret = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> type = new AbstractHTTPRequestParam<>();
    /**
     * Long values go into the body unchanged through toJSONValue.
     */
    public final AbstractHTTPRequestParam<Long> active_from = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> active_until = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> color = new AbstractHTTPRequestParam<>();

    public UserCalendarPostRequestParamSet(String calendarSecret) {
        super(UserCalendar.class);
        calendar_secret.setValue(calendarSecret);
    }
}
