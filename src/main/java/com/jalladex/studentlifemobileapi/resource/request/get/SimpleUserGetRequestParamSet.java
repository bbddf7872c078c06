/*
 * Holds a liked_content_obj_type and liked_content_obj_id pair plus a start_end Range for
 * SimpleUser get requests. The constructor sets only the integration dev environment flag from its
 * argument and leaves token authentication untouched.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SimpleUser;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SimpleUserGetRequestParamSet extends AbstractGetRequestParamSet<SimpleUser> {

    public final AbstractHTTPRequestParam<Integer> liked_content_obj_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> liked_content_obj_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SimpleUserGetRequestParamSet(boolean integrationDevEnv) {
        super(SimpleUser.class);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
