/*
 * Sub-resource for a recurring slot: an int day of week and long start and end times.
 */
package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

public class RecurringTimeInformation extends AbstractResource {

    public int recurring_day_of_week;
    public long recurring_start_time, recurring_end_time;
}
