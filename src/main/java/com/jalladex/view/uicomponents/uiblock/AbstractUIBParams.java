package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import layout.Padding;

/**
 * What a UI block shows. Each block class declares its params as a nested class named Params; the
 * block that shows a params object is the class it is nested in.
 *
 * @param <T> the params class its setters return
 */
public abstract class AbstractUIBParams<T extends AbstractUIBParams<T>> {
    
    @NonNull protected final Context context;
    
    /** Null keeps the block's own padding. */
    @Nullable Padding paddingValues;
    
    @Nullable View.OnClickListener onClickListener;
    
    @Nullable private Object associatedObject;
    
    public AbstractUIBParams(@NonNull Context context) { this.context = context; }
    
    @SuppressWarnings("unchecked")
    @NonNull protected final T self() { return (T) this; }
    
    public T setPaddingValues(@Nullable Padding paddingValues) {
        this.paddingValues = paddingValues;
        return self();
    }
    
    /**
     * A null listener leaves the block not clickable.
     */
    public T setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return self();
    }
    
    /**
     * The object the block was made from, such as the item of a list row.
     */
    public T setAssociatedObject(@Nullable Object associatedObject) {
        this.associatedObject = associatedObject;
        return self();
    }
    
    @Nullable
    public static Object getAssociatedObject(@Nullable AbstractUIBParams<?> params) {
        return params == null ? null : params.associatedObject;
    }
}
