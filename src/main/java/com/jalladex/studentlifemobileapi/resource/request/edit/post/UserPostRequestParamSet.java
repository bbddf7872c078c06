/*
 * Carries the fields for creating a user by POST: school and persona ids, integration data and
 * academic account credentials, and the account's email, password and names. The constructor turns
 * on token authentication and applies the caller's dev-environment flag. Every field starts empty
 * for the caller to fill.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserPostRequestParamSet extends AbstractPostRequestParamSet<User> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_persona_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> integration_data_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> academic_account_username = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> academic_account_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> email = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> firstname = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> lastname = new AbstractHTTPRequestParam<>();

    public UserPostRequestParamSet(boolean integrationDevEnv) {
        super(User.class);
        // Token authentication is enabled in the constructor, so every instance has it whichever
        // fields the caller later fills.
        setTokenAuthentication(true);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
