/*
 * Holds course_id, user_id and name parameters for SchoolCourse get requests; the constructor
 * passes only SchoolCourse.class, so no value or authentication flag is set at construction.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCourseGetRequestParamSet extends AbstractGetRequestParamSet<SchoolCourse> {

    public final AbstractHTTPRequestParam<Integer> course_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> user_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> name = new AbstractHTTPRequestParam<>();

    public SchoolCourseGetRequestParamSet() {
        super(SchoolCourse.class);
    }
}
