/*
 * Holds only RESOURCE_PATH, read reflectively to build request URLs for this type.
 */
package com.jalladex.studentlifemobileapi.resource;

public class FollettBookstore extends AbstractResource {

    public static final String RESOURCE_PATH = "/follett_bookstores";
}
