package com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;

/**
 * Receives the outcome of a DELETE request. A delete returns no resource: whether it succeeded
 * comes from the HTTP status code (2xx).
 */
public abstract class DeleteRequestCallBack<R> extends AbstractRequestCallBack<R> {

    @Override
    protected void requestResult(@Nullable R resource, int httpResponseCode, @Nullable String httpResponseBody) {
        requestResult(httpResponseCode / 100 == 2);
    }

    protected void requestResult(boolean deleted) {
    }
}
