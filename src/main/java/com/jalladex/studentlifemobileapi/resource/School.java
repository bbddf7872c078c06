package com.jalladex.studentlifemobileapi.resource;

public class School extends AbstractResource {

    public static final String RESOURCE_PATH = "/schools";

    public int id;
    public String name;
    public Integer client_id;
    public double latitude, longitude;
}
