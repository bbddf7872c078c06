/*
 * Deletes a user with no path id. reason, cascade and delete_user_data are left unset by the
 * constructor and go into the JSON body only once the caller sets them.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserDeleteRequestParamSet extends AbstractDeleteRequestParamSet<User> {

    public final AbstractHTTPRequestParam<String> reason = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> cascade = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> delete_user_data = new AbstractHTTPRequestParam<>();

    public UserDeleteRequestParamSet() {
        super(User.class);
    }
}
