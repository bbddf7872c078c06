package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import androidx.annotation.Nullable;

import utils.ViewUtils;

/**
 * The app's text field.
 */
public class REEditText extends EditText {
    
    public REEditText(Context context) { this(context, null); }
    
    public REEditText(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    
    /**
     * The app's text field look: 16 sp text from the top left, with 12 dip of padding.
     */
    public void applyDefaultSettings() {
        final int padding = Math.round(ViewUtils.dipToPixels(getContext(), 12));
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.TOP | Gravity.START);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}
