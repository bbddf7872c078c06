/*
 * Resource at /campus_service_provider_scans, declaring no data fields of its own.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusServiceProviderScan extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_service_provider_scans";
}
