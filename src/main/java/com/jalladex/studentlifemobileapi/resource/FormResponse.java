package com.jalladex.studentlifemobileapi.resource;

public class FormResponse extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_responses";

    public int id;
    public String form_name;
    public long response_completed_epoch;
}
