/*
 * Lets a form block sit in an XML layout: the two-argument constructor, the one layout inflation
 * calls, creates the block and adds its view, and setParams forwards the params to it for binding.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link UIBFormBlockContainer} as a view, for layouts.
 */
public class UIBVFormBlockContainer extends FrameLayout {
    
    @NonNull private final UIBFormBlockContainer container;
    
    public UIBVFormBlockContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        container = new UIBFormBlockContainer(context);
        addView(container.getInflatedView());
    }
    
    public void setParams(@NonNull UIBFormBlockContainer.Params params) { container.setParams(params); }
}
