/*
 * Holds parameters for CampusServiceProvider get requests: a campus_service_id plus two
 * Integer-typed switches, verified_attended_only and need_feedback_only. The constructor passes
 * only the resource type, so token authentication is not touched here and no holder is given a
 * value.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.CampusServiceProvider;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class CampusServiceProviderGetRequestParamSet extends AbstractGetRequestParamSet<CampusServiceProvider> {

    public final AbstractHTTPRequestParam<Integer> campus_service_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> verified_attended_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> need_feedback_only = new AbstractHTTPRequestParam<>();

    public CampusServiceProviderGetRequestParamSet() {
        super(CampusServiceProvider.class);
    }
}
