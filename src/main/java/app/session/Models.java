/*
 * Holds the school settings and user model for the controller's lifetime, and creates the
 * onboarding progress on first request.
 */
package app.session;

import androidx.annotation.NonNull;

import data.OnboardingProgress;
import data.SchoolSettings;

/**
 * The models the pages read: the school's, the user's, and the onboarding progress.
 */
public class Models {

    @NonNull private final PageController controller;
    private final SchoolSettings schoolModel = new SchoolSettings();
    private final UserModel userModel = new UserModel();
    private OnboardingProgress onboardingProgress;

    Models(@NonNull PageController controller) {
        this.controller = controller;
    }

    @NonNull
    public SchoolSettings getSchoolModel() {
        return schoolModel;
    }

    @NonNull
    public UserModel getUserModel() {
        return userModel;
    }

    /**
     * Synchronized so that concurrent first calls create a single progress, built with the main
     * activity.
     */
    @NonNull
    public synchronized OnboardingProgress getOnboardingProgress() {
        if (onboardingProgress == null) {
            onboardingProgress = new OnboardingProgress(controller.getMainActivity());
        }
        return onboardingProgress;
    }
}
