/*
 * Posts many form block responses under one form response in a single request. Both values are set
 * by the constructor.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import java.util.List;

public class FormBlockResponseBulkPostRequestParamSet extends AbstractPostRequestParamSet<FormBlockResponse> {

    public final AbstractHTTPRequestParam<Integer> form_response_id = new AbstractHTTPRequestParam<>();
    /**
     * Each element becomes a JSON object through ResourceFactory.toJSON. If any element fails to
     * convert, getRequestBody throws IllegalStateException.
     */
    public final AbstractHTTPRequestParam<List<FormBlockResponse>> form_block_responses = new AbstractHTTPRequestParam<>();

    public FormBlockResponseBulkPostRequestParamSet(int formResponseId, List<FormBlockResponse> formBlockResponses) {
        super(FormBlockResponse.class);
        form_response_id.setValue(formResponseId);
        form_block_responses.setValue(formBlockResponses);
    }
}
