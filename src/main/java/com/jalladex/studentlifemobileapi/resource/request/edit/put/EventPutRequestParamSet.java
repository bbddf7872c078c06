/*
 * Fields for a PUT on an event: the attendance verification method and data, plus a rating percent
 * and feedback text.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class EventPutRequestParamSet extends AbstractPutRequestParamSet<Event> {

    public final AbstractHTTPRequestParam<Integer> attend_verification_method = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> user_rating_percent = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> attend_verification_data = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> user_feedback_text = new AbstractHTTPRequestParam<>();

    public EventPutRequestParamSet() {
        // The no-argument form passes a null id, which becomes a one-element path parameter array
        // holding null.
        this(null);
    }

    public EventPutRequestParamSet(Integer id) {
        super(Event.class, id);
    }
}
