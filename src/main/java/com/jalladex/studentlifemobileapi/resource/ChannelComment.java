/*
 * Web API resource at /channel_comments, with no data fields declared.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ChannelComment extends AbstractResource {

    public static final String RESOURCE_PATH = "/channel_comments";
}
