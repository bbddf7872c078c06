/*
 * Base class that the PUT param sets extend. It adds nothing of its own and forwards the resource
 * class and path parameters unchanged to the edit base class.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.AbstractEditRequestParamSet;

/**
 * A PUT; success is 200.
 */
public abstract class AbstractPutRequestParamSet<T extends AbstractResource> extends AbstractEditRequestParamSet<T> {

    protected AbstractPutRequestParamSet(Class<T> resourceClass, Object... pathParams) {
        super(resourceClass, pathParams);
    }
}
