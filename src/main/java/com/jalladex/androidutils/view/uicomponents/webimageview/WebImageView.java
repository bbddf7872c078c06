/*
 * Hands the base web image view a plain ImageView that starts centre-cropped. setScaleType can
 * then replace that scale type on the same inner view.
 */
package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web image in a plain image view, cropped to fill it unless told otherwise.
 */
public class WebImageView extends AbstractWebImageView {
    
    public WebImageView(Context context) { this(context, null); }
    
    public WebImageView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    
    @NonNull
    @Override
    protected ImageView createImageView(@NonNull Context context) {
        final ImageView imageView = new ImageView(context);
        // CENTER_CROP is only the starting value. WebPhotoView, for example, calls setScaleType
        // with FIT_CENTER right after construction.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
    
    /**
     * Acts on the inner view from getImageView, not on this wrapper, so the new type replaces the
     * CENTER_CROP set in createImageView.
     */
    public void setScaleType(@NonNull ImageView.ScaleType scaleType) { getImageView().setScaleType(scaleType); }
}
