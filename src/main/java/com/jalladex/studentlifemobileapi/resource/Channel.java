/*
 * Web API resource at the /channels path, with no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Channel extends AbstractResource {

    public static final String RESOURCE_PATH = "/channels";
}
