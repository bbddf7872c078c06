/*
 * A persona's id, name and integer login requirement, each filled from JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolPersona extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_personas";

    public int id, login_requirement;
    public String name;
}
