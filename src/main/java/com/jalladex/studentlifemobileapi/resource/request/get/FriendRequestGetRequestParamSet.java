/*
 * Declares parameters for FriendRequest get requests: other_user_id to pick a user, the
 * Integer-typed with_other_user_resource switch and a start_end Range. The constructor sets only
 * the resource class.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class FriendRequestGetRequestParamSet extends AbstractGetRequestParamSet<FriendRequest> {

    public final AbstractHTTPRequestParam<Integer> other_user_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> with_other_user_resource = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public FriendRequestGetRequestParamSet() {
        super(FriendRequest.class);
    }
}
