/*
 * Onboarding page for the HAW_EXPOSURE_NOTIFICATION step. It fills the shared feature layout in
 * OnboardingFeaturePage with the exposure image, title and hint, and names its analytics context.
 * It keeps the default next-button text and the primary theme color.
 */
package app.onboarding;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;

import data.OnboardingProgress;
import analytics.AnalyticsContext;

public class OnboardingExposurePage extends OnboardingFeaturePage {

    OnboardingExposurePage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    @Override
    OnboardingProgress.Step getOnboardingStep() {
        // completeStep records this step only locally, because buildOnboardingPut has no backend
        // flag for it.
        return OnboardingProgress.Step.HAW_EXPOSURE_NOTIFICATION;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_HAW_EXPOSURE_NOTIFICATION;
    }

    @Nullable
    @StringRes
    @Override
    Integer getHintResId() {
        return R.string.onboarding_stay_safe_notification_hint;
    }

    @DrawableRes
    @Override
    int getImageResId() {
        return R.drawable.ic_illu_exposure;
    }

    @StringRes
    @Override
    int getTitleResId() {
        return R.string.onboarding_stay_safe_notification;
    }

}
