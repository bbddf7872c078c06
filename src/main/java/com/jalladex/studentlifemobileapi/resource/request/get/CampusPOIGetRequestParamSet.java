/*
 * Carries filters for CampusPOI get requests: building_id, campus_tour_id, location_type and a
 * start_end Range, plus school_id. The constructor follows the nullable school id pattern, so the
 * id argument alone decides token authentication.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.CampusPOI;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class CampusPOIGetRequestParamSet extends AbstractGetRequestParamSet<CampusPOI> {

    public final AbstractHTTPRequestParam<Integer> building_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> campus_tour_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> location_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public CampusPOIGetRequestParamSet(@Nullable Integer schoolId) {
        super(CampusPOI.class);
        // Example: new CampusPOIGetRequestParamSet(5) sets the flag to true and school_id to 5,
        // while passing null sets the flag to false.
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
