/*
 * A school's id and name, with no RESOURCE_PATH of its own.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SimpleSchool extends AbstractResource {

    public int id;
    public String name;
}
