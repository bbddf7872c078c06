/*
 * A calendar's name and integer type, filled from the API's JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserCalendar extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_calendars";

    public int type;
    public String name;
}
