/*
 * Deletes the user favorite whose integer id is the only path param.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.UserFavorite;

public class UserFavoriteDeleteRequestParamSet extends AbstractDeleteRequestParamSet<UserFavorite> {

    public UserFavoriteDeleteRequestParamSet(int id) {
        super(UserFavorite.class, id);
    }
}
