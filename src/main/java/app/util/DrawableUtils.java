package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalladex.androidutils.view.uicomponents.ViewWithFlatScaledBackground;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;

import utils.ViewUtils;

/**
 * Icons and drawables of the wall rows.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** An icon, given by its image URL. */
    public interface IconType extends AbstractWebImageView.Image {
    }

    /** Shows the drawable as the view's background, in the view's paint colour. */
    public static void setDrawable(@NonNull Context context, @NonNull ViewWithFlatScaledBackground view, int drawableResId) {
        view.setBackground(ViewUtils.getDrawable(context, drawableResId));
    }
}
