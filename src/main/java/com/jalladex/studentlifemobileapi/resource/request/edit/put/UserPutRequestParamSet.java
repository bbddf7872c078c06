/*
 * Fields for a PUT on a user: profile data such as names, avatar and cover URLs, looking_for and a
 * secondary email. It also has password change, block and unfriend fields, school and persona ids,
 * and terms-of-service acceptance. Both constructors apply the dev-environment flag and pass the
 * optional id as the path parameter.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserPutRequestParamSet extends AbstractPutRequestParamSet<User> {

    public final AbstractHTTPRequestParam<String> secondary_email = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> cover_photo_url = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> firstname = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> lastname = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> looking_for = new AbstractHTTPRequestParam<>();
    /**
     * new_password sits in the same param set as current_password, so a password change can carry
     * both in one request.
     */
    public final AbstractHTTPRequestParam<String> new_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> current_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> avatar_url = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> avatar_thumb_url = new AbstractHTTPRequestParam<>();
    /**
     * is_remove_secondary_email, block and unfriend are Integer params, so callers pass numbers
     * rather than booleans.
     */
    public final AbstractHTTPRequestParam<Integer> is_remove_secondary_email = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> block = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> unfriend = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_persona_id = new AbstractHTTPRequestParam<>();
    /**
     * tos_last_edit_epoch is a Long, paired with the Boolean has_accepted_latest_tos.
     */
    public final AbstractHTTPRequestParam<Long> tos_last_edit_epoch = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Boolean> has_accepted_latest_tos = new AbstractHTTPRequestParam<>();

    public UserPutRequestParamSet(boolean integrationDevEnv) {
        // Without an id, null is passed, which reaches the base class as a one-element path
        // parameter array holding null.
        this(integrationDevEnv, null);
    }

    public UserPutRequestParamSet(boolean integrationDevEnv, Integer id) {
        super(User.class, id);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
