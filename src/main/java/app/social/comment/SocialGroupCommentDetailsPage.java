/*
 * Shows one social group comment followed by its replies in a plain text list, titled with the
 * group's name. The comment's text fills the list at once; the replies are requested by comment id
 * and appended on the UI thread when they arrive, so a failed request leaves only the comment.
 */
package app.social.comment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/**
 * A comment of a social group thread with its replies, under the group's name.
 */
public class SocialGroupCommentDetailsPage extends Page {

    private final int groupId;
    @NonNull private final SocialGroupComment comment;

    public SocialGroupCommentDetailsPage(@NonNull MainView host, int groupId, @NonNull SocialGroupComment comment) {
        super(host);
        this.groupId = groupId;
        this.comment = comment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_social_list;
    }

    @Nullable
    @Override
    protected String getTitleString() {
        // The group is looked up by id in community sync; when it is not found the title is null.
        SocialGroup group = controller.getCommunitySync().getSocialGroupById(groupId);
        return group == null ? null : group.name;
    }

    @Override
    protected void initComponents(View view) {
        // The adapter starts with the comment's plain text, so the comment always heads the list
        // before any reply.
        final ArrayAdapter<String> rows = new ArrayAdapter<>(mainView, android.R.layout.simple_list_item_1);
        rows.add(comment.comment.plain_text);
        // The list comes from the layout's pull-to-refresh container.
        ListView list = ((PullToRefreshListViewContainer) view.findViewById(R.id.social_list_container)).getListView();
        list.setAdapter(rows);
        controller.getApiRepository().getAllSocialGroupCommentSubComments(comment.id, new GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<SocialGroupSubComment> replies) {
                // Adding to the adapter refreshes the list, and each reply follows the order of
                // the returned list.
                if (replies != null) mainView.runOnUiThread(() -> {
                    for (SocialGroupSubComment reply : replies.resourcesList) rows.add(reply.comment.plain_text);
                });
            }
        });
    }
}
