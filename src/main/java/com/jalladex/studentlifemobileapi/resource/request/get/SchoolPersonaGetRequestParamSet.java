/*
 * Declares school_id and start_end for SchoolPersona get requests; the constructor always turns
 * token authentication on, and school_id is left for the caller to set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SchoolPersonaGetRequestParamSet extends AbstractGetRequestParamSet<SchoolPersona> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SchoolPersonaGetRequestParamSet() {
        super(SchoolPersona.class);
        setTokenAuthentication(true);
    }
}
