package com.jalladex.studentlifemobileapi.resource.request.edit.post.callback;

import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;

/** Receives the resource that a POST request created, and the upload progress of its body. */
public abstract class PostRequestCallBack<R> extends AbstractRequestCallBack<R> {

    public static void callRequestProgressOnCallbacks(int percent, PostRequestCallBack<?>... callbacks) {
        for (PostRequestCallBack<?> callback : callbacks) {
            if (callback != null) {
                callback.requestProgress(percent);
            }
        }
    }

    /** The share of the request body sent so far, in percent. */
    public void requestProgress(int percent) {
    }
}
