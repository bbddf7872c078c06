package app.session;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.User;

/**
 * Whether the user may change campus: not when the user's school is read-only (set by the school's
 * systems).
 */
public class CampusSettings {

    @NonNull private final PageController controller;

    CampusSettings(@NonNull PageController controller) {
        this.controller = controller;
    }

    public boolean isLocked() {
        User user = controller.getSessionModel().getCurrentUser();
        return user != null && user.read_only_fields != null && user.read_only_fields.contains("school_id");
    }
}
