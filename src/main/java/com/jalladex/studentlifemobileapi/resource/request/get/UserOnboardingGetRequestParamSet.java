/*
 * GET parameter set for UserOnboarding with no query parameters of its own.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserOnboarding;

public class UserOnboardingGetRequestParamSet extends AbstractGetRequestParamSet<UserOnboarding> {

    public UserOnboardingGetRequestParamSet() {
        super(UserOnboarding.class);
    }
}
