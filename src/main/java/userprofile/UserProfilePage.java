package userprofile;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;

import profile.ProfileSubpage;
import profile.header.MyProfilePage;

/**
 * Opens a user's profile: the own profile for the signed-in user, else the other user's page.
 */
public final class UserProfilePage {

    private UserProfilePage() {
    }

    public static void open(@NonNull MainView mainView, int userId) {
        final User currentUser = mainView.getController().getSessionModel().getCurrentUser();
        mainView.openPage(currentUser != null && currentUser.id == userId
                ? new MyProfilePage(mainView)
                : ProfileSubpage.forOtherUser(mainView, userId));
    }
}
