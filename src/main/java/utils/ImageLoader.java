package utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Shows images in image views.
 */
public class ImageLoader {

    /** Shows the app's drawable in the view. */
    public static void loadImage(@NonNull Context context, @NonNull ImageView imageView, @DrawableRes int drawableResId) {
        imageView.setImageDrawable(ViewUtils.getDrawable(context, drawableResId));
    }
}
