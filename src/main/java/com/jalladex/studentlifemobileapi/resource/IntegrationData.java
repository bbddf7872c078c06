package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.subresource.IntegrationExtraData;

import java.util.List;

public class IntegrationData extends AbstractResource {

    public static final String RESOURCE_PATH = "/integration_data";

    public int id;
    public String integration_short_name;
    public boolean has_course_data, has_user_data, has_user_event_data, has_finance_data, has_grade_data;
    public List<IntegrationExtraData> extra_data;
}
