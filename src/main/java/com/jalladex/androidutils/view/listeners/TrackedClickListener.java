package com.jalladex.androidutils.view.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsAction;

/**
 * A click listener that hands each click to {@link #onClickImpl} with a tracker of its analytics
 * action.
 */
public abstract class TrackedClickListener implements View.OnClickListener {

    @Nullable private final AnalyticsAction action;

    public TrackedClickListener(@Nullable AnalyticsAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        onClickImpl(v, new ClickTracker(action));
    }

    public abstract void onClickImpl(View v, @NonNull ClickTracker clickTracker);
}
