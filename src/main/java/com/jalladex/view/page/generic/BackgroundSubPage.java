/*
 * Base for pages that lay a transparent full-screen background over the screen and place a
 * subclass layout on it. initComponents inflates the subclass layout and either adds it straight
 * to the page frame at full height, or wraps it in a vertical linear layout that centers it or
 * docks it at the bottom. For the slide-from-bottom policy it also animates the content upward. It
 * then calls initCommonComponents on the page view and initSubComponents on the inflated subview.
 * Subclasses steer all of this only through the protected hooks, because the layout ID,
 * initComponents and the fade animations are final.
 */
package com.jalladex.view.page.generic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.page.Page;

import analytics.AnalyticsAction;
import utils.ViewUtils;

public abstract class BackgroundSubPage extends Page {
    
    protected enum AnimationPolicy {
        NONE, SLIDE_FROM_BOTTOM
    }
    
    
    
    protected BackgroundSubPage(@NonNull ReadyActivity activity) { super(activity); }
    
    protected boolean canClickOutSideToClose() { return true; }
    
    protected abstract int getSubLayoutID();
    
    protected AnimationPolicy getSubViewAnimationPolicy() { return AnimationPolicy.NONE; }
    
    protected boolean isFullHeightContent() { return false; }
    
    @Override
    public final int getInAnimation() {
        return ANIMATION_FADE;
    }
    
    @Override
    public final int getOutAnimation() {
        return ANIMATION_FADE;
    }
    
    @Override
    protected final int getLayoutID() {
        return R.layout.subpage_transparent_background;
    }
    
    @Override
    protected final void initComponents(final View pageView) {
        final View bgView = pageView.findViewById(R.id.subpage_transparent_background_bgview);
        // A tap on the background closes the page when allowed; otherwise the background's clicks
        // are consumed instead.
        if (canClickOutSideToClose()) {
            bgView.setOnClickListener(new TrackedClickListener(AnalyticsAction.CLICK_OUTSIDE_TO_CLOSE) {
                @Override
                public void onClickImpl(final View clickedView, @NonNull final ClickTracker clickTracker) {
                    closeSubPage();
                    clickTracker.clickHandled();
                }
            });
        }
        else {
            ViewUtils.consumeClicks(bgView);
        }
        
        final boolean isBottomSheet = getSubViewAnimationPolicy() == AnimationPolicy.SLIDE_FROM_BOTTOM;
        
        Animation animation = null;
        
        // The animation moves the content from one full own height below its resting place (Y goes
        // from 1 to 0 relative to itself) up to rest over 300 ms, with X held at 0.
        if (isBottomSheet) {
            animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
            );
            animation.setDuration(300);
        }
        
        // Inflated with a null parent, so the sub layout root's own layout params are not used;
        // the params built below decide its size and position.
        final View subView = controller.getMainActivity().getLayoutInflater().inflate(getSubLayoutID(), null);
        if (isFullHeightContent()) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Full-height content is wrap-width and match-height, docked to the bottom center for
            // bottom sheets and centered otherwise.
            layoutParams.gravity = isBottomSheet ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            ((ViewGroup) view).addView(subView, layoutParams);
        } else {
            
            /* bottom sheet content is docked at the bottom; other content is centered between two weighted spacers */
            final LinearLayout centerLayout = new LinearLayout(view.getContext());
            centerLayout.setOrientation(LinearLayout.VERTICAL);
            // For centered content, a weight-1 spacer above and below the subview splits the
            // leftover height evenly, leaving the subview in the vertical middle; bottom sheets
            // skip the spacers and wrap their height so the frame's bottom gravity docks them.
            if (!isBottomSheet) {
                centerLayout.addView(new View(view.getContext()), create0HeightWithWeight());
            }
            
            final LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewParams.gravity = Gravity.CENTER;
            centerLayout.addView(subView, viewParams);
            
            if (!isBottomSheet) {
                centerLayout.addView(new View(view.getContext()), create0HeightWithWeight());
            }
            
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                isBottomSheet ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = isBottomSheet ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            ((ViewGroup) view).addView(centerLayout, layoutParams);
        }
        
        // animation is null unless the policy is SLIDE_FROM_BOTTOM, and it starts only after the
        // subview has been added to the page.
        if (animation != null) subView.startAnimation(animation);
        
        // Clicks on the content itself are consumed so that taps inside it are not treated as taps
        // on the background.
        ViewUtils.consumeClicks(subView);
        
        // The common components get the whole page view, and only after that do subclasses get
        // their inflated subview.
        initCommonComponents(view);
        initSubComponents(subView);
    }
    
    @NonNull
    private LinearLayout.LayoutParams create0HeightWithWeight() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        
        return layoutParams;
    }
    
    protected abstract void initSubComponents(@NonNull View subView);
    
    @Override public boolean isTransparent() { return true; }
    
    @Override public boolean canBeClosedWithBackButton() { return true; }
    
    @Override public boolean isFullScreen() { return true; }
    
}
