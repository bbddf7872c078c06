/*
 * Onboarding page for the HAW_SUMMARY step, the first HAW step in the order that createNextPage
 * tries. It is offered whenever HAW is enabled. It fills the shared feature layout with the health
 * image, the safety summary title and hint, and names its analytics context. Completing it is
 * recorded only locally.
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

public class OnboardingSummaryPage extends OnboardingFeaturePage {

    OnboardingSummaryPage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    @Override
    OnboardingProgress.Step getOnboardingStep() {
        return OnboardingProgress.Step.HAW_SUMMARY;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_HAW_SUMMARY;
    }

    @Nullable
    @StringRes
    @Override
    Integer getHintResId() {
        return R.string.onboarding_safety_summary_hint;
    }

    @DrawableRes
    @Override
    int getImageResId() {
        return R.drawable.ic_illu_health;
    }

    @StringRes
    @Override
    int getTitleResId() {
        return R.string.onboarding_safety_summary;
    }

}
