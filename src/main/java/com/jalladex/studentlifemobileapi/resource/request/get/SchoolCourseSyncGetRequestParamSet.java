/*
 * Builds a SchoolCourseSync get request for one course, setting the integration dev environment
 * flag from the first argument and boxing the course id into school_course_id; authentication is
 * not set here.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolCourseSync;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCourseSyncGetRequestParamSet extends AbstractGetRequestParamSet<SchoolCourseSync> {

    public final AbstractHTTPRequestParam<Integer> school_course_id = new AbstractHTTPRequestParam<>();

    public SchoolCourseSyncGetRequestParamSet(boolean integrationDevEnv, int schoolCourseId) {
        super(SchoolCourseSync.class);
        setIntegrationDevEnv(integrationDevEnv);
        school_course_id.setValue(schoolCourseId);
    }
}
