/*
 * Query parameters for fetching unified events: an Integer verified_attended_only filter and an
 * integer Range in start_end. Both start null, and the constructor binds the set to UnifiedEvent.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UnifiedEvent;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UnifiedEventGetRequestParamSet extends AbstractGetRequestParamSet<UnifiedEvent> {

    public final AbstractHTTPRequestParam<Integer> verified_attended_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public UnifiedEventGetRequestParamSet() {
        super(UnifiedEvent.class);
    }
}
