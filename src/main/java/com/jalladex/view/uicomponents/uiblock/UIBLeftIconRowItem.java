/*
 * Puts a 24 dip icon with a 16 dip right margin in the left slot of a UIBBaseRowItem row and, on
 * each bind after the base row's, sets its drawable and tint. The tint comes from the params if
 * set, otherwise from getDefaultIconColor, which subclasses override;
 * UIBLeftNeutralColorIconRowItem returns grey.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A row with an icon on its left, tinted with the params' icon colour.
 */
public class UIBLeftIconRowItem extends UIBBaseRowItem {
    
    private ImageView iconView;
    
    public UIBLeftIconRowItem(@NonNull Context context) { super(context); }
    
    /** The tint of an icon whose params set no colour; null leaves it as drawn. */
    @Nullable protected Integer getDefaultIconColor() { return null; }
    
    @Nullable
    @Override
    protected View createLeftView() {
        iconView = new ImageView(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip(24), dip(24));
        layoutParams.rightMargin = dip(16);
        iconView.setLayoutParams(layoutParams);
        return iconView;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        super.bindParams(uibParams);
        final Params params = (Params) uibParams;
        iconView.setImageResource(params.iconImageResId);
        // The params' colour wins; without one a subclass default such as grey applies; with
        // neither, clearColorFilter removes any tint left from an earlier bind.
        final Integer iconColor = params.iconColor != null ? params.iconColor : getDefaultIconColor();
        // SRC_IN keeps the drawable's alpha and replaces its colours, so the icon's shape is
        // filled with one solid tint.
        if (iconColor != null) iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        else iconView.clearColorFilter();
    }
    
    public static class Params extends UIBBaseRowItem.Params {
        @DrawableRes int iconImageResId;
        /**
         * Boxed so null can mean setIconColor was never called.
         */
        @Nullable Integer iconColor;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setIconImageResId(@DrawableRes int iconImageResId) {
            this.iconImageResId = iconImageResId;
            return this;
        }
        
        public Params setIconColor(int iconColor) {
            this.iconColor = iconColor;
            return this;
        }
    }
}
