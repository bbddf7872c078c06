/*
 * Draws a light grey line across the full width, half a dip tall, inside a FrameLayout wrapper;
 * there is nothing to bind.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A thin full-width line.
 */
public class UIBHorizontalSeparator extends AbstractUIB {
    
    public UIBHorizontalSeparator(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final FrameLayout container = new FrameLayout(context);
        final View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The max keeps the line at least one pixel tall when dip(0.5f) yields 0, as it can on a
        // low-density screen, so the line does not vanish.
        container.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.max(1, dip(0.5f))));
        return container;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> params) { }
    
    public static class Params extends AbstractUIBParams<Params> {
        public Params(@NonNull Context context) { super(context); }
    }
}
