/*
 * Fields for a PUT on a user event. It covers most of the event details of the POST set, plus
 * attendance verification, rating and feedback. Each field is an empty typed param until the
 * caller sets it, and the id, when given, is the single path parameter.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserEventPutRequestParamSet extends AbstractPutRequestParamSet<UserEvent> {

    public final AbstractHTTPRequestParam<String> title = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> description = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> image_url = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> location = new AbstractHTTPRequestParam<>();
    /**
     * attend_verification_data and user_feedback_text match the fields of the event PUT, paired
     * with the Integer method and rating params below.
     */
    public final AbstractHTTPRequestParam<String> attend_verification_data = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> user_feedback_text = new AbstractHTTPRequestParam<>();
    /**
     * is_all_day and is_recurring are Integer, not Boolean, as in the POST set.
     */
    public final AbstractHTTPRequestParam<Integer> is_all_day = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> is_recurring = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> extra_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> extra_status = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> ref_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> user_rating_percent = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> attend_verification_method = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> start = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> end = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> alert_time = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> latitude = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> longitude = new AbstractHTTPRequestParam<>();
    /**
     * times_to_replace takes the place of the POST set's times_to_add and holds a
     * PrimitiveObjectsArray.
     */
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> times_to_replace = new AbstractHTTPRequestParam<>();

    public UserEventPutRequestParamSet() {
        // With no id, a one-element path parameter array holding null is passed on.
        this(null);
    }

    public UserEventPutRequestParamSet(Integer id) {
        super(UserEvent.class, id);
    }
}
