/*
 * An inbox entry: the other user, filled as a nested User, and the unread count.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserInbox extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_inboxes";

    public User other_user;
    public int num_unread;
}
