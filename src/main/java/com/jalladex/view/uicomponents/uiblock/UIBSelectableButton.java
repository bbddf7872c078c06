/*
 * Builds a padded FrameLayout row holding the button from createButton, a CheckBox here, which
 * subclasses replace. Each bind sets the button's text and checked flag from the params and the
 * row's background from the style: light grey for CHECKBOX, transparent for
 * CHECKBOX_NO_BACKGROUND.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A checkbox row. Its checked state comes from the params only: a tap goes to the params' click
 * listener, which sets new params to change it.
 */
public class UIBSelectableButton extends AbstractUIB {
    
    public enum UIBSelectableButtonStyle {
        CHECKBOX, CHECKBOX_NO_BACKGROUND
    }
    
    private CompoundButton button;
    
    public UIBSelectableButton(@NonNull Context context) { super(context); }
    
    @NonNull protected CompoundButton createButton() { return new CheckBox(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final FrameLayout row = new FrameLayout(context);
        row.setPadding(dip(16), dip(4), dip(16), dip(4));
        button = createButton();
        // With click and focus off, the button neither toggles itself nor consumes taps, which are
        // left to the row, so the check mark changes only through setChecked in a bind.
        button.setClickable(false);
        button.setFocusable(false);
        row.addView(button);
        return row;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        button.setText(params.text);
        button.setChecked(params.selected);
        // The colour goes on the row, the inflated view, not the button, so the grey also fills
        // the 16 dip side padding.
        getInflatedView().setBackgroundColor(params.selectableButtonStyle == UIBSelectableButtonStyle.CHECKBOX
                ? Color.rgb(245, 245, 245) : Color.TRANSPARENT);
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable CharSequence text;
        /**
         * Unchecked by default; the state changes only when new params with setSelected(true) are
         * bound.
         */
        boolean selected = false;
        @NonNull UIBSelectableButtonStyle selectableButtonStyle = UIBSelectableButtonStyle.CHECKBOX;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setText(@StringRes int textResId) {
            this.text = context.getString(textResId);
            return this;
        }
        
        public Params setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }
        
        public Params setSelectableButtonStyle(@NonNull UIBSelectableButtonStyle selectableButtonStyle) {
            this.selectableButtonStyle = selectableButtonStyle;
            return this;
        }
    }
}
