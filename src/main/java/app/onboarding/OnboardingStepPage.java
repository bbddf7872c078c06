/*
 * Drives the onboarding flow. tryShowOnboarding checks the session, the configuration and per-user
 * progress, then walks a fixed step order and opens the first page that createNextPage returns;
 * step pages call advanceOrExit after completing their step. Progress lives in the shared
 * OnboardingProgress model, keyed by user id. It is seeded once from the backend's UserOnboarding
 * before any step is checked. markStepComplete updates it and, for two steps, also sends a PUT to
 * the server.
 */
package app.onboarding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserOnboardingPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import app.session.PageController;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import data.OnboardingProgress;
import data.SchoolSettings;
import guard.SessionGuard;

/**
 * Base page for onboarding steps.
 *
 * Finds the next step page to show and records completed steps.
 * Provides helper methods to open or replace pages on the stack in order to create a continuous flow.
 */
abstract public class OnboardingStepPage extends Page {

    OnboardingStepPage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    abstract OnboardingProgress.Step getOnboardingStep();

    /** Marks this step as completed locally and, where the backend has a flag for it, on the server. */
    final void completeStep() {
        // Without a current user there is no id to key progress by, so nothing is recorded.
        User user = controller.getSessionModel().getCurrentUser();
        if (user == null) {
            return;
        }
        markStepComplete(controller, getOnboardingStep(), user.id);
    }

    @Nullable
    private static UserOnboardingPutRequestParamSet buildOnboardingPut(@Nullable OnboardingProgress.Step step) {
        UserOnboardingPutRequestParamSet put = new UserOnboardingPutRequestParamSet();

        // Only PROFILE_PICTURE and FAVORITES map to a backend boolean; any other step, including
        // null, yields null, so markStepComplete skips the network call.
        AbstractHTTPRequestParam<Boolean> target;
        if (step == OnboardingProgress.Step.PROFILE_PICTURE) {
            target = put.has_completed_profile_picture;
        } else if (step == OnboardingProgress.Step.FAVORITES) {
            target = put.has_completed_favorites;
        } else {
            return null;
        }
        target.setValue(true);
        return put;
    }

    /**
     * Order in which steps are tried; the first step that yields a page wins. ALL is absent: it
     * belongs to OnboardingDonePage and is handled by the early exit in tryShowOnboarding.
     */
    private static final OnboardingProgress.Step[] steps = {
        OnboardingProgress.Step.PROFILE_PICTURE,
        OnboardingProgress.Step.FAVORITES,
        OnboardingProgress.Step.HAW_SUMMARY,
        OnboardingProgress.Step.HAW_HEALTH_PASS,
        OnboardingProgress.Step.HAW_EXPOSURE_NOTIFICATION
    };

    /**
     * Returns the page for the given step, or null when the step is already complete or does not apply.
     * A profile picture or favorites step the user has no need for is marked as complete.
     */
    @Nullable
    private static Page createNextPage(@NonNull MainView mainView,
                                       @NonNull SchoolSettings schoolSettings,
                                       @NonNull User user,
                                       @NonNull OnboardingProgress progress,
                                       @NonNull OnboardingProgress.Step step) {
        if (progress.isStepComplete(step, user.id)) {
            return null;
        }

        if (step == OnboardingProgress.Step.PROFILE_PICTURE) {
            if (!user.has_avatar) {
                return new ProfilePicturePage(mainView);
            }
            markStepComplete(mainView.getController(), step, user.id);
            return null;
        }

        if (step == OnboardingProgress.Step.FAVORITES) {
            // Example: a user with no favorites gets the favorites page. A user with one or more
            // favorites has the step marked done here, and the loop moves on to HAW_SUMMARY.
            if (mainView.getController().getModels().getUserModel().getFavorites().isEmpty()) {
                return new FavoritesOnboardingPage(mainView);
            }
            markStepComplete(mainView.getController(), step, user.id);
            return null;
        }

        if (step == OnboardingProgress.Step.HAW_SUMMARY) {
            // HAW steps are not marked complete when they don't apply, so each call re-evaluates
            // them against the current school settings.
            return schoolSettings.isHawEnabled() ? new OnboardingSummaryPage(mainView) : null;
        }

        if (step == OnboardingProgress.Step.HAW_HEALTH_PASS) {
            boolean spacePassInfoAvailable = schoolSettings.isHawEnabled() &&
                                             (schoolSettings.isHealthPassRequired() || schoolSettings.isHealthPassSupported());
            return spacePassInfoAvailable ? new OnboardingHealthPassPage(mainView) : null;
        }

        if (step == OnboardingProgress.Step.HAW_EXPOSURE_NOTIFICATION) {
            boolean exposurePageAvailable = schoolSettings.isHawEnabled() &&
                                            schoolSettings.isExposureNotificationEnabled();
            return exposurePageAvailable ? new OnboardingExposurePage(mainView) : null;
        }

        return null;
    }

    static void advanceOrExit(@NonNull MainView mainView,
                              @NonNull OnboardingStepPage current,
                              boolean replaceTopPage) {

        // Close previous flow pages without animation if present
        Page secondTop = mainView.getPageStack().getSecondTopPage();
        if (secondTop instanceof OnboardingStepPage) {
            secondTop.closeSubPageWithoutAnimation();
        }

        // The done page ends the flow by closing itself instead of looking for another step; its
        // completeStep call has already recorded ALL.
        if (current.getOnboardingStep() == OnboardingProgress.Step.ALL) {
            current.closeSubPage();
            return;
        }

        // try the next step in the onboarding, else show the done page
        if (!tryShowOnboarding(mainView, replaceTopPage, false)) {
            // Any false result falls through to here, including a blocked session or missing
            // configuration. The done page is opened on top regardless of replaceTopPage.
            mainView.openPage(new OnboardingDonePage(mainView));
        }
    }


    public static void showNextOnboardingPage(@NonNull MainView mainView, boolean replaceTopPage) {
        // The result is ignored: from outside the flow, having nothing to show simply means no
        // onboarding and no done-page fallback. Passing true stops a second flow from starting
        // while a step page is already on the stack.
        tryShowOnboarding(mainView, replaceTopPage, true);
    }

    /**
     * Returns true if an onboarding page was opened or replaced on the stack.
     * The caller decides whether a false result should trigger fallback navigation.
     */
    private static boolean tryShowOnboarding(@NonNull MainView mainView,
                                             boolean replaceTopPage,
                                             boolean skipIfAlreadyOpen) {
        if (SessionGuard.isBlocked(mainView)) {
            return false;
        }

        if (skipIfAlreadyOpen && mainView.getPageStack().findPage(OnboardingStepPage.class) != null) {
            return false;
        }

        PageController controller = mainView.getController();
        User user = controller.getSessionModel().getCurrentUser();
        if (user == null) {
            return false;
        }

        int userId = user.id;
        // Returns false until the school's app configuration is loaded; createNextPage also reads
        // the school model, as SchoolSettings.
        if (controller.getModels().getSchoolModel().getAppConfiguration() == null) {
            return false;
        }
        OnboardingProgress progress = controller.getModels().getOnboardingProgress();
        // Once ALL is recorded for this user, this method opens nothing more.
        if (progress.isStepComplete(OnboardingProgress.Step.ALL, userId)) {
            return false;
        }

        // Local progress is seeded from the backend record once per user. If that record hasn't
        // loaded yet, the call gives up and a later call can try again.
        if (!progress.isInitialized(userId)) {
            UserOnboarding backendProgress = controller.getModels().getUserModel().getOnboarding();
            if (backendProgress == null) {
                return false;
            }
            progress.initialize(userId, backendProgress);
        }


        Page nextOnboardingPage = null;

        // Because createNextPage may mark skipped steps complete, this loop can change progress
        // even when it ends without a page.
        for (OnboardingProgress.Step step : steps) {
            nextOnboardingPage = createNextPage(mainView, controller.getModels().getSchoolModel(), user, progress, step);
            if (nextOnboardingPage != null){
                break;
            }
        }

        if (nextOnboardingPage == null) {
            return false;
        }

        // With replaceTopPage the new page takes the top page's place instead of being stacked on
        // it.
        if (replaceTopPage) {
            mainView.replacePage(nextOnboardingPage);
        } else {
            mainView.openPage(nextOnboardingPage);
        }

        return true;
    }

    private static void markStepComplete(@NonNull PageController controller,
                                         @NonNull OnboardingProgress.Step step,
                                         int userId) {
        // The local mark always happens, even when no PUT is sent; the result of updateOnboarding
        // is not checked here.
        controller.getModels().getOnboardingProgress().markComplete(step, userId);
        UserOnboardingPutRequestParamSet put = buildOnboardingPut(step);
        if (put != null) {
            controller.getApiRepository().updateOnboarding(put);
        }
    }

    /**
     * Every step page is full screen and uses the forward slide both when entering and when
     * leaving.
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }


    @Override
    public int getInAnimation() {
        return ANIMATION_SLIDE_FORWARD;
    }

    @Override
    public int getOutAnimation() {
        return ANIMATION_SLIDE_FORWARD;
    }

}
