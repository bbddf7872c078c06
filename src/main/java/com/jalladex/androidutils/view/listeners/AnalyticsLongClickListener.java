/*
 * Wraps each long click in a new ClickTracker for the fixed action and returns whatever
 * onLongClickImpl returns. The subclass therefore decides whether the long click is consumed, and
 * whether and when it is logged by calling the tracker.
 */
package com.jalladex.androidutils.view.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsAction;

/**
 * The long-click counterpart of {@link TrackedClickListener}.
 */
public abstract class AnalyticsLongClickListener implements View.OnLongClickListener {

    @Nullable private final AnalyticsAction action;

    public AnalyticsLongClickListener(@Nullable AnalyticsAction action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View v) {
        return onLongClickImpl(v, new ClickTracker(action));
    }

    public abstract boolean onLongClickImpl(View v, @NonNull ClickTracker clickTracker);
}
