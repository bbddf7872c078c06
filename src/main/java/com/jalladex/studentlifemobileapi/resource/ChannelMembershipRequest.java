/*
 * Resource at /channel_membership_requests, declaring no data fields of its own.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ChannelMembershipRequest extends AbstractResource {

    public static final String RESOURCE_PATH = "/channel_membership_requests";
}
