package app.session;

import androidx.annotation.NonNull;

/**
 * The user's notifications as the app counts them: the unread inbox messages.
 */
public class NotificationCenter {

    @NonNull private final PageController controller;

    public NotificationCenter(@NonNull PageController controller) {
        this.controller = controller;
    }

    /** Fetches the unread count again into the user model. */
    public void refresh() {
        controller.getApiRepository().fetchUnreadInboxCount(count -> controller.getModels().getUserModel().setUnreadInboxCount(count));
    }
}
