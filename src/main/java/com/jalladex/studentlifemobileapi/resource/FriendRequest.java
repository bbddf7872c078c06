/*
 * A friend request identified by its id, with its web API path.
 */
package com.jalladex.studentlifemobileapi.resource;

public class FriendRequest extends AbstractResource {

    public static final String RESOURCE_PATH = "/friend_requests";

    public int id;
}
