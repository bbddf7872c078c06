/*
 * Two onboarding flags; convert accepts JSON booleans, nonzero numbers, or the texts "true" and
 * "1" for them.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserOnboarding extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_onboardings";

    public boolean has_completed_profile_picture, has_completed_favorites;
}
