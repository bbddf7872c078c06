package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A photo shown whole, at the size of the view.
 */
public class WebPhotoView extends WebImageView {
    
    public WebPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    
    /** Images are shown as downloaded, never scaled down, so this is setBitmapUrl. */
    public void setBitmapUrlFullQuality(@Nullable String url) { setBitmapUrl(url); }
}
