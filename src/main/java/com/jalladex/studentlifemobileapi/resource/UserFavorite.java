/*
 * A favorite: its own id plus an integer object type and object id.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserFavorite extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_favorites";

    public int id, obj_type, obj_id;
}
