package com.jalladex.studentlifemobileapi.resource;

public class FormBlock extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_blocks";

    public boolean is_terminal;
}
