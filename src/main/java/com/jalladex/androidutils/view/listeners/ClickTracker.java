package com.jalladex.androidutils.view.listeners;

import androidx.annotation.Nullable;

import analytics.AnalyticsAction;

/**
 * Handed to a click handler; the handler calls it once the click has been handled, which logs the
 * click's action (with an extra value, such as the id of the clicked item).
 */
public class ClickTracker {

    @Nullable private final AnalyticsAction action;

    public ClickTracker(@Nullable AnalyticsAction action) {
        this.action = action;
    }

    public void clickHandled() {
        if (action != null) action.log(null);
    }

    public void clickHandledWithExtraInt(int extra) {
        if (action != null) action.log(extra);
    }
}
