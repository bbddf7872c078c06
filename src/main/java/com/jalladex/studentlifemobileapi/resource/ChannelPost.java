/*
 * Web API resource at the /channel_posts path, with no data fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ChannelPost extends AbstractResource {

    public static final String RESOURCE_PATH = "/channel_posts";
}
