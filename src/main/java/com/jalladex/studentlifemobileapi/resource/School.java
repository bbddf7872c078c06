package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

public class School extends AbstractResource {

    public static final String RESOURCE_PATH = "/schools";

    public int id;
    public String name;
    public Integer client_id;
    public double latitude, longitude;
    /** The campuses of the school's system, this one included. */
    public List<SimpleSchool> campuses;
}
