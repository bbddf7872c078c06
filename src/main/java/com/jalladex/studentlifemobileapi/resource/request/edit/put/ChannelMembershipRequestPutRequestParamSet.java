/*
 * Fields for a PUT on one channel membership request. The request id is the single path parameter,
 * and the only field is an integer status.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ChannelMembershipRequestPutRequestParamSet extends AbstractPutRequestParamSet<ChannelMembershipRequest> {

    public final AbstractHTTPRequestParam<Integer> status = new AbstractHTTPRequestParam<>();

    public ChannelMembershipRequestPutRequestParamSet(int id) {
        super(ChannelMembershipRequest.class, id);
    }
}
