/*
 * Web API resource at the /advisors path, with no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Advisor extends AbstractResource {

    public static final String RESOURCE_PATH = "/advisors";
}
