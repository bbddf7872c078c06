/*
 * The constructor builds the block and adds its inflated view as a child of this frame, so
 * inflating this view from XML also creates the block; setParams only forwards to the block, which
 * does the binding.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link UIBLinkPreviewsGroup} as a view, for layouts.
 */
public class UIBVLinkPreviewsGroup extends FrameLayout {
    
    @NonNull private final UIBLinkPreviewsGroup group;
    
    public UIBVLinkPreviewsGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        group = new UIBLinkPreviewsGroup(context);
        addView(group.getInflatedView());
    }
    
    public void setParams(@NonNull UIBLinkPreviewsGroup.Params params) { group.setParams(params); }
}
