package com.jalladex.studentlifemobileapi.resource.request.edit.put.callback;

import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;

/** Receives the resource that a PUT request returned once updated. */
public abstract class PutRequestCallBack<R> extends AbstractRequestCallBack<R> {
}
