/*
 * Lists the signed-in user's friends, username over what each is looking for, then opens a tapped
 * friend's profile. load passes the user's own id twice and the range 1 to MAX_FRIENDS, and
 * listCallback turns the answer into rows.
 */
package profile.header;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;

import profile.ItemListPage;
import userprofile.UserProfilePage;

/**
 * The signed-in user's friends, each opening the friend's profile.
 */
public class FriendsPage extends ItemListPage<User> {

    /**
     * Last position requested, so any friends past the 500th are never fetched or shown.
     */
    private static final int MAX_FRIENDS = 500;

    public FriendsPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_friends;
    }

    @Override
    protected void load() {
        // Read at each load, so the list belongs to whoever is signed in when the page opens.
        final int userId = controller.getSessionModel().getCurrentUser().id;
        // The bridge reads these as (signed-in user, user whose friends, first, last).
        controller.getApiRepository().getUserFriends(userId, userId, 1, MAX_FRIENDS, listCallback());
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull User friend) {
        return friend.username;
    }

    @Nullable
    @Override
    protected String getRowDescription(@NonNull User friend) {
        return friend.looking_for;
    }

    @Override
    protected void onItemClicked(@NonNull User friend) {
        // Only the friend's id is handed to the profile page.
        UserProfilePage.open(mainView, friend.id);
    }
}
