/*
 * Holds the signed-in user's own data as plain in-memory state that other classes fill and read:
 * favorites, onboarding record, unread count and the member the user acts as. Fields are volatile
 * or a copy-on-write list, so readers on other threads see the latest value without locking.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tuples.Pair;

/**
 * What the app keeps of the signed-in user's own data: favorites, onboarding record, unread inbox
 * count, and the member the user acts as in channels (null: the user themself).
 */
public class UserModel {

    private final List<UserFavorite> favorites = new CopyOnWriteArrayList<>();
    @Nullable private volatile UserOnboarding onboarding;
    private volatile int unreadInboxCount;
    @Nullable private volatile Pair<CommunityMemberInterface.UseAsMemberInfo, List<Channel>> useAsMember;

    @NonNull
    public List<UserFavorite> getFavorites() {
        // Returns the live list, so callers see later changes and their own edits reach the model.
        return favorites;
    }

    /**
     * Clear then add is not atomic: a reader in between sees an empty list.
     */
    public void setFavorites(@NonNull List<UserFavorite> newFavorites) {
        favorites.clear();
        favorites.addAll(newFavorites);
    }

    public void addFavorite(@NonNull UserFavorite favorite) {
        favorites.add(favorite);
    }

    /**
     * Iterating a copy-on-write list walks a snapshot, so removing inside the loop is allowed and
     * every favorite with that id goes, not just the first.
     */
    public void removeFavorite(int id) {
        for (UserFavorite favorite : favorites) {
            if (favorite.id == id) {
                favorites.remove(favorite);
            }
        }
    }

    @Nullable
    public UserOnboarding getOnboarding() {
        return onboarding;
    }

    public void setOnboarding(@Nullable UserOnboarding userOnboarding) {
        onboarding = userOnboarding;
    }

    public void setUnreadInboxCount(int count) {
        unreadInboxCount = count;
    }

    @Nullable
    public Pair<CommunityMemberInterface.UseAsMemberInfo, List<Channel>> getUseAsMember() {
        return useAsMember;
    }
}
