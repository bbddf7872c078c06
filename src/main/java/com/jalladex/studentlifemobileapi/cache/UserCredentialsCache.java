package com.jalladex.studentlifemobileapi.cache;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.factory.ResourceFactory;

import org.json.JSONObject;

/**
 * What the bridge keeps of the signed-in user: the login credentials (the password as its MD5
 * hash) for reconnecting, the school chosen at login, the user and the session. Its content can be
 * written to text and read back, so the app can keep it between runs.
 */
public class UserCredentialsCache {

    private Integer schoolGroupId;
    private Integer schoolId;
    private String userEmail;
    private String userPasswordMD5Hash;
    private User user;
    private Session session;

    public synchronized void cacheUserInfos(@Nullable Integer schoolGroupId, @Nullable Integer schoolId, @Nullable String userEmail, @Nullable String userPasswordMD5Hash) {
        this.schoolGroupId = schoolGroupId;
        this.schoolId = schoolId;
        this.userEmail = userEmail;
        this.userPasswordMD5Hash = userPasswordMD5Hash;
    }

    public synchronized Integer getSchoolGroupId() {
        return schoolGroupId;
    }

    public synchronized Integer getSchoolId() {
        return schoolId;
    }

    public synchronized String getUserEmail() {
        return userEmail;
    }

    public synchronized String getUserPasswordMD5Hash() {
        return userPasswordMD5Hash;
    }

    public synchronized User getUser() {
        return user;
    }

    public synchronized void setUser(@Nullable User user) {
        this.user = user;
    }

    public synchronized Session getSession() {
        return session;
    }

    public synchronized void setSession(@Nullable Session session) {
        this.session = session;
    }

    public synchronized String getCacheContentToString() throws Exception {
        JSONObject content = new JSONObject();
        content.put("school_group_id", schoolGroupId);
        content.put("school_id", schoolId);
        content.put("user_email", userEmail);
        content.put("user_password_md5", userPasswordMD5Hash);
        content.put("user", user == null ? null : ResourceFactory.toJSON(user));
        content.put("session", session == null ? null : ResourceFactory.toJSON(session));
        return content.toString();
    }

    /**
     * Replaces the content with text written by getCacheContentToString. source is where the app
     * kept that text; the text has the same form whatever the source.
     */
    public synchronized void setCacheContent(String cacheContent, int source) throws Exception {
        JSONObject content = new JSONObject(cacheContent);
        schoolGroupId = content.has("school_group_id") ? content.getInt("school_group_id") : null;
        schoolId = content.has("school_id") ? content.getInt("school_id") : null;
        userEmail = content.optString("user_email", null);
        userPasswordMD5Hash = content.optString("user_password_md5", null);
        user = content.has("user") ? ResourceFactory.createResourceFromJSON(User.class, content.getString("user")) : null;
        session = content.has("session") ? new Session(content.getString("session")) : null;
    }
}
