/*
 * Shows social groups as plain text rows in the pull-to-refresh list. initComponents asks the
 * community sync to refresh its groups. When the sync answers, it copies the synced groups into a
 * list kept beside the row adapter, on the UI thread. Row n then names groups.get(n), and a tap
 * opens the threads page of that group.
 */
package profile.header;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;

import app.social.group.GroupThreadsPage;

/**
 * The user's social groups, by name; a group opens its threads.
 */
public class GroupsPage extends Page {

    public GroupsPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_social_list;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_groups;
    }

    @Override
    protected void initComponents(View view) {
        final ArrayAdapter<String> rows = new ArrayAdapter<>(mainView, android.R.layout.simple_list_item_1);
        // Filled in the same order as the rows, because the click listener looks a group up by the
        // row position.
        final ArrayList<SocialGroup> groups = new ArrayList<>();
        ListView list = ((PullToRefreshListViewContainer) view.findViewById(R.id.social_list_container)).getListView();
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, row, position, id) -> openPage(new GroupThreadsPage(mainView, groups.get(position))));
        // The answer is moved to the UI thread before the adapter is touched; ArrayAdapter.add
        // refreshes the list by default.
        controller.getCommunitySync().refreshSocialGroups(done -> mainView.runOnUiThread(() -> {
            groups.addAll(controller.getCommunitySync().getSocialGroups());
            for (SocialGroup group : groups) rows.add(group.name);
        }));
    }
}
