/*
 * Declares only the web API path for this resource type.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolTerm extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_terms";
}
