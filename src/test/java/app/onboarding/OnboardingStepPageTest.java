package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.page.Page;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.PageController;
import data.OnboardingProgress;
import data.OnboardingProgress.Step;
import start.StartTestSupport;

@RunWith(RobolectricTestRunner.class)
public class OnboardingStepPageTest {

    private StartTestSupport app;
    private PageController controller;

    @Before
    public void start() throws Exception {
        app = new StartTestSupport();
        controller = app.mainView.getController();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void newUserAddsPictureAndFavoritesThenIsDoneForGood() {
        OnboardingStepPage.showNextOnboardingPage(app.mainView, false);
        assertNull(app.mainView.getPageStack().findPage(OnboardingStepPage.class));

        app.signIn("noa@example.edu");
        app.await(() -> app.top() instanceof ProfilePicturePage);
        Page picture = app.top();
        OnboardingStepPage.showNextOnboardingPage(app.mainView, false);
        assertSame(picture, app.top());

        // A picture from the gallery becomes the profile picture.
        picture.getView().findViewById(R.id.subpage_onboarding_feature_display_action_button).performClick();
        Intent gallery = shadowOf(app.mainView).getNextStartedActivity();
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(app.mainView).receiveResult(gallery, Activity.RESULT_OK, picked);
        app.await(() -> app.top() instanceof FavoritesOnboardingPage);
        OnboardingProgress progress = controller.getModels().getOnboardingProgress();
        assertTrue(progress.isStepComplete(Step.PROFILE_PICTURE, 11));
        app.await(() -> onboarding(11).optBoolean("has_completed_profile_picture"));

        ViewGroup links = app.top().getView().findViewById(R.id.subpage_onboarding_favorites_list);
        app.await(() -> links.getChildCount() == 2);
        ((CheckBox) links.getChildAt(1)).setChecked(true);
        app.top().getView().findViewById(R.id.subpage_onboarding_favorites_next_button).performClick();
        // HAW is off at this school: the done page follows, over the favorites step only.
        app.await(() -> app.top() instanceof OnboardingDonePage);
        assertNull(app.mainView.getPageStack().findPage(ProfilePicturePage.class));
        app.await(() -> onboarding(11).optBoolean("has_completed_favorites"));
        assertEquals(1, app.standIn.items("/user_favorites").stream().filter(f -> f.optInt("user_id") == 11 && f.optInt("obj_id") == 2).count());

        app.top().getView().findViewById(R.id.subpage_onboarding_feature_display_action_button).performClick();
        assertNull(app.mainView.getPageStack().findPage(OnboardingStepPage.class));
        assertTrue(progress.isStepComplete(Step.ALL, 11));
        OnboardingStepPage.showNextOnboardingPage(app.mainView, false);
        assertNull(app.mainView.getPageStack().findPage(OnboardingStepPage.class));
    }

    @Test
    public void userWithPictureAndFavoritesSeesTheHawStepsInOrder() {
        app.signIn("max@example.edu");
        app.await(() -> app.top() instanceof OnboardingSummaryPage);
        OnboardingProgress progress = controller.getModels().getOnboardingProgress();
        assertTrue(progress.isStepComplete(Step.PROFILE_PICTURE, 12) && progress.isStepComplete(Step.FAVORITES, 12));
        app.await(() -> onboarding(12).optBoolean("has_completed_profile_picture") && onboarding(12).optBoolean("has_completed_favorites"));

        // Without the configuration nothing opens; with it, the first step left opens again.
        app.top().closeSubPage();
        controller.getModels().getSchoolModel().setAppConfiguration(null);
        OnboardingStepPage.showNextOnboardingPage(app.mainView, false);
        assertNull(app.mainView.getPageStack().findPage(OnboardingStepPage.class));
        controller.getUserContent().reload();
        app.await(() -> app.top() instanceof OnboardingSummaryPage);

        next();
        assertTrue(app.top() instanceof OnboardingHealthPassPage);
        next();
        assertTrue(app.top() instanceof OnboardingExposurePage);
        assertNull(app.mainView.getPageStack().findPage(OnboardingSummaryPage.class));
        next();
        assertTrue(app.top() instanceof OnboardingDonePage);
        assertTrue(progress.isStepComplete(Step.HAW_SUMMARY, 12) && progress.isStepComplete(Step.HAW_HEALTH_PASS, 12)
                && progress.isStepComplete(Step.HAW_EXPOSURE_NOTIFICATION, 12));
        // The HAW steps have no server flag: the record keeps its two.
        assertEquals(4, onboarding(12).length());
        next();
        assertNull(app.mainView.getPageStack().findPage(OnboardingStepPage.class));
        assertTrue(progress.isStepComplete(Step.ALL, 12));
    }

    private void next() {
        app.top().getView().findViewById(R.id.subpage_onboarding_feature_display_action_button).performClick();
    }

    private JSONObject onboarding(int userId) {
        return app.standIn.items("/user_onboardings").stream().filter(o -> o.optInt("user_id") == userId).findFirst().get();
    }
}
