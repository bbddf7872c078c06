/*
 * Collects the fields of a new user event for a POST. Each field is a typed request param created
 * empty, so the caller sets only the ones it needs through setValue, and the class itself sets
 * none. The constructor passes only the resource class, so unlike the integration-sync set no
 * extra argument reaches the base constructor.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserEventPostRequestParamSet extends AbstractPostRequestParamSet<UserEvent> {

    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> type = new AbstractHTTPRequestParam<>();
    /**
     * is_all_day and is_recurring are typed Integer rather than Boolean, so callers set a number,
     * not true or false.
     */
    public final AbstractHTTPRequestParam<Integer> is_all_day = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> is_recurring = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> extra_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> ref_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> extra_status = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> title = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> description = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> image_url = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> location = new AbstractHTTPRequestParam<>();
    /**
     * start, end and alert_time hold Long values, so time stamps beyond the int range fit.
     */
    public final AbstractHTTPRequestParam<Long> start = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> end = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Long> alert_time = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> latitude = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> longitude = new AbstractHTTPRequestParam<>();
    /**
     * times_to_add takes a PrimitiveObjectsArray rather than a single value, unlike the scalar
     * start and end.
     */
    public final AbstractHTTPRequestParam<PrimitiveObjectsArray> times_to_add = new AbstractHTTPRequestParam<>();

    public UserEventPostRequestParamSet() {
        super(UserEvent.class);
    }
}
