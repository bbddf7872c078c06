/*
 * Builds the page on the social-list layout around an anonymous paginated adapter. The adapter
 * turns each page number into a member offset for the subclass's loadMembersPage and draws each
 * member as a one-line text row showing the username. Calling refresh on the adapter starts the
 * first page load as soon as the view is set up.
 */
package app.members;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.SimpleUser;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.List;

import app.listview.PaginatedListAdapter;
import callback.ResultCallback;

/**
 * A list of community members (the likers of a post...), a row per member, loaded a page at a
 * time.
 */
public abstract class MemberListPage extends Page {

    public MemberListPage(@NonNull MainView host) {
        super(host);
    }

    /**
     * Loads limit members from the offset-th (the first is 1); null on failure.
     */
    protected abstract void loadMembersPage(int offset, int limit, @NonNull ResultCallback<List<CommunityMemberInterface>> callback);

    @Override
    protected int getLayoutID() {
        return R.layout.page_social_list;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.likes_title;
    }

    @Override
    protected void initComponents(View view) {
        new PaginatedListAdapter<CommunityMemberInterface>(mainView, view.findViewById(R.id.social_list_container)) {
            @Override
            protected void loadData(int pageNumber, int pageSize, Runnable onSuccess, Runnable onFailure) {
                // Page numbers and offsets both start at 1, so page 3 with a page size of 20 asks
                // for members 41 to 60. The result goes back through handlePageResult, which adds
                // the members on the UI thread.
                loadMembersPage((pageNumber - 1) * pageSize + 1, pageSize, members -> handlePageResult(pageNumber, pageSize, onSuccess, onFailure, members));
            }

            @Override
            protected int getItemIntId(CommunityMemberInterface member) {
                // The SimpleUser id is what refreshItem and refreshItemById match on.
                return ((SimpleUser) member).id;
            }

            @Override
            protected View getItemView(int position, CommunityMemberInterface member, ViewGroup parent, View convertView) {
                // The paginated adapter swaps a ProgressBar convertView for null before calling
                // this, so a reused convertView is always a text row inflated here from
                // simple_list_item_1.
                TextView row = (TextView) (convertView != null ? convertView
                        : mainView.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
                row.setText(((SimpleUser) member).username);
                return row;
            }
        }.refresh();
    }
}
