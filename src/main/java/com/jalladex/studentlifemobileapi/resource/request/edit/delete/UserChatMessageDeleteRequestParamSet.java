/*
 * Deletes a chat message with no path param. The message is named only by message_id and
 * other_user_id in the body, which the caller must set.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserChatMessageDeleteRequestParamSet extends AbstractDeleteRequestParamSet<UserChatMessage> {

    public final AbstractHTTPRequestParam<Integer> message_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> other_user_id = new AbstractHTTPRequestParam<>();

    public UserChatMessageDeleteRequestParamSet() {
        super(UserChatMessage.class);
    }
}
