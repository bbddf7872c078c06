/*
 * GET parameter set for UserFinance with no query parameters of its own.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserFinance;

public class UserFinanceGetRequestParamSet extends AbstractGetRequestParamSet<UserFinance> {

    public UserFinanceGetRequestParamSet() {
        super(UserFinance.class);
    }
}
