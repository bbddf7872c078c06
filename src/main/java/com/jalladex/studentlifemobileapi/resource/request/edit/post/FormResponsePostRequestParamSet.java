/*
 * Starts a response to the form whose id is given. form_id is the only param sent.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FormResponsePostRequestParamSet extends AbstractPostRequestParamSet<FormResponse> {

    public final AbstractHTTPRequestParam<Integer> form_id = new AbstractHTTPRequestParam<>();

    public FormResponsePostRequestParamSet(int formId) {
        super(FormResponse.class);
        form_id.setValue(formId);
    }
}
