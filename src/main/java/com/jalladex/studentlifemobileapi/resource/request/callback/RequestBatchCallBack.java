/*
 * Fans a single request result out to a fixed array of callbacks. It does this by passing the
 * result to the static requestCompleted helper on AbstractRequestCallBack. A second static helper
 * clears the completed flag on each non-null callback, so a batch can be reused.
 */
package com.jalladex.studentlifemobileapi.resource.request.callback;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;

/**
 * One callback standing for several: a result is handed to each of them in turn. Null callbacks
 * are skipped.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestBatchCallBack<C extends AbstractRequestCallBack> extends AbstractRequestCallBack {

    // This is the array handed to the constructor, kept as is. Changing its entries afterwards
    // changes which callbacks receive the result.
    private final C[] callbacks;

    @SafeVarargs
    public RequestBatchCallBack(C... callbacks) {
        this.callbacks = callbacks;
    }

    @SafeVarargs
    public static <R> void callRequestCompletedOnCallbacks(@NonNull SLMAPIRequestResult<R> result, AbstractRequestCallBack<R>... callbacks) {
        AbstractRequestCallBack.requestCompleted(result, callbacks);
    }

    public static void callReinitRequestCompletedFlag(AbstractRequestCallBack<?>... callbacks) {
        // Passing a null array, rather than null entries, throws NullPointerException here.
        for (AbstractRequestCallBack<?> callback : callbacks) {
            if (callback != null) {
                callback.reinitRequestCompletedFlag();
            }
        }
    }

    @Override
    protected void requestResult(@NonNull SLMAPIRequestResult result) {
        // The raw result type lets one batch forward results whatever their resource type.
        callRequestCompletedOnCallbacks(result, callbacks);
    }
}
