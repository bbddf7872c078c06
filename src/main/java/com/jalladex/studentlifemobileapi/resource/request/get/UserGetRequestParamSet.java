/*
 * A user GET set that passes integrationDevEnv straight to AbstractUserGetRequestParamSet.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

public class UserGetRequestParamSet extends AbstractUserGetRequestParamSet {

    public UserGetRequestParamSet(boolean integrationDevEnv) {
        super(integrationDevEnv);
    }
}
