/*
 * Query parameters for fetching chat messages with a user: the other user's id and an integer
 * Range in start_end. Both start null, and the constructor binds the set to UserChatMessage.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UserChatMessageGetRequestParamSet extends AbstractGetRequestParamSet<UserChatMessage> {

    public final AbstractHTTPRequestParam<Integer> user_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public UserChatMessageGetRequestParamSet() {
        super(UserChatMessage.class);
    }
}
