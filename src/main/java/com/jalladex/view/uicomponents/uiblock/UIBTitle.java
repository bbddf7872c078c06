/*
 * Makes the description block a bold title at 20 sp, with 16 dip above the text and 8 dip below.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A bold title.
 */
public class UIBTitle extends UIBDescription {
    
    public UIBTitle(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final TextView textView = (TextView) super.createView();
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(dip(16), dip(16), dip(16), dip(8));
        return textView;
    }
    
    /**
     * Read by UIBDescription.createView, so the view starts at 20 sp; a text size set in the
     * params still replaces it at bind.
     */
    @Override
    protected int getDefaultTextSizeSP() { return 20; }
    
    public static class Params extends UIBDescription.Params {
        public Params(@NonNull Context context) { super(context); }
    }
}
