/*
 * Onboarding page for the HAW_HEALTH_PASS step, filling the shared feature layout with the campus
 * pass image, title and hint. createNextPage offers it only when HAW is enabled and a health pass
 * is either required or supported. Completing it is recorded only locally, since
 * buildOnboardingPut has no backend flag for this step.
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

public class OnboardingHealthPassPage extends OnboardingFeaturePage {

    OnboardingHealthPassPage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    @Override
    OnboardingProgress.Step getOnboardingStep() {
        return OnboardingProgress.Step.HAW_HEALTH_PASS;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_HAW_HEALTH_PASS;
    }

    @Nullable
    @StringRes
    @Override
    Integer getHintResId() {
        return R.string.onboarding_campus_pass_hint;
    }

    @DrawableRes
    @Override
    int getImageResId() {
        return R.drawable.ic_illu_prescreen;
    }

    @StringRes
    @Override
    int getTitleResId() {
        return R.string.onboarding_campus_pass;
    }

}
