/*
 * Declares only the web API path; no fields are read from JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class JobListing extends AbstractResource {

    public static final String RESOURCE_PATH = "/job_listings";
}
