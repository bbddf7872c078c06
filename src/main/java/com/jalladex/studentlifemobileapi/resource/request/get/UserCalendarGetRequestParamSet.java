/*
 * Query parameters for fetching user calendars by calendar id, school id, an Integer
 * browse_calendars, a types string and an integer Range in start_end. There are two constructors,
 * and they differ in how token authentication is set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UserCalendarGetRequestParamSet extends AbstractGetRequestParamSet<UserCalendar> {

    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> browse_calendars = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> types = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    /**
     * Leaves token authentication at the base class's setting and school_id null.
     */
    public UserCalendarGetRequestParamSet() {
        super(UserCalendar.class);
    }

    /**
     * Turns token authentication on only for a non-null school id, and stores that id, or null, in
     * school_id.
     */
    public UserCalendarGetRequestParamSet(@Nullable Integer schoolId) {
        super(UserCalendar.class);
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
