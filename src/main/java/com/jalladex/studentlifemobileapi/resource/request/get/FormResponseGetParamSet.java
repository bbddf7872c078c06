/*
 * Holds filters for FormResponse get requests, repeating the Form set's has_completed, category
 * and start_end holders and adding form_response_id. The constructor sets only FormResponse.class,
 * so every filter is left to the caller.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class FormResponseGetParamSet extends AbstractGetRequestParamSet<FormResponse> {

    /**
     * Unlike FormGetRequestParamSet, form_id here takes an Integer rather than a String.
     */
    public final AbstractHTTPRequestParam<Integer> form_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> form_response_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> has_completed = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> form_categories = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> x_form_categories = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public FormResponseGetParamSet() {
        super(FormResponse.class);
    }
}
