/*
 * Fields for a PUT on the user's onboarding state, with no path parameter. The two Boolean params
 * record whether the profile picture and favorites steps are completed.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserOnboardingPutRequestParamSet extends AbstractPutRequestParamSet<UserOnboarding> {

    public final AbstractHTTPRequestParam<Boolean> has_completed_profile_picture = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Boolean> has_completed_favorites = new AbstractHTTPRequestParam<>();

    public UserOnboardingPutRequestParamSet() {
        super(UserOnboarding.class);
    }
}
