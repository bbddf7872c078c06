/*
 * Builds a list row once: an optional left view, then a vertical column of title and description
 * that takes the remaining width. bindParams fills the texts from a Params and hides the
 * description when it has no text; the Params setters return the same object for chaining.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A list row: a title over an optional description, after an optional left view that subclasses
 * supply.
 */
public class UIBBaseRowItem extends AbstractUIB {
    
    /**
     * Set only in createView, so bindParams needs the view built first, which setParams does
     * through getInflatedView.
     */
    private TextView titleView;
    private TextView descriptionView;
    
    public UIBBaseRowItem(@NonNull Context context) { super(context); }
    
    /** The view left of the texts, or null for none. */
    @Nullable protected View createLeftView() { return null; }
    
    @NonNull
    @Override
    protected View createView() {
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp, turned into whole pixels by dip().
        row.setMinimumHeight(dip(56));
        row.setPadding(dip(16), dip(8), dip(16), dip(8));
        final View leftView = createLeftView();
        if (leftView != null) row.addView(leftView);
        
        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        texts.addView(titleView);
        descriptionView = new TextView(context);
        texts.addView(descriptionView);
        // Width 0 with weight 1 gives the texts all the width the left view leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        // Params of any other class throw a ClassCastException here.
        final Params params = (Params) uibParams;
        titleView.setText(params.title);
        descriptionView.setText(params.description);
        // An empty string hides the description too, leaving the title alone.
        descriptionView.setVisibility(params.description == null || params.description.length() == 0 ? View.GONE : View.VISIBLE);
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable CharSequence title;
        @Nullable CharSequence description;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setTitle(@Nullable String title) {
            this.title = title;
            return this;
        }
        
        /**
         * The string is resolved at once with the params' context and stored as text.
         */
        public Params setTitle(@StringRes int titleResId) { return setTitle(context.getString(titleResId)); }
        
        public Params setDescription(@Nullable String description) {
            this.description = description;
            return this;
        }
    }
}
