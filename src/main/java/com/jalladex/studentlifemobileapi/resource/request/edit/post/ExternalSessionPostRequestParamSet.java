/*
 * Creates an external session and declares no params of its own.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.ExternalSession;

public class ExternalSessionPostRequestParamSet extends AbstractPostRequestParamSet<ExternalSession> {

    public ExternalSessionPostRequestParamSet() {
        super(ExternalSession.class);
    }
}
