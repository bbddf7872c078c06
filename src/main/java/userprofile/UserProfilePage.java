package userprofile;

import com.jalladex.view.MainView;

/**
 * TEMPORARY placeholder so the social area compiles before the profile team's UserProfilePage
 * lands; the profile team's file replaces it.
 */
public class UserProfilePage {

    public static void open(MainView mainView, int userId) {
    }
}
