package com.jalladex.studentlifemobileapi;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.User;

/**
 * How the bridge tells the app about its connection. States: 0 disconnected, 1 connecting,
 * 2 connected.
 */
public interface SLMAPICallBack {

    void setConnectionState(byte state, @Nullable User user);

    /** loggedOut is true when the state comes from a logout. */
    default void setConnectionState(byte state, @Nullable User user, boolean loggedOut) {
        setConnectionState(state, user);
    }

    /** A connection was refused with this HTTP status code and body. */
    void connectionHttpErrorOccurred(int httpResponseCode, @Nullable String httpResponseBody);

    /** The server could not be reached after every attempt. */
    void networkErrorOccurred();

    /** The server asks the user to verify their account. */
    void userVerifyErrorOccurred();

    /** The user's account is restricted. */
    void userRestrictedErrorOccurred();

    /** Credentials restored from a cache hold a user: the app may show it as connected. */
    void setInitialConnectionState();
}
