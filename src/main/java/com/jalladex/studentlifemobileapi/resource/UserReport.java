/*
 * Declares only RESOURCE_PATH; instances carry no data.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserReport extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_reports";
}
