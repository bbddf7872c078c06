/*
 * Resource at /channel_post_interactions, declaring no data fields of its own.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ChannelPostInteraction extends AbstractResource {

    public static final String RESOURCE_PATH = "/channel_post_interactions";
}
