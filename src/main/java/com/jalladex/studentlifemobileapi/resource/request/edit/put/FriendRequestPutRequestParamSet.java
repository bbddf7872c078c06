/*
 * Fields for answering a friend request by PUT. The request id is the path parameter and the
 * answer is an integer field.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class FriendRequestPutRequestParamSet extends AbstractPutRequestParamSet<FriendRequest> {

    public final AbstractHTTPRequestParam<Integer> answer = new AbstractHTTPRequestParam<>();

    public FriendRequestPutRequestParamSet(int id) {
        super(FriendRequest.class, id);
    }
}
