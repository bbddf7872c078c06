/*
 * Holds just the path read by ResourceFactory.getResourcePath.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UnifiedEvent extends AbstractResource {

    public static final String RESOURCE_PATH = "/unified_events";
}
