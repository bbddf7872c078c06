/*
 * Only the web API path is declared; instances carry no data.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolCourseAnnouncement extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_course_announcements";
}
