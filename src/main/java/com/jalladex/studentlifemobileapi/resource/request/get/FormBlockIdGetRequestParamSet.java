/*
 * Sets up a FormBlockId get request for a given form, storing formId at construction and leaving
 * current_id, response_data and response_form_block_content_ids for the caller. The latter two are
 * String holders, so any structured data must be turned into a string before setValue.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.FormBlockId;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FormBlockIdGetRequestParamSet extends AbstractGetRequestParamSet<FormBlockId> {

    public final AbstractHTTPRequestParam<Integer> form_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> current_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> response_data = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> response_form_block_content_ids = new AbstractHTTPRequestParam<>();

    public FormBlockIdGetRequestParamSet(int formId) {
        super(FormBlockId.class);
        form_id.setValue(formId);
    }
}
