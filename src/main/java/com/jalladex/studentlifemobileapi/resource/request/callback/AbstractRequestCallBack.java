package com.jalladex.studentlifemobileapi.resource.request.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;

import utils.StringUtils;

/**
 * Receives the result of one request. requestCompleted hands it to requestResult, whose forms call
 * one another down to the plainest: override the one that fits. Once the result has been handled,
 * the callback counts as completed and waitForRequestCompletion returns.
 */
public abstract class AbstractRequestCallBack<R> {

    private boolean requestCompleted = false;

    @SafeVarargs
    public static <R> void requestCompleted(@NonNull SLMAPIRequestResult<R> result, AbstractRequestCallBack<R>... callbacks) {
        for (AbstractRequestCallBack<R> callback : callbacks) {
            if (callback != null) {
                callback.requestCompleted(result);
            }
        }
    }

    public void requestCompleted(@NonNull SLMAPIRequestResult<R> result) {
        try {
            requestResult(result);
        } finally {
            synchronized (this) {
                requestCompleted = true;
                notifyAll();
            }
        }
    }

    protected void requestResult(@NonNull SLMAPIRequestResult<R> result) {
        requestResult(result.resource, result.getHttpResponseCode(), result.getHttpResponseBody());
    }

    protected void requestResult(@Nullable R resource, int httpResponseCode, @Nullable String httpResponseBody) {
        requestResult(resource);
    }

    protected void requestResult(@Nullable R resource) {
    }

    /** Blocks until a result has been handled since the last reinitRequestCompletedFlag. */
    public synchronized void waitForRequestCompletion() {
        while (!requestCompleted) {
            StringUtils.waitOn(this);
        }
    }

    public synchronized void reinitRequestCompletedFlag() {
        requestCompleted = false;
    }
}
