/*
 * Fields for a PUT on a campus service provider with no path parameter. The provider and the
 * check-in are identified through the service_provider_id and verified_checkin_id params instead.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.CampusServiceProvider;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class CampusServiceProviderPutRequestParamSet extends AbstractPutRequestParamSet<CampusServiceProvider> {

    public final AbstractHTTPRequestParam<Integer> service_provider_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> verified_checkin_id = new AbstractHTTPRequestParam<>();
    /**
     * The rating is an integer percent, sent next to free feedback text.
     */
    public final AbstractHTTPRequestParam<Integer> user_rating_percent = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> user_feedback_text = new AbstractHTTPRequestParam<>();

    public CampusServiceProviderPutRequestParamSet() {
        super(CampusServiceProvider.class);
    }
}
