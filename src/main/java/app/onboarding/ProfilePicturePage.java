/*
 * Shows an illustration, a title, a hint and a choose-picture button. The button only starts a
 * gallery pick through the controller; the step advances from the session listener instead. When
 * the current user is updated and now has an avatar while this page is on top, the step completes
 * and the next one follows.
 */
package app.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;

import data.OnboardingProgress;
import sessionmanager.SessionManagerListener;
import utils.ImageLoader;
import utils.ViewUtils;

/**
 * The profile picture step: the user picks a picture from the gallery, which the app uploads as
 * their profile picture (request code 2); once the user has an avatar, the next step follows.
 */
public class ProfilePicturePage extends OnboardingStepPage {

    ProfilePicturePage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    @Override
    OnboardingProgress.Step getOnboardingStep() {
        return OnboardingProgress.Step.PROFILE_PICTURE;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_onboarding_feature_display;
    }

    @Override
    protected void initComponents(View view) {
        ImageLoader.loadImage(mainView, view.findViewById(R.id.subpage_onboarding_feature_display_top_image), R.drawable.ic_illu_profile);
        ((TextView) view.findViewById(R.id.subpage_onboarding_feature_display_title)).setText(R.string.onboarding_profile_picture);
        ((TextView) view.findViewById(R.id.subpage_onboarding_feature_display_description)).setText(R.string.onboarding_profile_picture_hint);
        TextView button = view.findViewById(R.id.subpage_onboarding_feature_display_action_button);
        button.setText(R.string.onboarding_choose_picture);
        button.setOnClickListener(new TrackedClickListener(null) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickTracker) {
                // Request code 2 marks the result of this pick. The page does not move on here,
                // only once the session reports an updated user.
                controller.pickImage(ViewUtils.ImageSourceType.GALLERY, 2, true);
                clickTracker.clickHandled();
            }
        });
        // Every update of the current user checks the avatar again, so the step can follow an
        // upload that finishes some time after the pick.
        addSessionManagerListener(new SessionManagerListener() {
            @Override
            public void currentUserUpdated() {
                // The listener may fire off the UI thread, so the check and any page change run
                // through runOnUiThread.
                mainView.runOnUiThread(ProfilePicturePage.this::nextWhenPictureSet);
            }
        });
    }

    private void nextWhenPictureSet() {
        User user = controller.getSessionModel().getCurrentUser();
        // Stays on this step when there is no user, the user has no avatar yet, or this page is
        // not at the top of the page stack. The last check means an update that arrives after the
        // step has moved on does not advance a second time.
        if (user == null || !user.has_avatar || mainView.getPageStack().getTopPage() != this) {
            return;
        }
        completeStep();
        advanceOrExit(mainView, this, false);
    }
}
