/*
 * Query parameters for fetching social group threads by thread id or group id, with a free-text
 * search_str and an integer Range in start_end. Every field starts null until set, and the
 * constructor binds the set to SocialGroupThread.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SocialGroupThreadGetRequestParamSet extends AbstractGetRequestParamSet<SocialGroupThread> {

    public final AbstractHTTPRequestParam<Integer> thread_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SocialGroupThreadGetRequestParamSet() {
        super(SocialGroupThread.class);
    }
}
