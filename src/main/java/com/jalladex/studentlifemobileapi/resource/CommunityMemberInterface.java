package com.jalladex.studentlifemobileapi.resource;

/**
 * A member of a community (channel members, likers...).
 */
public interface CommunityMemberInterface {

    enum CommunityMemberType {
        USER(1), STORE(2);

        public final int typeCode;

        CommunityMemberType(int typeCode) {
            this.typeCode = typeCode;
        }
    }

    /** The member the current user acts as in channels (themself or a store they manage). */
    class UseAsMemberInfo {

        public final CommunityMemberType memberType;
        public final int memberId;

        public UseAsMemberInfo(CommunityMemberType memberType, int memberId) {
            this.memberType = memberType;
            this.memberId = memberId;
        }
    }
}
