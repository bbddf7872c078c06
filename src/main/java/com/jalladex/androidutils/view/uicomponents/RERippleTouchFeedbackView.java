package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.ViewUtils;

/**
 * A container that shows a ripple when touched, over the background its {@link Attrs} describe.
 */
public class RERippleTouchFeedbackView extends FrameLayout {
    
    public RERippleTouchFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackground(new Attrs(context, attrs, 0).createBackground());
    }
    
    /**
     * The look of a ripple-feedback view: a rounded fill of backgroundColor.
     */
    public static class Attrs {
        @NonNull private final Context context;
        /** Null: no fill, the ripple alone. */
        @Nullable public Integer backgroundColor;
        
        /** The attribute set and style are those of the view being styled; none is read here. */
        public Attrs(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            this.context = context;
        }
        
        @NonNull
        public Drawable createBackground() {
            GradientDrawable fill = null;
            if (backgroundColor != null) {
                fill = new GradientDrawable();
                fill.setColor(backgroundColor);
                fill.setCornerRadius(ViewUtils.dipToPixels(context, 4));
            }
            return new RippleDrawable(ColorStateList.valueOf(Color.argb(64, 0, 0, 0)), fill, null);
        }
    }
}
