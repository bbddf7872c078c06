/*
 * Fields for a PUT on a user calendar addressed by its id: an integer subscribe field, name and
 * color strings, and an active period.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserCalendarPutRequestParamSet extends AbstractPutRequestParamSet<UserCalendar> {

    public final AbstractHTTPRequestParam<Integer> subscribe = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> name = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> color = new AbstractHTTPRequestParam<>();
    /**
     * active_from and active_until are Long values that bound that period.
     */
    public final AbstractHTTPRequestParam<Long> active_from = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> active_until = new AbstractHTTPRequestParam<>();

    public UserCalendarPutRequestParamSet(int id) {
        super(UserCalendar.class, id);
    }
}
