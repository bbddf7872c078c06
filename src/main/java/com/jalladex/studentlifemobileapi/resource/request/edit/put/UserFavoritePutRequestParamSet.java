/*
 * Builds a PUT on user favorites with no path parameter. favorite_ids is set from the constructor
 * argument at construction.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import java.util.List;

public class UserFavoritePutRequestParamSet extends AbstractPutRequestParamSet<UserFavorite> {

    public final AbstractHTTPRequestParam<List<Integer>> favorite_ids = new AbstractHTTPRequestParam<>();

    public UserFavoritePutRequestParamSet(List<Integer> favoriteIds) {
        super(UserFavorite.class);
        favorite_ids.setValue(favoriteIds);
    }
}
