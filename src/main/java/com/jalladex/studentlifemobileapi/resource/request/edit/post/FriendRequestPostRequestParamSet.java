/*
 * Sends a friend request to the user whose id is given. other_user_id is the only param sent.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FriendRequestPostRequestParamSet extends AbstractPostRequestParamSet<FriendRequest> {

    public final AbstractHTTPRequestParam<Integer> other_user_id = new AbstractHTTPRequestParam<>();

    public FriendRequestPostRequestParamSet(int otherUserId) {
        super(FriendRequest.class);
        other_user_id.setValue(otherUserId);
    }
}
