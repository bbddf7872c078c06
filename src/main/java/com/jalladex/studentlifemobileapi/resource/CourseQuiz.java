/*
 * Declares only RESOURCE_PATH, which ResourceFactory.getResourcePath reads by reflection.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CourseQuiz extends AbstractResource {

    public static final String RESOURCE_PATH = "/course_quizzes";
}
