/*
 * Loads the threads of a social group page by page through the API repository, passing the current
 * search query, and keeps an empty-state view in step with the first page. loadData takes one of
 * three paths. With no group id it uses the base default load. When the group is unknown to the
 * community sync or its wall is disabled, it returns an empty page. Otherwise it makes a network
 * request. setGroupId only changes the list's dividers and pull-to-refresh on the UI thread and
 * does not start a load itself.
 */
package app.social.group;

import app.social.threads.EmptyStateView;
import app.social.threads.ThreadsSearchParams;
import utils.StringUtils;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;

/**
 * Thread list for one social group, the one setGroupId gives; with no group set it falls back to
 * the default load and turns off dividers and pull-to-refresh.
 */
public class SocialGroupThreadsPage extends ThreadListAdapter
{
    /**
     * Stays null until setGroupId is called; loadData reads it once at the start of each request.
     */
    private Integer groupId = null;
    private final ThreadsSearchParams searchParams;
    private final EmptyStateView emptyStateView;
    /**
     * The same container handed to the base class, kept here so setGroupId can switch
     * pull-to-refresh on and off.
     */
    private final PullToRefreshListViewContainer refreshContainer;

    public SocialGroupThreadsPage(final MainView host, final Page pageView, final ThreadsSearchParams searchParams, final PullToRefreshListViewContainer pullToRefreshListViewContainer, final EmptyStateView emptyStateView, final Integer highlightedThreadId)
    {
        super(host, pageView, pullToRefreshListViewContainer, highlightedThreadId);
        this.searchParams = searchParams;
        this.emptyStateView = emptyStateView;
        this.refreshContainer = pullToRefreshListViewContainer;
    }

    @Override
    public void reload()
    {
        // Only hides the empty-state view; this override does not call the base reload.
        emptyStateView.setEmptyState(this.session.getMainActivity(), false, -1, -1);
    }

    @Override
    protected void loadData(final int pageNumber, final int pageElementsCount, final Runnable onSuccess, final Runnable onFailure)
    {
        // The query and group id are copied before the request, so a later setGroupId or new
        // search text cannot change how this page's result is judged.
        final String query = searchParams.getQuery();
        final Integer id = groupId;

        if (id == null)
        {
            loadDefault(pageNumber, pageElementsCount, onSuccess, onFailure);
            return;
        }
        final SocialGroup group = session.getCommunitySync().getSocialGroupById(id);
        if (group == null || SocialGroup.isWallDisabled(group))
        {
            // An empty list is still delivered through handlePageResult. The empty state stays
            // hidden, so no message is shown for a missing group or a disabled wall.
            handlePageResult(pageNumber, pageElementsCount, onSuccess, onFailure, new ArrayList<>());
            emptyStateView.setEmptyState(this.session.getMainActivity(), false, -1, -1);
            return;
        }

        session.getApiRepository().getSocialGroupThreads(id, pageNumber, pageElementsCount, query, new GetRequestCallBack<ResourcesListResource<SocialGroupThread>>()
        {
            @Override
            protected void requestResult(final ResourcesListResource<SocialGroupThread> result)
            {
                handleResourceResult(pageNumber, pageElementsCount, onSuccess, onFailure, result);

                // Only the first page decides the empty state; later pages never change it.
                if (pageNumber == 1)
                {
                    session.getMainActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A null result from a failed request hides the empty state instead of
                            // showing it. Example: an empty first page with an empty query shows
                            // R.string.no_posts; with any query text it shows
                            // R.string.no_search_results.
                            if (result != null && result.resourcesList.isEmpty())
                            {
                                int emptyStateLabel = StringUtils.isEmpty(query) ? R.string.no_posts : R.string.no_search_results;
                                emptyStateView.setEmptyState(session.getMainActivity(), true, R.drawable.ic_discussion_blue, emptyStateLabel);
                            }
                            else
                            {
                                emptyStateView.setEmptyState(session.getMainActivity(), false, -1, -1);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setGroupId(Integer id)
    {
        groupId = id;
        // The runnable reads the field when it runs, not the id passed in, so if two calls are
        // queued the later value wins.
        session.getMainActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // With no group the list gets 0-pixel dividers and no pull-to-refresh; with any
                // group it gets 1-pixel dividers and pull-to-refresh enabled.
                listView.setDividerHeight(groupId == null ? 0: 1);
                refreshContainer.setPullToRefreshMotionEnabled(groupId != null);
            }
        });
    }
}
