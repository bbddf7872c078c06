/*
 * Describes a HealthPass get request with no extra parameters; only the resource class reaches the
 * base set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.HealthPass;

public class HealthPassGetRequestParamSet extends AbstractGetRequestParamSet<HealthPass> {

    public HealthPassGetRequestParamSet() {
        super(HealthPass.class);
    }
}
