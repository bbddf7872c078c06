/*
 * Puts an image view in the left slot of a UIBBaseRowItem row and styles it on each bind, after
 * the base row has bound its own fields. The params give a square size, side margins, scale type,
 * an optional thin grey outline and the image; sizes are in dip and converted with dip().
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;

/**
 * A row with an image, from a URL or a bundled resource, on its left.
 */
public class UIBImageRowItem extends UIBBaseRowItem {
    
    private WebImageView imageView;
    
    public UIBImageRowItem(@NonNull Context context) { super(context); }
    
    @Nullable
    @Override
    protected View createLeftView() {
        imageView = new WebImageView(context);
        return imageView;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        // The base bind runs first; the same params object carries the base row's fields too,
        // since this Params extends UIBBaseRowItem.Params, so one cast covers both.
        super.bindParams(uibParams);
        final Params params = (Params) uibParams;
        final int size = dip(params.targetImageDimensionDip);
        // New layout params on each bind make a square of targetImageDimensionDip on both sides:
        // the default 40 gives a 40 by 40 dip image with a 16 dip gap to its right.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(dip(params.imageMarginLeftDip), 0, dip(params.imageMarginRightDip), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(params.imageScaleType);
        if (params.hasImageOutline) {
            final GradientDrawable outline = new GradientDrawable();
            // The stroke is at least one pixel, as half a dip may convert to less; the 1 px
            // padding insets the image so it does not draw over the stroke.
            outline.setStroke(Math.max(1, dip(0.5f)), Color.LTGRAY);
            imageView.setBackground(outline);
            imageView.setPadding(1, 1, 1, 1);
        } else {
            // Both branches set background and padding, so a view bound with an outline and later
            // rebound without one loses both the stroke and the inset.
            imageView.setBackground(null);
            imageView.setPadding(0, 0, 0, 0);
        }
        imageView.setImage(params.image);
    }
    
    public static class Params extends UIBBaseRowItem.Params {
        int targetImageDimensionDip = 40;
        /**
         * CENTER_CROP fills the square and crops what overflows, so images that are not square
         * keep their proportions.
         */
        @NonNull ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
        int imageMarginLeftDip = 0;
        int imageMarginRightDip = 16;
        boolean hasImageOutline = true;
        @Nullable AbstractWebImageView.Image image;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setTargetImageDimensionDip(int targetImageDimensionDip) {
            this.targetImageDimensionDip = targetImageDimensionDip;
            return this;
        }
        
        public Params setImageScaleType(@NonNull ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }
        
        public Params setImageMarginLeftDip(int imageMarginLeftDip) {
            this.imageMarginLeftDip = imageMarginLeftDip;
            return this;
        }
        
        public Params setImageMarginRightDip(int imageMarginRightDip) {
            this.imageMarginRightDip = imageMarginRightDip;
            return this;
        }
        
        public Params setHasImageOutline(boolean hasImageOutline) {
            this.hasImageOutline = hasImageOutline;
            return this;
        }
        
        public Params setImage(@Nullable AbstractWebImageView.Image image) {
            this.image = image;
            return this;
        }
    }
}
