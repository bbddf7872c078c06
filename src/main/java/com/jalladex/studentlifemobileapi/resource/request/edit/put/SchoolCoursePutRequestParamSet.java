/*
 * Fields for a PUT on a school course, addressed by its id as the path parameter. Integer switches
 * cover adding to or removing from the timetable and leaving the group automatically, alongside a
 * calendar id.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCoursePutRequestParamSet extends AbstractPutRequestParamSet<SchoolCourse> {

    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> add_to_timetable = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> remove_from_timetable = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> auto_leave_group = new AbstractHTTPRequestParam<>();
    /**
     * times and course_time_ids are PrimitiveObjectsArray params, so each one carries several
     * values in a single field.
     */
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> times = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> course_time_ids = new AbstractHTTPRequestParam<>();

    public SchoolCoursePutRequestParamSet(int id) {
        super(SchoolCourse.class, id);
    }
}
