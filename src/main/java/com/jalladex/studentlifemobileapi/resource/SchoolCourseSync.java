/*
 * A resource with no fields, present so requests can resolve its path.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolCourseSync extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_course_syncs";
}
