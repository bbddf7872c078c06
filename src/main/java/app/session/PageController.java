package app.session;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;

import app.events.listeners.MulticastListener;
import callbacks.ListenerCollection;
import sessionmanager.SessionManagerListener;
import utils.ViewUtils;

/**
 * What the pages reach through: the Activity and the listeners of the app's events.
 */
public class PageController {

    @NonNull private final MainView mainView;
    /** Model events, fanned out to the listeners of the open pages. */
    private final MulticastListener modelEvents = new MulticastListener();
    /** Session changes, fanned out to the listeners of the open pages. */
    private final ListenerCollection<SessionManagerListener> sessionListeners = new ListenerCollection<>();

    public PageController(@NonNull MainView mainView) {
        this.mainView = mainView;
    }

    /** The Activity. */
    @NonNull
    public MainView getMainActivity() {
        return mainView;
    }

    /** The page host: the same MainView as {@link #getMainActivity()}. */
    @NonNull
    public MainView getMainView() {
        return mainView;
    }

    @NonNull
    public MulticastListener getModelEvents() {
        return modelEvents;
    }

    @NonNull
    public ListenerCollection<SessionManagerListener> getSessionListeners() {
        return sessionListeners;
    }

    /** Tells the user what went wrong, from the HTTP status code of a failed request. */
    public void showMessage(@Nullable Integer httpCode) {
        final int messageResId;
        if (httpCode == null || httpCode <= 0) messageResId = R.string.error_no_connection;
        else if (httpCode == 401 || httpCode == 403) messageResId = R.string.error_access_denied;
        else if (httpCode == 404) messageResId = R.string.error_not_found;
        else if (httpCode >= 500) messageResId = R.string.error_server;
        else messageResId = R.string.error_generic;
        mainView.runOnUiThread(() -> Toast.makeText(mainView, messageResId, Toast.LENGTH_LONG).show());
    }

    /** Asks the camera or the gallery for an image; it comes back as an activity result. */
    public void pickImage(@NonNull ViewUtils.ImageSourceType source, int requestCode, boolean forceUseCompressedFile) {
        Intent intent;
        if (source == ViewUtils.ImageSourceType.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        mainView.startImagePick(intent, requestCode, forceUseCompressedFile);
    }

    @Nullable
    public static AccessibilityManager getAccessibilityManager(@NonNull Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
