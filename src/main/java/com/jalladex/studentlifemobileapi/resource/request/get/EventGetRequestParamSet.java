/*
 * Declares event filters, including event_id, school_id, store_id, search_str, a start_end Range
 * and the Integer-typed verified_attended_only and no_feedback_only switches. There are two
 * constructors: the no-argument one leaves the authentication flag to the base class, while the
 * boolean one sets it explicitly.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class EventGetRequestParamSet extends AbstractGetRequestParamSet<Event> {

    public final AbstractHTTPRequestParam<Integer> event_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> store_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> verified_attended_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> no_feedback_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public EventGetRequestParamSet() {
        super(Event.class);
    }

    /**
     * Only this overload calls setTokenAuthentication; the no-argument form keeps whatever the
     * base class sets.
     */
    public EventGetRequestParamSet(boolean tokenAuthentication) {
        super(Event.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
