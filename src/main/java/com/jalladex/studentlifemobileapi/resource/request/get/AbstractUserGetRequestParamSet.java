/*
 * Shared filter params for GET requests on users, which concrete user queries extend. All fields
 * start empty, and the protected constructor fixes the resource class to User and applies the
 * dev-environment flag.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

/**
 * The filters of user requests. With none set, the request gives the current user.
 */
public abstract class AbstractUserGetRequestParamSet extends AbstractGetRequestParamSet<User> {

    /**
     * start_end takes a Range<Integer> and exists alongside the separate Integer start and end
     * params below.
     */
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> user_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> friends_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> with_friends = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> start = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> end = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> name = new AbstractHTTPRequestParam<>();

    /**
     * Only subclasses can call this constructor, and they pass the dev-environment flag through;
     * no path parameter is given.
     */
    protected AbstractUserGetRequestParamSet(boolean integrationDevEnv) {
        super(User.class);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
