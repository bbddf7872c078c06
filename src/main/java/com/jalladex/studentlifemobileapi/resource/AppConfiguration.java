package com.jalladex.studentlifemobileapi.resource;

public class AppConfiguration extends AbstractResource {

    public static final String RESOURCE_PATH = "/app_configurations";

    public boolean is_home_default_tab;
}
