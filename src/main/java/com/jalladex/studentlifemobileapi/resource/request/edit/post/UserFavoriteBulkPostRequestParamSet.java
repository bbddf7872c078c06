/*
 * Turns a list of (obj_type, obj_id) pairs into UserFavorite objects and stores them in the single
 * favorites param of a bulk POST.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import java.util.ArrayList;
import java.util.List;

import tuples.Pair;

public class UserFavoriteBulkPostRequestParamSet extends AbstractPostRequestParamSet<UserFavorite> {

    public final AbstractHTTPRequestParam<List<UserFavorite>> favorites = new AbstractHTTPRequestParam<>();

    /**
     * @param favorites the objects to add to the favorites, as (obj_type, obj_id) pairs
     */
    public UserFavoriteBulkPostRequestParamSet(List<Pair<Integer, Integer>> favorites) {
        super(UserFavorite.class);
        final List<UserFavorite> list = new ArrayList<>();
        // The loop builds one UserFavorite per pair, keeping input order and duplicates; for
        // example, [(3, 17)] yields one favorite with obj_type 3 and obj_id 17. A null list throws
        // NullPointerException here, and an empty list sets an empty list.
        for (Pair<Integer, Integer> pair : favorites) {
            final UserFavorite favorite = new UserFavorite();
            favorite.obj_type = pair.first();
            favorite.obj_id = pair.second();
            list.add(favorite);
        }
        this.favorites.setValue(list);
    }
}
