package sessionmanager;

/**
 * Changes of the session; each callback does nothing unless overridden.
 */
public interface SessionManagerListener {

    /** The session status changed (opened, closed, connecting). */
    default void onSessionStatusChanged() {
    }

    /** The current user, or the app configuration or integrations their pages read, was reloaded or updated. */
    default void currentUserUpdated() {
    }

    /** An update of the current user started (true) or ended (false). */
    default void userUpdateStateChanged(boolean running) {
    }
}
