/*
 * A form's id and name, set by ResourceFactory.fill from same-named JSON fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class Form extends AbstractResource {

    public static final String RESOURCE_PATH = "/forms";

    public int id;
    public String name;
}
