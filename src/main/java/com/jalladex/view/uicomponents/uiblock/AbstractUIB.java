package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import layout.Padding;
import utils.ViewUtils;

/**
 * A UI block: a view built once and filled from its params. Every block has a public constructor
 * taking a Context, which {@link UIBlocksContainer} uses to make it.
 */
public abstract class AbstractUIB {
    
    @NonNull protected final Context context;
    
    @Nullable protected AbstractUIBParams<?> params;
    
    @Nullable private View inflatedView;
    
    public AbstractUIB(@NonNull Context context) { this.context = context; }
    
    /** Builds the block's view, once. */
    @NonNull protected abstract View createView();
    
    /** Shows the params on the view built by {@link #createView()}. */
    protected abstract void bindParams(@NonNull AbstractUIBParams<?> params);
    
    /** The view that receives the params' click listener. */
    @NonNull protected View getClickableView() { return getInflatedView(); }
    
    @NonNull
    public View getInflatedView() {
        if (inflatedView == null) inflatedView = createView();
        return inflatedView;
    }
    
    public void setParams(@NonNull AbstractUIBParams<?> params) { setParams(params, true); }
    
    /**
     * Replaces the whole params. Blocks show the change at once: animated is accepted for callers
     * that ask for none.
     */
    public void setParams(@NonNull AbstractUIBParams<?> params, boolean animated) {
        this.params = params;
        final View view = getInflatedView();
        final Padding padding = params.paddingValues;
        if (padding != null) {
            view.setPadding(dip(padding.left), dip(padding.top), dip(padding.right), dip(padding.bottom));
        }
        final View clickableView = getClickableView();
        clickableView.setOnClickListener(params.onClickListener);
        clickableView.setClickable(params.onClickListener != null);
        bindParams(params);
    }
    
    public void setVisible(boolean visible) { getInflatedView().setVisibility(visible ? View.VISIBLE : View.GONE); }
    
    protected final int dip(float dip) { return Math.round(ViewUtils.dipToPixels(context, dip)); }
}
