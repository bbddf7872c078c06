package guard;

import androidx.annotation.NonNull;

import com.jalladex.view.MainView;

/**
 * Tells whether the app may open pages of the signed-in user: not while signed out or connecting,
 * nor once the app's Activity is finishing.
 */
public class SessionGuard {

    public static boolean isBlocked(@NonNull MainView mainView) {
        return mainView.isFinishing() || mainView.getController().getSessionModel().getStatus() != 2;
    }
}
