/*
 * Fields for a PUT on a social group addressed by its id. It has integer join and leave fields and
 * an integer that sets whether membership is visible.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SocialGroupPutRequestParamSet extends AbstractPutRequestParamSet<SocialGroup> {

    public final AbstractHTTPRequestParam<Integer> join = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> leave = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> is_membership_visible = new AbstractHTTPRequestParam<>();

    public SocialGroupPutRequestParamSet(int id) {
        super(SocialGroup.class, id);
    }
}
