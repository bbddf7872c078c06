package analytics;

import androidx.annotation.Nullable;

import logging.Logger;

/**
 * The screen a user is on, for analytics. Analytics are logged, nothing is sent.
 */
public enum AnalyticsContext {
    DELETE_USER_ACCOUNT, EDIT_PROFILE, EDIT_PROFILE_STATUS, FORM_BLOCK_RESPONSE, FORM_TERMINAL_BLOCK,
    IMAGE_FULL_SCREEN, LICENSES, ONBOARDING_COMPLETED, ONBOARDING_HAW_EXPOSURE_NOTIFICATION,
    ONBOARDING_HAW_HEALTH_PASS, ONBOARDING_HAW_SUMMARY, OTHER_USER_PROFILE, PROFILE_USER_FIRST_NAME,
    PROFILE_USER_LAST_NAME, REGISTRATION_PAGE, REPORT_USER, STUDENTS_SEARCH, YOUTUBE_FULLSCREEN_PLAYER;

    /** Logs that the page of this context was viewed, with its extra id when there is one. */
    public void logPageViewed(@Nullable Integer extraId) {
        Logger.log(Logger.LogCategory.ANALYTICS, "page " + (extraId == null ? name() : name() + " " + extraId));
    }
}
