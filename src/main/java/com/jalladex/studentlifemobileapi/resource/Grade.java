/*
 * A named grade; both values are kept as strings from the JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Grade extends AbstractResource {

    public static final String RESOURCE_PATH = "/grades";

    public String name, grade;
}
