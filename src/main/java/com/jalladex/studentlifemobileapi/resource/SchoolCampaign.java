/*
 * Declares only RESOURCE_PATH; fill finds no instance fields to set here.
 */
package com.jalladex.studentlifemobileapi.resource;

public class SchoolCampaign extends AbstractResource {

    public static final String RESOURCE_PATH = "/school_campaigns";
}
