/*
 * Shows one button stretched across its row inside a LinearLayout wrapper, built once in
 * createView and restyled on every bind. bindParams copies the params' text, enabled flag and
 * optional style onto the button, then rewrites its margins. getClickableView points click
 * handling at the button rather than the wrapper, so taps that land on the margins are not
 * handled.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jalladex.androidutils.view.uicomponents.REButton;
import com.jalladex.androidutils.view.uicomponents.RERippleTouchFeedbackView;

/**
 * A full-width button; the params' click listener goes to the button, which takes no clicks while
 * disabled.
 */
public class UIBButton extends AbstractUIB {
    
    private REButton button;
    
    public UIBButton(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        // The wrapper exists so the button carries LinearLayout.LayoutParams, which bindParams
        // later reads back and edits.
        final LinearLayout container = new LinearLayout(context);
        button = new REButton(context);
        container.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return container;
    }
    
    @NonNull
    @Override
    protected View getClickableView() {
        return button;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        button.setText(params.text);
        button.setEnabled(params.buttonEnabled);
        // With no style the button keeps the background and text colour REButton gives it; with
        // one, the style's background replaces it and the text is set to white so it reads on that
        // background.
        if (params.reStyle != null) {
            button.setBackground(params.reStyle.createBackground());
            button.setTextColor(Color.WHITE);
        }
        // The cast holds because createView added the button with LinearLayout.LayoutParams;
        // editing them in place keeps its MATCH_PARENT width.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        // Order is left, top, right, bottom: the horizontal margin goes on both sides and the
        // bottom is fixed at 16 dip, so the defaults give 16 dip on all four sides.
        layoutParams.setMargins(dip(params.buttonMarginDIPH), dip(params.buttonMarginTopDIP), dip(params.buttonMarginDIPH), dip(16));
        button.setLayoutParams(layoutParams);
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable CharSequence text;
        @Nullable RERippleTouchFeedbackView.Attrs reStyle;
        int buttonMarginTopDIP = 16;
        int buttonMarginDIPH = 16;
        /**
         * True by default, so the button takes clicks unless the caller turns it off.
         */
        boolean buttonEnabled = true;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setText(@StringRes int textResId) {
            this.text = context.getString(textResId);
            return this;
        }
        
        public Params setREStyle(@Nullable RERippleTouchFeedbackView.Attrs reStyle) {
            this.reStyle = reStyle;
            return this;
        }
        
        public Params setButtonMarginTopDIP(int buttonMarginTopDIP) {
            this.buttonMarginTopDIP = buttonMarginTopDIP;
            return this;
        }
        
        /** The margin on each side. */
        public Params setButtonMarginDIPH(int buttonMarginDIPH) {
            this.buttonMarginDIPH = buttonMarginDIPH;
            return this;
        }
        
        public Params setButtonEnabled(boolean buttonEnabled) {
            this.buttonEnabled = buttonEnabled;
            return this;
        }
    }
}
