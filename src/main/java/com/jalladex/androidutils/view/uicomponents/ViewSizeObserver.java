package com.jalladex.androidutils.view.uicomponents;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Watches a view's size from the time it is made; subclasses are told each change with the size
 * the view had before it.
 */
public abstract class ViewSizeObserver {
    
    public ViewSizeObserver(@NonNull View view) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            final int oldWidth = oldRight - oldLeft;
            final int oldHeight = oldBottom - oldTop;
            if (right - left != oldWidth || bottom - top != oldHeight) viewSizeChanged(oldWidth, oldHeight);
        });
    }
    
    protected abstract void viewSizeChanged(int oldWidth, int oldHeight);
}
