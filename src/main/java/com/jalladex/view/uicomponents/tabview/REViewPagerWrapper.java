/*
 * Scrolls a horizontal row of pages, each kept as wide as this view, and snaps to the nearest page
 * when the finger lifts or the gesture is cancelled; fling is disabled, so the snap is the only
 * movement after release.
 */
package com.jalladex.view.uicomponents.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pages side by side, each as wide as this view, swiped one at a time.
 */
public class REViewPagerWrapper extends HorizontalScrollView {
    
    @NonNull private final LinearLayout pages;
    
    public REViewPagerWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        addView(pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
    
    public void addPage(@NonNull View page) {
        // Before the first layout getWidth() is 0; onSizeChanged then gives the page the real
        // width.
        pages.addView(page, new LinearLayout.LayoutParams(getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
    }
    
    public void removeAllPages() {
        pages.removeAllViews();
        // Returns to the first page so no old offset is left past the end of the new content.
        scrollTo(0, 0);
    }
    
    /** The index of the page shown, 0 for the first. */
    public int getCurrentPageByIndex() { return getWidth() == 0 ? 0 : Math.round((float) getScrollX() / getWidth()); }
    
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        for (int i = 0; i < pages.getChildCount(); i++) pages.getChildAt(i).getLayoutParams().width = width;
        pages.requestLayout();
    }
    
    /** A swipe ends on the nearest page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean handled = super.onTouchEvent(event);
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Width 1000, scrollX 1600: 1.6 rounds to page 2, so it scrolls to 2000; scrollX 1400
            // rounds to page 1 and goes back to 1000.
            smoothScrollTo(getCurrentPageByIndex() * getWidth(), 0);
        }
        return handled;
    }
    
    /**
     * Left empty, so momentum never carries past the page chosen on release.
     */
    @Override
    public void fling(int velocityX) { }
}
