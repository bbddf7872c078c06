/*
 * Drives the onboarding flow from sign-in to the done page and checks three things: which step
 * page is on top of the page stack, the per-user progress in OnboardingProgress, and the
 * onboarding record the service keeps for each user id. Every test starts from a fresh launch() in
 * start(). The helpers button(), next() and onboarding() reach the action button of the top page
 * and the service record. Steps open and flags reach the service after the triggering call
 * returns, so the tests poll with until() instead of asserting at once.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.page.Page;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.OnboardingProgress;
import data.OnboardingProgress.Step;
import drawable.ButtonBackground;
import testing.AppTestSupport;
import theme.ThemeColors;
import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class OnboardingStepPageTest extends AppTestSupport {

    @Before
    public void start() {
        // Runs before each test, so each test begins with no user signed in.
        launch();
    }

    @Test
    public void newUserAddsPictureAndFavoritesThenIsDoneForGood() {
        // Before anyone signs in, asking for the next step opens no step page.
        OnboardingStepPage.showNextOnboardingPage(mainView, false);
        assertNull(mainView.getPageStack().findPage(OnboardingStepPage.class));

        signIn("noa@example.edu");
        // User 11 has no picture yet, so the first step page shown is ProfilePicturePage.
        until(() -> top() instanceof ProfilePicturePage);
        Page picture = top();
        // Asking again while a step page is on top keeps that same page instead of stacking a
        // second one.
        OnboardingStepPage.showNextOnboardingPage(mainView, false);
        assertSame(picture, top());

        // A picture from the gallery becomes the profile picture.
        picture.getView().findViewById(R.id.subpage_onboarding_feature_display_action_button).performClick();
        // The action button started an activity; its intent is answered with a 4x4 bitmap in the
        // "data" extra, the shape of a picked-picture result.
        Intent gallery = shadowOf(mainView).getNextStartedActivity();
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(mainView).receiveResult(gallery, Activity.RESULT_OK, picked);
        until(() -> top() instanceof FavoritesOnboardingPage);
        // The local progress is marked at once, but the server flag is written later, hence the
        // until() on the record.
        OnboardingProgress progress = controller.getModels().getOnboardingProgress();
        assertTrue(progress.isStepComplete(Step.PROFILE_PICTURE, 11));
        until(() -> onboarding(11).optBoolean("has_completed_profile_picture"));

        ViewGroup links = top().getView().findViewById(R.id.subpage_onboarding_favorites_list);
        // The favorites list fills asynchronously; ticking the row at index 1 is what yields the
        // favorite with obj_id 2 checked below.
        until(() -> links.getChildCount() == 2);
        ((CheckBox) links.getChildAt(1)).setChecked(true);
        top().getView().findViewById(R.id.subpage_onboarding_favorites_next_button).performClick();
        // HAW is off at this school: the done page follows, over the favorites step only.
        until(() -> top() instanceof OnboardingDonePage);
        assertNull(mainView.getPageStack().findPage(ProfilePicturePage.class));
        until(() -> onboarding(11).optBoolean("has_completed_favorites"));
        // Exactly one favorite for user 11 and object 2, so the pick was stored once, not once per
        // save.
        assertEquals(1, standIn.items("/user_favorites").stream().filter(f -> f.optInt("user_id") == 11 && f.optInt("obj_id") == 2).count());

        top().getView().findViewById(R.id.subpage_onboarding_feature_display_action_button).performClick();
        // Finishing the done page removes every step page and marks Step.ALL, after which asking
        // for a next step opens nothing.
        assertNull(mainView.getPageStack().findPage(OnboardingStepPage.class));
        assertTrue(progress.isStepComplete(Step.ALL, 11));
        OnboardingStepPage.showNextOnboardingPage(mainView, false);
        assertNull(mainView.getPageStack().findPage(OnboardingStepPage.class));
    }

    @Test
    public void userWithPictureAndFavoritesSeesTheHawStepsInOrder() {
        // User 12 already has the picture and favorites steps done, so the flow starts at the HAW
        // summary.
        signIn("max@example.edu");
        until(() -> top() instanceof OnboardingSummaryPage);
        OnboardingProgress progress = controller.getModels().getOnboardingProgress();
        assertTrue(progress.isStepComplete(Step.PROFILE_PICTURE, 12) && progress.isStepComplete(Step.FAVORITES, 12));
        until(() -> onboarding(12).optBoolean("has_completed_profile_picture") && onboarding(12).optBoolean("has_completed_favorites"));

        // Without the configuration nothing opens; with it, the first step left opens again.
        top().closeSubPage();
        controller.getModels().getSchoolModel().setAppConfiguration(null);
        OnboardingStepPage.showNextOnboardingPage(mainView, false);
        assertNull(mainView.getPageStack().findPage(OnboardingStepPage.class));
        // Reloading user content brings the configuration back, and with it the summary page,
        // since no HAW step is done yet.
        controller.getUserContent().reload();
        until(() -> top() instanceof OnboardingSummaryPage);

        // Each next() clicks the top page's action button: summary, then health pass, then
        // exposure, then done.
        next();
        assertTrue(top() instanceof OnboardingHealthPassPage);
        next();
        assertTrue(top() instanceof OnboardingExposurePage);
        // Moving on replaces the previous step page rather than stacking over it.
        assertNull(mainView.getPageStack().findPage(OnboardingSummaryPage.class));
        next();
        assertTrue(top() instanceof OnboardingDonePage);
        assertTrue(progress.isStepComplete(Step.HAW_SUMMARY, 12) && progress.isStepComplete(Step.HAW_HEALTH_PASS, 12)
                && progress.isStepComplete(Step.HAW_EXPOSURE_NOTIFICATION, 12));
        // The HAW steps have no server flag: the record keeps its two.
        assertEquals(4, onboarding(12).length());
        // The click on the done page ends onboarding for this user.
        next();
        assertNull(mainView.getPageStack().findPage(OnboardingStepPage.class));
        assertTrue(progress.isStepComplete(Step.ALL, 12));
    }

    @Test
    public void nextUserAfterSignOutGetsTheirOwnSteps() {
        // Ada's record has every step done.
        signIn("ada@example.edu");
        // Waits for the user's onboarding record to load before signing out.
        until(() -> controller.getModels().getUserModel().getOnboarding() != null);
        mainView.logout();
        until(() -> controller.getSessionModel().getStatus() == 0);
        // Sign-out clears the selected persona, so nothing of the first user's choices carries
        // over.
        assertNull(controller.getOnboardingModel().getSelectedPersona());

        signIn("noa@example.edu");
        // The second user starts at the picture step, showing that the first user's all-done
        // record was not reused.
        until(() -> top() instanceof ProfilePicturePage);
    }

    @Test
    public void eachStepButtonTakesItsOwnColourAndThePrimaryOneCarriesWhiteText() {
        mainView.openPage(new OnboardingSummaryPage(mainView));
        // The summary page's button background is a plain GradientDrawable tinted with the theme's
        // primary colour.
        GradientDrawable summary = (GradientDrawable) button().getBackground();
        mainView.openPage(new OnboardingDonePage(mainView));
        Drawable done = button().getBackground();
        // The done page instead uses ButtonBackground, a GradientDrawable coloured with
        // R.color.green.
        assertTrue(done instanceof ButtonBackground);
        assertEquals(ViewUtils.getColor(mainView, R.color.green), ((GradientDrawable) done).getColor().getDefaultColor());
        int primary = summary.getColor().getDefaultColor();
        assertEquals(ThemeColors.getPrimaryColor(mainView), primary);
        // White text keeps a contrast of 4.5 or more on a luminance under 0.18.
        assertTrue(Color.luminance(primary) < 0.18f);
    }

    private View button() {
        // Every step page uses this same action-button id, which lets next() work on any of them.
        return top().getView().findViewById(R.id.subpage_onboarding_feature_display_action_button);
    }

    private void next() {
        button().performClick();
    }

    private JSONObject onboarding(int userId) {
        // get() throws NoSuchElementException when the service holds no record for that user id.
        return standIn.items("/user_onboardings").stream().filter(o -> o.optInt("user_id") == userId).findFirst().get();
    }
}
