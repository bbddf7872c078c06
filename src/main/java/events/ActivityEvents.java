package events;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * What the Activity reports to the pages' {@link ActivityListener}s.
 */
public final class ActivityEvents {

    private ActivityEvents() {
    }

    /** The result of an activity started for a result; image is the picked image, if any. */
    public static final class ActivityResult {
        public final int requestCode;
        @Nullable public final Bitmap image;

        public ActivityResult(int requestCode, @Nullable Bitmap image) {
            this.requestCode = requestCode;
            this.image = image;
        }
    }
}
