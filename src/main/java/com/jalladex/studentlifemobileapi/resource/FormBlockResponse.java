package com.jalladex.studentlifemobileapi.resource;

public class FormBlockResponse extends AbstractResource {

    public static final String RESOURCE_PATH = "/form_block_responses";
}
