/*
 * Declares RESOURCE_PATH alone, for resolving request URLs.
 */
package com.jalladex.studentlifemobileapi.resource;

public class StoreAnnouncement extends AbstractResource {

    public static final String RESOURCE_PATH = "/store_announcements";
}
