/*
 * Deletes the user calendar whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.UserCalendar;

public class UserCalendarDeleteRequestParamSet extends AbstractDeleteRequestParamSet<UserCalendar> {

    public UserCalendarDeleteRequestParamSet(int id) {
        super(UserCalendar.class, id);
    }
}
