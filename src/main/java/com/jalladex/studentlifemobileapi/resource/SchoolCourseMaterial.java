/*
 * Declares just RESOURCE_PATH, read by reflection in ResourceFactory.getResourcePath.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolCourseMaterial extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_course_materials";
}
