/*
 * Holds only the static path that request param sets resolve to a URL.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolCourseExamTime extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_course_exam_times";
}
