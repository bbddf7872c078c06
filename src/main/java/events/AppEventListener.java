package events;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Events of the app as a whole, told by the Activity to the listeners it holds.
 */
public interface AppEventListener {

    /** The app came to the foreground (true) or left it (false). */
    void onForegroundChanged(boolean foreground);

    /** An image was picked for the request code that asked for it. */
    void onImageSelected(@NonNull ImageResult request);

    final class ImageResult {
        public final int requestCode;
        @NonNull public final Bitmap bitmap;

        public ImageResult(int requestCode, @NonNull Bitmap bitmap) {
            this.requestCode = requestCode;
            this.bitmap = bitmap;
        }
    }
}
