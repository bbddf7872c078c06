/*
 * Collects optional query values for fetching Advisor resources: the constructor only hands
 * Advisor.class to the base set, and callers fill the two public holders before sending.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class AdvisorGetRequestParamSet extends AbstractGetRequestParamSet<Advisor> {

    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();

    public AdvisorGetRequestParamSet() {
        super(Advisor.class);
    }
}
