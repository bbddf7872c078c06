/*
 * Base for POST requests, which send their params as a JSON body.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.AbstractEditRequestParamSet;

/**
 * A POST; success is 201.
 */
public abstract class AbstractPostRequestParamSet<T extends AbstractResource> extends AbstractEditRequestParamSet<T> {

    protected AbstractPostRequestParamSet(Class<T> resourceClass, Object... pathParams) {
        super(resourceClass, pathParams);
        // This is assigned after super() so it replaces whatever value the parent constructor set.
        expectedHttpResponseCodeForSuccess = 201;
    }
}
