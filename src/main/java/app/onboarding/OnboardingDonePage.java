package app.onboarding;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;

import data.OnboardingProgress;
import analytics.AnalyticsContext;
import utils.ViewUtils;

/**
 * Final onboarding page, shown once no other step is left.
 *
 * Its step, {@code ALL}, has no backend flag, so {@link #completeStep()} only
 * marks it complete in the local onboarding progress.
 */
public class OnboardingDonePage extends OnboardingFeaturePage {

    OnboardingDonePage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    @Override
    OnboardingProgress.Step getOnboardingStep() {
        // ALL makes advanceOrExit close this page instead of searching again. Once it is complete,
        // onboarding stops for the user.
        return OnboardingProgress.Step.ALL;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_COMPLETED;
    }

    @Override
    @StringRes
    int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    @ColorInt
    int getButtonColor() {
        // Green replaces the primary colour used by the other steps.
        return ViewUtils.getColor(controller.getMainActivity(), R.color.green);
    }

    @Override
    @Nullable
    @StringRes
    Integer getHintResId() {
        // No hint, so the description view is hidden.
        return null;
    }

    @Override
    @DrawableRes
    int getImageResId() {
        return R.drawable.ic_all_set;
    }

    @Override
    @StringRes
    int getTitleResId() {
        return R.string.onboarding_terminal;
    }

}
