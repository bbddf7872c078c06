/*
 * Holds School lookup parameters: school_id, Double latitude and longitude, name and a start_end
 * Range.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SchoolGetRequestParamSet extends AbstractGetRequestParamSet<School> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> latitude = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> longitude = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> name = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SchoolGetRequestParamSet(boolean integrationDevEnv) {
        super(School.class);
        // Token authentication is always switched on for this set, whatever the caller passes;
        // only the integration dev environment flag is left to the argument.
        setTokenAuthentication(true);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
