/*
 * Tints its whole background in a single colour. The colour is applied as an SRC_IN colour filter
 * both when it changes and when a new background is set, so the two calls may come in either
 * order.
 */
package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A view whose background drawable, scaled to the view, is painted in one flat colour.
 */
public class ViewWithFlatScaledBackground extends View {
    
    /**
     * Null until setPaintColor is called; until then the background keeps its own colours.
     */
    @Nullable private Integer paintColor;
    
    public ViewWithFlatScaledBackground(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        applyPaintColor();
    }
    
    @Override
    public void setBackground(@Nullable Drawable background) {
        // mutate() keeps the filter on this view's drawable from reaching other views that share
        // the same drawable resource.
        super.setBackground(background == null ? null : background.mutate());
        applyPaintColor();
    }
    
    private void applyPaintColor() {
        final Drawable background = getBackground();
        if (background != null && paintColor != null) background.setColorFilter(paintColor, PorterDuff.Mode.SRC_IN);
    }
}
