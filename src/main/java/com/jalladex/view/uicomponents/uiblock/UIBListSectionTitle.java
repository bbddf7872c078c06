/*
 * Turns the description block into a section header: the same text view in bold, with 16 dip above
 * the text and 4 dip below, at the description's default 14 sp since the size getter is not
 * overridden.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The title of a section of a list.
 */
public class UIBListSectionTitle extends UIBDescription {
    
    public UIBListSectionTitle(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final TextView textView = (TextView) super.createView();
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(dip(16), dip(16), dip(16), dip(4));
        return textView;
    }
    
    public static class Params extends UIBDescription.Params {
        public Params(@NonNull Context context) { super(context); }
        
        public Params setTitleText(@Nullable String titleText) {
            // Delegates to the inherited setter but returns this Params type, so chained calls
            // keep this subclass's type.
            setText(titleText);
            return this;
        }
    }
}
