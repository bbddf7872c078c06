/*
 * Declares only the web API path for this resource.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserCurriculum extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_curriculums";
}
