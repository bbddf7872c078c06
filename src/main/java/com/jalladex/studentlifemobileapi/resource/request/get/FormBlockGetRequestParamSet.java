/*
 * Binds a FormBlock get request to one form: the required int formId is boxed into form_id, the
 * set's only parameter, at construction.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FormBlockGetRequestParamSet extends AbstractGetRequestParamSet<FormBlock> {

    public final AbstractHTTPRequestParam<Integer> form_id = new AbstractHTTPRequestParam<>();

    public FormBlockGetRequestParamSet(int formId) {
        super(FormBlock.class);
        form_id.setValue(formId);
    }
}
