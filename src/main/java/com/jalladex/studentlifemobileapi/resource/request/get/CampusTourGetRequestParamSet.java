/*
 * Declares the campus_tour_id, school_id and start_end parameters for CampusTour get requests. The
 * caller's boolean is forwarded as the token-authentication flag, and unlike the nullable school
 * id sets, school_id is not filled here and must be set separately.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.CampusTour;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class CampusTourGetRequestParamSet extends AbstractGetRequestParamSet<CampusTour> {

    public final AbstractHTTPRequestParam<Integer> campus_tour_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public CampusTourGetRequestParamSet(boolean tokenAuthentication) {
        super(CampusTour.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
