/*
 * A resource with no data fields; only its web API path is declared.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CourseRosterItem extends AbstractResource {

    public static final String RESOURCE_PATH = "/course_roster_items";
}
