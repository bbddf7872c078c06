/*
 * Supplies the user-specific parts of the shared search results list: username titles, status text
 * as description, round avatar thumbnails, and a user row view. Searches go to the API by name,
 * and tapping a result opens that user's profile by id.
 */
package profile.header;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.UIBUserRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsContext;

import imagestyle.RowImageStyle;

import search.SearchResultsAdapter;

import userprofile.UserProfilePage;

import callback.ResultCallback;

public class UserSearchAdapter extends SearchResultsAdapter<User> {
    public UserSearchAdapter(MainView mainView) {
        super(mainView);
    }

    @Nullable
    @Override
    protected String getDescription(@NonNull User user) {
        // Uses the same looking_for status text that the profile header shows under the name.
        return user.looking_for;
    }

    @Nullable
    @Override
    protected String getSecondaryText(@NonNull User user) {
        return null;
    }

    @Override
    protected String getTitle(@NonNull User user) {
        return user.username;
    }

    /**
     * Every result can be tapped, whatever its position.
     */
    @Override
    protected boolean isItemEnabled(int position, User user) {
        return true;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.STUDENTS_SEARCH;
    }

    @Nullable
    @Override
    protected String getEmptyMessage() {
        return controller.getMainActivity().getString(R.string.no_user_found_with_that_name);
    }

    @NonNull
    @Override
    protected String getSearchHint() {
        return controller.getMainActivity().getString(R.string.search_users);
    }

    @NonNull
    @Override
    protected RowImageStyle.Type getRowStyle() {
        return RowImageStyle.Type.VERY_BIG_ROW_ROUND;
    }

    @Override
    protected void searchUsers(String searchEntry, final ResultCallback callback) {
        // A null response is passed on as null rather than as an empty list; otherwise
        // resourcesList is passed on as it is.
        controller.getApiRepository().getUsersByName(searchEntry, new GetRequestCallBack<ResourcesListResource<User>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<User> userResourcesListResource) {
                if (userResourcesListResource == null) {
                    callback.result(null);
                } else {
                    callback.result(userResourcesListResource.resourcesList);
                }
            }
        });
    }

    @Override
    protected void openUserProfile(@NonNull User user) {
        UserProfilePage.open(mainView, user.id);
    }

    @NonNull
    @Override
    protected View createRowView(@Nullable View root_view, @Nullable ViewGroup parent, @NonNull User user) {
        // Passes root_view so a recycled row view can be reused; parent is not used.
        return UIBlocksContainer.getAsViewHolder(controller.getMainActivity(),
                new UIBUserRowItem.Params(controller.getMainActivity()).setUser(user), root_view).getInflatedView();
    }

    @Override
    protected int getUserId(@NonNull User user) {
        return user.id;
    }

    @Nullable
    @Override
    protected String getImageUrl(@NonNull User user) {
        // Rows use the thumbnail URL, not the full avatar.
        return user.avatar_thumb_url;
    }
}
