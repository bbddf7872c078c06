package uiutils;

import android.content.ContentResolver;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;

/**
 * The app's bundled drawables as the web image views take them: by a resource URL.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The resource URL (android.resource://package/id) of a bundled drawable. */
    @NonNull
    public static String getResourceUrl(@DrawableRes int drawableResId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + R.class.getPackage().getName() + "/" + drawableResId;
    }

    /** A bundled drawable as an image. */
    public static class ResourceImage implements AbstractWebImageView.Image {
        @DrawableRes private final int drawableResId;

        public ResourceImage(@DrawableRes int drawableResId) {
            this.drawableResId = drawableResId;
        }

        @NonNull
        @Override
        public String getUrl() {
            return getResourceUrl(drawableResId);
        }
    }
}
