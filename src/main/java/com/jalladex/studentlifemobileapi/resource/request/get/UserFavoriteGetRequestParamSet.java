/*
 * Query parameter for fetching user favorites: a single Integer param named all, null until set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserFavoriteGetRequestParamSet extends AbstractGetRequestParamSet<UserFavorite> {

    public final AbstractHTTPRequestParam<Integer> all = new AbstractHTTPRequestParam<>();

    public UserFavoriteGetRequestParamSet() {
        super(UserFavorite.class);
    }
}
