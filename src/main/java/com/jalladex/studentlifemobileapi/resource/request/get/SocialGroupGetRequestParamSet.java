/*
 * Query parameters for fetching social groups. They filter by group, calendar, course or store id,
 * by an integer group type and by an integer Range in start_end. Every field starts empty, and a
 * caller sets only the filters it needs before the request is built.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SocialGroupGetRequestParamSet extends AbstractGetRequestParamSet<SocialGroup> {

    public final AbstractHTTPRequestParam<Integer> group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> course_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> store_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> group_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SocialGroupGetRequestParamSet() {
        // Passes SocialGroup.class so the base set knows which resource type this request returns.
        super(SocialGroup.class);
    }
}
