/*
 * Shared base for the illustrated onboarding pages. Subclasses supply an image, a title and an
 * optional hint, and may override the button text and color; initComponents binds them into one
 * fixed layout. Clicking the action button records the step as complete. It then hands control to
 * advanceOrExit, which opens the next step or the done page, or closes the flow.
 */
package app.onboarding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.uicomponents.REButton;
import com.jalladex.view.MainView;

import drawable.ButtonBackground;
import analytics.AnalyticsAction;
import utils.ImageLoader;
import theme.ThemeColors;

abstract public class OnboardingFeaturePage extends OnboardingStepPage  {

    OnboardingFeaturePage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @DrawableRes
    abstract int getImageResId();

    @StringRes
    abstract int getTitleResId();

    @Nullable
    @StringRes
    abstract Integer getHintResId();

    @StringRes
    int getNextButtonTextResId() {
        return R.string.next;
    }

    @ColorInt
    int getButtonColor() {
        return ThemeColors.getPrimaryColor(controller.getMainActivity());
    }

    @Override
    protected final int getLayoutID() {
        return R.layout.subpage_onboarding_feature_display;
    }

    @Override
    public final String getPageUniqueID() {
        // Appending the concrete class's hash code gives each subclass its own ID, distinct from
        // the base one, even though all subclasses share this layout.
        return super.getPageUniqueID() + getClass().hashCode();
    }

    @Override
    protected final void initComponents(View view) {

        ImageView imageView = view.findViewById(R.id.subpage_onboarding_feature_display_top_image);
        ImageLoader.loadImage(controller.getMainActivity(), imageView, getImageResId());

        TextView title = view.findViewById(R.id.subpage_onboarding_feature_display_title);
        title.setText(getTitleResId());

        TextView description = view.findViewById(R.id.subpage_onboarding_feature_display_description);
        Integer descriptionResId = getHintResId();
        // A null hint sets the description to GONE so it takes no space; otherwise it is set
        // VISIBLE explicitly before the text is set.
        if (descriptionResId == null) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(descriptionResId);
        }

        REButton actionButton = view.findViewById(R.id.subpage_onboarding_feature_display_action_button);
        actionButton.setText(getNextButtonTextResId());

        Drawable background = actionButton.getBackground();
        // The fill color is applied only when the background is a ButtonBackground; any other
        // drawable keeps its own color.
        if (background instanceof ButtonBackground) {
            ((ButtonBackground) background).setFillColor(getButtonColor());
        }

        actionButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.WELCOME_SETUP_NEXT) {
            @Override
            public void onClickImpl(View view, @NonNull ClickTracker callback) {
                // The step is marked complete before advancing, so createNextPage sees it as done
                // and tryShowOnboarding picks a following step instead of reopening this one.
                completeStep();
                // Passing false stacks the next page on top of this one; on the next click,
                // advanceOrExit closes this page because it is then second from the top.
                advanceOrExit(mainView, OnboardingFeaturePage.this, false);
                callback.clickHandled();
            }
        });
    }
}
