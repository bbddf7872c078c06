/*
 * Shows a padded text block whose text, gravity, colour and size come from the params on each
 * bind. createView builds the view at the size returned by getDefaultTextSizeSP, which subclasses
 * override, and bindParams changes only the attributes the params set. setText changes the shown
 * text between binds.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A block of text.
 */
public class UIBDescription extends AbstractUIB {
    
    private TextView textView;
    
    public UIBDescription(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        textView = new TextView(context);
        textView.setPadding(dip(16), dip(4), dip(16), dip(4));
        // Calling the overridable getter here lets a subclass such as UIBTitle start at its own
        // size before any params are bound.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSizeSP());
        return textView;
    }
    
    protected int getDefaultTextSizeSP() { return 14; }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        textView.setText(params.text);
        // Each optional attribute is boxed so null can mean unset: a null field leaves the view as
        // it is, with the createView defaults or a value from an earlier bind.
        if (params.textGravity != null) textView.setGravity(params.textGravity);
        if (params.textColor != null) textView.setTextColor(params.textColor);
        if (params.textSizeSP != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSizeSP);
    }
    
    /**
     * Shows new text; the params keep it for the next bind.
     */
    public void setText(@Nullable String text) {
        // Before any params are bound there is nothing to keep the text in, so only the view
        // changes.
        if (params != null) ((Params) params).text = text;
        textView.setText(text);
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable CharSequence text;
        @Nullable Integer textGravity;
        @Nullable Integer textColor;
        /**
         * Applied with COMPLEX_UNIT_SP, so the size scales with the user's font size setting.
         */
        @Nullable Integer textSizeSP;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setText(@Nullable String text) {
            this.text = text;
            return this;
        }
        
        public Params setTextResId(@StringRes int textResId) { return setText(context.getString(textResId)); }
        
        public Params setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }
        
        public Params setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
        
        public Params setTextSizeSP(int textSizeSP) {
            this.textSizeSP = textSizeSP;
            return this;
        }
    }
}
