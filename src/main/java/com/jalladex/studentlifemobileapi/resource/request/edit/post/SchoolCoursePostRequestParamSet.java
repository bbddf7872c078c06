/*
 * Creates a school course. The constructor sets the school name, and course_name and program_name
 * are left for the caller.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCoursePostRequestParamSet extends AbstractPostRequestParamSet<SchoolCourse> {

    public final AbstractHTTPRequestParam<String> school_name = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> course_name = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> program_name = new AbstractHTTPRequestParam<>();

    public SchoolCoursePostRequestParamSet(String schoolName) {
        super(SchoolCourse.class);
        // A null schoolName is stored as given.
        school_name.setValue(schoolName);
    }
}
