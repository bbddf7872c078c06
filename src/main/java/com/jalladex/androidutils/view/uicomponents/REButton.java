/*
 * A plain Button subclass with the two standard view constructors, so it can be built in code or
 * inflated from a layout; it adds no behaviour.
 */
package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.Nullable;

/**
 * The app's button.
 */
public class REButton extends Button {
    
    public REButton(Context context) { super(context); }
    
    public REButton(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
}
