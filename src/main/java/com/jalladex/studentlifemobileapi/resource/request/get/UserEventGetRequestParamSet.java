/*
 * Query parameters for fetching user events. They filter by event id, calendar id, two Integer
 * flag filters, and Long start and end values, next to the separate integer Range in start_end.
 * One constructor leaves authentication to the base class, and the other sets token authentication
 * explicitly.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UserEventGetRequestParamSet extends AbstractGetRequestParamSet<UserEvent> {

    public final AbstractHTTPRequestParam<Integer> event_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> verified_attended_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> no_feedback_only = new AbstractHTTPRequestParam<>();
    /**
     * start and end are Long values, kept apart from the Integer-typed start_end Range below.
     */
    public final AbstractHTTPRequestParam<Long> start = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> end = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public UserEventGetRequestParamSet() {
        super(UserEvent.class);
    }

    /**
     * Sets token authentication straight from the argument, with no school id involved.
     */
    public UserEventGetRequestParamSet(boolean tokenAuthentication) {
        super(UserEvent.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
