/*
 * Query parameters for fetching user inboxes by inbox id, with Integer blocked_only and
 * with_other_user_resource flags and an integer Range in start_end. All start null, and the
 * constructor binds the set to UserInbox.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserInbox;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UserInboxGetRequestParamSet extends AbstractGetRequestParamSet<UserInbox> {

    public final AbstractHTTPRequestParam<Integer> inbox_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> blocked_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> with_other_user_resource = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public UserInboxGetRequestParamSet() {
        super(UserInbox.class);
    }
}
