package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.request.AbstractHTTPRequestParamSet;

/**
 * A GET: its params go into the query string; success is 200.
 */
public abstract class AbstractGetRequestParamSet<T extends AbstractResource> extends AbstractHTTPRequestParamSet<T> {

    protected AbstractGetRequestParamSet(Class<T> resourceClass, Object... pathParams) {
        super(resourceClass, pathParams);
    }
}
