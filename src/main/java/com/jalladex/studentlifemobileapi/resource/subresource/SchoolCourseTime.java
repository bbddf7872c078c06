/*
 * Sub-resource for one course time: id, int day and times, location and coordinates.
 */
package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

public class SchoolCourseTime extends AbstractResource {

    public int id, day_of_week, start_time, end_time;
    public String location;
    public double latitude, longitude;
}
