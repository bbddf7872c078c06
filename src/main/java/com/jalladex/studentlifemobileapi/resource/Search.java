package com.jalladex.studentlifemobileapi.resource;

public class Search extends AbstractResource {

    public static final String RESOURCE_PATH = "/searches";

    /** Values of the obj_types filter: the kinds of objects searched, comma-separated. */
    public static final String ALL_OBJ_TYPES_EXCEPT_USERS = "events,stores,social_groups,channels";
    public static final String ALL_OBJ_TYPES = "users," + ALL_OBJ_TYPES_EXCEPT_USERS;
}
