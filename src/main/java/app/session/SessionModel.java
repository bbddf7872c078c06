package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPICallBack;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.User;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import sessionmanager.SessionManagerListener;

/**
 * The session as the web API bridge reports it: its status (0 signed out, 1 connecting, 2 signed
 * in), the current user and the user updates under way. The session listeners hear of each change.
 */
public class SessionModel implements SLMAPICallBack {

    @NonNull private final PageController controller;
    private volatile int status;
    @Nullable private volatile User currentUser;
    private final Set<Object> pendingOperations = new HashSet<>();

    SessionModel(@NonNull PageController controller) {
        this.controller = controller;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(@Nullable User user) {
        currentUser = user;
        currentUserUpdated();
    }

    /** Tells the session listeners that the current user, or what their pages read with it, changed. */
    void currentUserUpdated() {
        for (SessionManagerListener listener : controller.getSessionListeners().getListeners()) {
            listener.currentUserUpdated();
        }
    }

    /** The signed-in user's school, whose account the school-scoped calls are made for. */
    @Nullable
    public Integer getCurrentAccountId() {
        User user = currentUser;
        return user == null ? null : user.school_id;
    }

    /** The signed-in user's school, else the school selected before signing in. */
    @Nullable
    public Integer getCurrentSchoolId() {
        User user = currentUser;
        if (user != null) {
            return user.school_id;
        }
        School school = controller.getModels().getSchoolModel().getSelectedSchool();
        return school == null ? null : school.id;
    }

    /** The session's settings: the features of the app configuration. */
    @NonNull
    public AppConfig.Features getSettings() {
        return controller.getAppConfig().getFeatures();
    }

    /** True while an update of the current user runs. */
    public boolean isUpdatingUser() {
        synchronized (pendingOperations) {
            return !pendingOperations.isEmpty();
        }
    }

    public void addPendingOperation(@NonNull Object operation) {
        boolean started;
        synchronized (pendingOperations) {
            started = pendingOperations.isEmpty();
            pendingOperations.add(operation);
        }
        if (started) {
            for (SessionManagerListener listener : controller.getSessionListeners().getListeners()) {
                listener.userUpdateStateChanged(true);
            }
        }
    }

    public void removePendingOperation(@NonNull Object operation) {
        boolean ended;
        synchronized (pendingOperations) {
            ended = pendingOperations.remove(operation) && pendingOperations.isEmpty();
        }
        if (ended) {
            for (SessionManagerListener listener : controller.getSessionListeners().getListeners()) {
                listener.userUpdateStateChanged(false);
            }
        }
    }

    public void addSessionListener(@NonNull SessionManagerListener listener) {
        controller.getSessionListeners().addListener(listener);
    }

    public void removeSessionListener(@Nullable SessionManagerListener listener) {
        controller.getSessionListeners().removeListener(listener);
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        for (SessionManagerListener listener : controller.getSessionListeners().getListeners()) {
            listener.onSessionStatusChanged();
        }
    }

    // +------------------------------+
    // | the bridge's SLMAPICallBack  |
    // +------------------------------+

    @Override
    public void setConnectionState(byte state, @Nullable User user) {
        setConnectionState(state, user, false);
    }

    @Override
    public void setConnectionState(byte state, @Nullable User user, boolean loggedOut) {
        // Signed in, the user comes with the state; signed out, the user is gone. A failed
        // connection keeps the user the app already shows.
        if (state == 2 && user != null) {
            setCurrentUser(user);
        } else if (loggedOut) {
            // What belonged to the signed-out user goes with them.
            controller.getModels().getUserModel().setOnboarding(null);
            controller.getModels().getUserModel().setFavorites(Collections.emptyList());
            controller.getOnboardingModel().setSelectedPersona(null);
            setCurrentUser(null);
        }
        setStatus(state);
    }

    @Override
    public void connectionHttpErrorOccurred(int httpResponseCode, @Nullable String httpResponseBody) {
        controller.showMessage(httpResponseCode);
    }

    @Override
    public void networkErrorOccurred() {
        controller.showMessage(null);
    }

    @Override
    public void userVerifyErrorOccurred() {
        controller.showMessage(403);
    }

    @Override
    public void userRestrictedErrorOccurred() {
        controller.showMessage(403);
    }

    @Override
    public void setInitialConnectionState() {
        setStatus(2);
    }
}
