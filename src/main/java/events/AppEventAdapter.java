package events;

import androidx.annotation.NonNull;

/**
 * An AppEventListener that does nothing: override the events wanted.
 */
public class AppEventAdapter implements AppEventListener {

    @Override
    public void onForegroundChanged(boolean foreground) {
    }

    @Override
    public void onImageSelected(@NonNull ImageResult request) {
    }
}
