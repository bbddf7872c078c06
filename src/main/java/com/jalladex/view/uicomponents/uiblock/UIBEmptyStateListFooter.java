/*
 * Builds a vertical, horizontally centred column with a 96 dip icon above a hint, padded 32 dip at
 * the sides and 48 dip above and below. bindParams sets the icon from a drawable resource id and
 * the hint from the string read when the params were built.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * What an empty list shows: an icon above a hint.
 */
public class UIBEmptyStateListFooter extends AbstractUIB {
    
    private ImageView iconView;
    private TextView hintTitleView;
    
    public UIBEmptyStateListFooter(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(dip(32), dip(48), dip(32), dip(48));
        iconView = new ImageView(context);
        layout.addView(iconView, new LinearLayout.LayoutParams(dip(96), dip(96)));
        hintTitleView = new TextView(context);
        // This gravity centres each line of a multi-line hint, while the column's gravity only
        // centres the view itself; the top padding puts the hint 16 dip below the icon.
        hintTitleView.setGravity(Gravity.CENTER);
        hintTitleView.setPadding(0, dip(16), 0, 0);
        layout.addView(hintTitleView);
        return layout;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        iconView.setImageResource(params.iconImageResId);
        // An id of 0, the field's value when setIconImageResId is never called, hides the icon
        // with GONE so no empty 96 dip box sits above the hint.
        iconView.setVisibility(params.iconImageResId == 0 ? View.GONE : View.VISIBLE);
        hintTitleView.setText(params.hintTitleText);
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @DrawableRes int iconImageResId;
        @Nullable String hintTitleText;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setIconImageResId(@DrawableRes int iconImageResId) {
            this.iconImageResId = iconImageResId;
            return this;
        }
        
        public Params setHintTitleText(@StringRes int hintTitleTextResId) {
            // The string is resolved here, once, so the params hold plain text and binding needs
            // no resource lookup.
            this.hintTitleText = context.getString(hintTitleTextResId);
            return this;
        }
    }
}
