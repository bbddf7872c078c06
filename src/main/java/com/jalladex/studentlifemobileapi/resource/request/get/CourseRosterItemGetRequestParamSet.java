/*
 * Builds a CourseRosterItem get request bound to one course: the constructor's required int is
 * boxed and stored in school_course_id, so every instance leaves the constructor with that id set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.CourseRosterItem;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class CourseRosterItemGetRequestParamSet extends AbstractGetRequestParamSet<CourseRosterItem> {

    public final AbstractHTTPRequestParam<Integer> school_course_id = new AbstractHTTPRequestParam<>();

    public CourseRosterItemGetRequestParamSet(int schoolCourseId) {
        super(CourseRosterItem.class);
        school_course_id.setValue(schoolCourseId);
    }
}
