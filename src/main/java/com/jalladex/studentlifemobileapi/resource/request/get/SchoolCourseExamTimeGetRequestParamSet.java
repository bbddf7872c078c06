/*
 * Prepares SchoolCourseExamTime get requests with school_id, a String school_course_ids and name.
 * The constructor applies the nullable school id rule: a given id is stored and turns token
 * authentication on, while null turns it off and is still passed to the holder.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.SchoolCourseExamTime;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCourseExamTimeGetRequestParamSet extends AbstractGetRequestParamSet<SchoolCourseExamTime> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> school_course_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> name = new AbstractHTTPRequestParam<>();

    public SchoolCourseExamTimeGetRequestParamSet(@Nullable Integer schoolId) {
        super(SchoolCourseExamTime.class);
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
