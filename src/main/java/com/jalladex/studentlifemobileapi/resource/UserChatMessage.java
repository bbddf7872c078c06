/*
 * A chat message whose only field is its text, read from JSON.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserChatMessage extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_chat_messages";

    public String message;
}
