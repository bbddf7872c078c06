/*
 * Collects filters for Form get requests: form_id, has_completed, form_categories,
 * x_form_categories and a start_end Range, with nothing set beyond the resource class.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class FormGetRequestParamSet extends AbstractGetRequestParamSet<Form> {

    /**
     * form_id is a String holder here while the other form sets use Integer, so a caller passes
     * text rather than a number.
     */
    public final AbstractHTTPRequestParam<String> form_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> has_completed = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> form_categories = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> x_form_categories = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public FormGetRequestParamSet() {
        super(Form.class);
    }
}
