package com.jalladex.middlewareapi;

/**
 * The middleware session of the signed-in user, sent with every call as the MWSessionAuth
 * header. Whoever signs the user in to the middleware sets it; until then calls go out without
 * the header.
 */
public class MWAPICredentials {

    private static final MWAPICredentials INSTANCE = new MWAPICredentials();

    private volatile String user;
    private volatile String sessionId;

    public static MWAPICredentials getInstance() {
        return INSTANCE;
    }

    public void set(String user, String sessionId) {
        this.user = user;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUser() {
        return user;
    }
}
