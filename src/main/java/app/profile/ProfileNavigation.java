package app.profile;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.view.MainView;

import userprofile.UserProfilePage;

/**
 * Opens the profiles of community members.
 */
public final class ProfileNavigation {

    private ProfileNavigation() {
    }

    /** Opens the member's profile; users are the members that have one. */
    public static void openMemberProfile(@NonNull MainView host, @NonNull CommunityMemberInterface.CommunityMemberType type, int memberId) {
        if (type == CommunityMemberInterface.CommunityMemberType.USER) {
            UserProfilePage.open(host, memberId);
        }
    }
}
