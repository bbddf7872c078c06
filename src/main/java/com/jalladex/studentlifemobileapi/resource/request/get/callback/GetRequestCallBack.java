package com.jalladex.studentlifemobileapi.resource.request.get.callback;

import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;

/** Receives the resource, or resource list, that a GET request returned. */
public abstract class GetRequestCallBack<R> extends AbstractRequestCallBack<R> {
}
