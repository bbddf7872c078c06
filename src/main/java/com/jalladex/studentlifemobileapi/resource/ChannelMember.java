/*
 * Resource at /channel_members, also typed as a CommunityMemberInterface.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ChannelMember extends AbstractResource implements CommunityMemberInterface {

    public static final String RESOURCE_PATH = "/channel_members";
}
