/*
 * Abstract list adapter for the comments of one wall post. When showFooter is set, the post itself
 * is drawn as an extra last row, bound by the post list's adapter. It reuses WallPostAdapter's row
 * code by mapping the post getters onto a comment API that subclasses implement. Comments load in
 * pages of 100 through requestComments, and after the first successful page the post list's row
 * for this post is refreshed. Model events refresh rows or re-fetch the post through requestPost,
 * and the result replaces post on the UI thread.
 */
package app.social.group;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.actions.CommentAction;
import app.actions.PostAction;
import app.ui.BadgeUtils;
import app.util.DrawableUtils;
import app.wall.WallContentActions;
import app.wall.WallContentDisplayHelper;
import callback.ResultCallback;

import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.WallComment;
import com.jalladex.studentlifemobileapi.resource.WallPost;
import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.Collections;
import java.util.List;

/**
 * T is the listed comment type, and V is the post type drawn in the footer row.
 */
public abstract class WallPostCommentAdapter<T extends WallComment, V extends WallPost> extends WallPostAdapter<T>
{
    /**
     * Adapter of the post list: it defines post ids, gives the footer's view type, binds the
     * footer row and refreshes its own row for this post.
     */
    private final WallPostAdapter<V> postAdapter;
    /**
     * Replaced only on the UI thread by onPostUpdated; subclasses read it to build their requests.
     */
    @NonNull V post;
    /**
     * Cleared after the first non-null page, so postAdapter refreshes its row for this post once
     * per adapter.
     */
    private boolean needsInitialLoad = true;

    WallPostCommentAdapter(final MainView host, final Page pageView, final PullToRefreshListViewContainer pullToRefreshListViewContainer, final WallPostAdapter<V> postAdapter, @NonNull final V post, final Integer highlightedCommentId)
    {
        super(host, pageView, pullToRefreshListViewContainer, highlightedCommentId);
        this.postAdapter = postAdapter;
        this.post = post;
    }

    @Override
    protected final int getSectionPosition()
    {
        return -1;
    }

    @Override
    protected final Integer getLastPosition()
    {
        // Includes the footer row: 5 comments with the footer shown give a count of 6 and a last
        // position of 5.
        return getCount() - 1;
    }

    private void refreshPost()
    {
        // A null result, as from a failed request, keeps the current post; otherwise onPostUpdated
        // checks the id again before replacing it.
        this.requestPost(postAdapter.getId(post), new ResultCallback<V>()
        {
            @Override
            public void result(@Nullable final V result)
            {
                if (result == null) return;
                onPostUpdated(result);
            }
        });
    }

    @Override
    protected final void loadData(final int pageNumber, final int pageElementsCount, final Runnable onSuccess, final Runnable onFailure)
    {
        this.requestComments(pageNumber, pageElementsCount, onSuccess, onFailure, new ResultCallback<List<T>>()
        {
            @Override
            public void result(@Nullable final List<T> result)
            {
                // The page is handed on first. A null result leaves needsInitialLoad set, so a
                // later successful load still refreshes the post row.
                handlePageResult(pageNumber, pageElementsCount, onSuccess, onFailure, result);
                if (needsInitialLoad && result != null)
                {
                    needsInitialLoad = false;
                    postAdapter.refreshItemById(postAdapter.getId(post));
                }
            }
        });
    }

    private boolean isCurrentPostId(final int postId)
    {
        // Ids come from postAdapter.getId, so post identity follows whatever the post list uses.
        return postAdapter.getId(post) == postId;
    }

    private boolean isCurrentPost(@NonNull final V post)
    {
        return isCurrentPostId(postAdapter.getId(post));
    }

    @Override
    protected boolean isComment()
    {
        return true;
    }

    @Override
    @NonNull
    public final View getItemView(final int position, View convertView, final ViewGroup parent)
    {
        View postRow;

        // The extra last row shows the commented post itself
        if (showFooter && getCount() - 1 == position)
        {
            // The post row is inflated fresh on every call, without reusing convertView, and then
            // bound by the post adapter's own binding code.
            postRow = session.getMainActivity().getLayoutInflater().inflate(getLayoutResId(position), parent, false);
            final ViewHolder viewHolder = new ViewHolder(postRow);
            postRow.setTag(viewHolder);

            postAdapter.bindPostRow(post, viewHolder, true);
            // Controls that do not apply to the post inside its own comment list are hidden, the
            // row loses its click handler and the comment-count button is disabled.
            viewHolder.topSeparator.setVisibility(View.GONE);
            viewHolder.root.setBackgroundColor(Color.WHITE);
            viewHolder.root.setOnClickListener(null);
            viewHolder.commentButton.setVisibility(View.GONE);
            viewHolder.categoryIcon.setVisibility(View.GONE);
            viewHolder.categoryText.setVisibility(View.GONE);
            viewHolder.commentsCountButton.setEnabled(false);

            return postRow;
        }

        if (convertView != null)
        {
            // On a recycled row the like button is made visible again before the base class binds
            // it.
            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.likeButton.setVisibility(View.VISIBLE);
        }
        return super.getItemView(position, convertView, parent);
    }

    @UiThread
    @Override
    protected final void scrollToPosition(final int position, final int totalCount)
    {
        final Integer highlightedPosition = findPostPosition();
        if (highlightedPosition == null)
        {
            // With no highlighted row, two cases apply. If the list count plus headers is at most
            // totalCount, it selects count minus headers, floored at 0. Otherwise it selects
            // totalCount plus headers minus 1. Example: 10 rows and 1 header with totalCount 12
            // gives 11 ≤ 12, so row 9 is selected; with totalCount 5 it selects row 5.
            listView.setSelection(listView.getCount() + listView.getHeaderViewsCount() <= totalCount ? Math.max(0, listView.getCount() - listView.getHeaderViewsCount()) : totalCount + listView.getHeaderViewsCount() - 1);
        }
        else
        {
            // Counts from the end of the list. Example: 12 rows, highlightedPosition 3 and 1 header select row
            // 8.
            listView.setSelection(listView.getCount() - highlightedPosition - listView.getHeaderViewsCount());
        }
    }

    @Override
    public final int getCount()
    {
        // Adds one row for the post when showFooter is set; getItemView and getItemViewType treat
        // that last index as the post.
        return showFooter ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public int getItemViewType(final int position)
    {
        if (showFooter && getCount() - 1 == position)
        {
            // The post row reports the post list's view type for its post, so its view type
            // matches that list's.
            return postAdapter.getViewTypeFor(post);
        }
        return super.getItemViewType(position);
    }

    protected abstract int getThreadId(final T content);

    /**
     * Tapping a comment row does nothing.
     */
    @Override
    protected final void onRowClicked(final T content)
    {
    }

    protected abstract void requestPost(int postId, ResultCallback<V> callback);

    protected void onCommentChanged(@NonNull final T comment)
    {
        // Comments of other posts are ignored. The row refresh is queued on the UI thread, while
        // refreshPost starts its request at once without waiting for it.
        if (!isCurrentPostId(this.getThreadId(comment))) return;

        session.getMainActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                refreshItem(comment);
            }
        });
        refreshPost();
    }

    protected void onCommentCountChanged(final int postId, final int commentId)
    {
        // Both ids are ignored, and the shown post is always re-fetched.
        refreshPost();
    }

    protected void onPostDeleted(final int postId)
    {
        if (!isCurrentPostId(postId)) return;

        // Closes the comment page when its own post is deleted.
        pageOpener.closeSubPage();
    }

    protected void onPostUpdated(@NonNull final V updatedPost)
    {
        if (!isCurrentPost(updatedPost)) return;

        session.getMainActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The swap and the redraw both run on the UI thread, the same thread where
                // getItemView reads post for the footer row.
                post = updatedPost;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Implementations answer through callback, with null for a failed load, because loadData
     * passes the result straight to handlePageResult.
     */
    protected abstract void requestComments(int pageNumber, int pageElementsCount, final Runnable onSuccess, final Runnable onFailure, ResultCallback<List<T>> callback);

    @Override
    protected int getPageSize()
    {
        // Comments are loaded 100 per page.
        return 100;
    }

    @Override
    protected void addItem(@NonNull final T comment)
    {
        // Comments of other threads are not listed.
        if (isCurrentPostId(this.getThreadId(comment))) super.addItem(comment);
    }

    // The comment API, implemented by each kind of comment; WallPostAdapter reads a comment through it.

    protected abstract boolean canReply(T content);
    protected abstract boolean canReport(T content);
    protected abstract void openComment(@NonNull T content);
    protected abstract void flagComment(@NonNull T content);
    @Override protected abstract int getId(T content);
    protected abstract long getAddedTime(@NonNull T content);
    @NonNull protected abstract CommunityMemberInterface.CommunityMemberType getMemberType(@NonNull T content);
    @Nullable protected abstract BadgeUtils.Badge getBadge(T content);
    protected abstract CharSequence getDisplayName(T content);
    protected abstract CharSequence getSubtitle(T content);
    protected abstract String getAvatarThumbUrl(T content);
    @Override protected abstract int getCommentCount(T content);
    protected abstract boolean hasAuthorBadge(T content);
    @Override protected abstract boolean isFlagged(@NonNull T content);
    @Override protected abstract boolean hasImage(T content);
    protected abstract boolean canShowMenu(T content);
    protected abstract boolean hasMultiImages(T content);
    protected abstract String getImageThumbUrl(T content);
    protected abstract List<String> getImagesThumbUrls(T content);
    protected abstract List<String> getImagesUrls(T content);
    @Nullable @Override protected abstract Boolean getReviewedState(@NonNull T content);
    @Override protected abstract boolean isLiked(T content);
    protected abstract boolean isHidden(T content);
    protected abstract List<MetadataInformation> getMetadata(T content);
    @Override protected abstract void loadLikers(@NonNull T content, int offset, int limit, @NonNull ResultCallback<List<CommunityMemberInterface>> callback);
    protected abstract WallContentActions createActions(@NonNull T content);
    @NonNull protected abstract WallContentDisplayHelper createDisplayHelper(@NonNull T content);

    /**
     * Each final bridge below maps a WallPostAdapter getter onto the comment API above, so
     * subclasses describe comments only through that API.
     */
    @NonNull @Override protected final CommunityMemberInterface.CommunityMemberType getAuthorType(@NonNull final T content) { return getMemberType(content); }
    @Override protected final long getPostTimestamp(@NonNull final T content) { return getAddedTime(content); }
    @Override protected final CharSequence getUserName(final T content) { return getDisplayName(content); }
    @Override protected final boolean isVerified(final T content) { return hasAuthorBadge(content); }
    @Nullable @Override protected final DrawableUtils.IconType getCategoryIcon(final T content) { return getBadge(content); }
    @Override protected final CharSequence getCategoryText(final T content) { return getSubtitle(content); }
    /**
     * Every comment row is treated as having text.
     */
    @Override protected final boolean hasText(final T content) { return true; }
    /**
     * Null content counts as having no images.
     */
    @Override protected final boolean hasImages(@Nullable final T content) { return content != null && hasMultiImages(content); }
    @Override protected final String getAvatarUrl(final T content) { return getAvatarThumbUrl(content); }
    @Override protected final List<String> getImageUrls(final T content) { return getImagesThumbUrls(content); }
    @Override protected final List<String> getFullImageUrls(final T content) { return getImagesUrls(content); }
    @Override protected final String getFullImageUrl(final T content) { return getImageUrl(content); }
    /**
     * Null metadata becomes an empty list; when the first call is non-null, getMetadata is called
     * a second time for the value returned.
     */
    @Override protected final List<MetadataInformation> getLinkPreviews(final T content) { return getMetadata(content) == null ? Collections.emptyList() : getMetadata(content); }
    /**
     * The like button is shown on every comment.
     */
    @Override protected final boolean isLikeButtonVisible(final T content) { return true; }
    @Override protected final boolean isCommentButtonVisible(final T content) { return canReply(content); }
    @Override protected final boolean isCollapsed(final T content) { return isHidden(content); }
    @Override protected final void flagPost(@NonNull final T content) { flagComment(content); }
    /**
     * Editing a comment is handed to openComment.
     */
    @Override protected final void editPost(@NonNull final T content) { openComment(content); }
    /**
     * Each call builds a fresh actions object and binds the method reference to it.
     */
    @NonNull @Override protected final CommentAction getLikeAction(@NonNull final T content) { return createActions(content)::like; }
    @Override protected final PostAction getDeleteAction(@NonNull final T content) { return createActions(content)::delete; }
    @Override final boolean canEdit(final T content) { return canShowMenu(content) && super.canEdit(content); }
    @Override final boolean canDelete(final T content) { return canShowMenu(content) && super.canDelete(content); }
    /**
     * Flagging needs the menu, canReport and the base check all to allow it; canEdit and canDelete
     * do not consult canReport.
     */
    @Override final boolean canFlag(final T content) { return canShowMenu(content) && canReport(content) && super.canFlag(content); }
}
