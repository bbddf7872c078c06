/*
 * A course's id and name, filled from JSON by ResourceFactory.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolCourse extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_courses";

    public int id;
    public String name;
}
