/*
 * Base for DELETE requests, which still send their params as a JSON body through the edit base
 * class.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.AbstractEditRequestParamSet;

/**
 * A DELETE; success is 204.
 */
public abstract class AbstractDeleteRequestParamSet<T extends AbstractResource> extends AbstractEditRequestParamSet<T> {

    protected AbstractDeleteRequestParamSet(Class<T> resourceClass, Object... pathParams) {
        super(resourceClass, pathParams);
        // This is assigned after super() so it replaces whatever value the parent constructor set.
        expectedHttpResponseCodeForSuccess = 204;
    }
}
