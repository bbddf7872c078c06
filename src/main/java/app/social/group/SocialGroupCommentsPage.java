/*
 * Shows the comments of one social-group thread by giving WallPostCommentAdapter the
 * group-specific pieces. Each abstract getter either reads a field of SocialGroupComment or
 * returns a fixed value. The request methods call the API repository and hand results back through
 * ResultCallback. The constructor subscribes to page model events, so comments and threads that
 * are added, changed or deleted elsewhere reach the base class. The base class checks those events
 * against the shown thread, except comment deletion, which always re-fetches the thread.
 */
package app.social.group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.listeners.NoOpListener;
import app.social.comment.SocialGroupCommentDetailsPage;
import app.ui.BadgeUtils;
import callback.ResultCallback;
import app.wall.SocialGroupCommentActions;
import app.wall.SocialGroupCommentDisplayHelper;
import app.wall.WallContentActions;
import app.wall.WallContentDisplayHelper;

import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.List;

public class SocialGroupCommentsPage extends WallPostCommentAdapter<SocialGroupComment, SocialGroupThread>
{
    protected SocialGroupCommentsPage(final MainView host, final Page pageView, final PullToRefreshListViewContainer pullToRefreshListViewContainer, final WallPostAdapter<SocialGroupThread> wallPostsListViewAdapter, @NonNull final SocialGroupThread post, final Integer highlightedCommentId)
    {
        super(host, pageView, pullToRefreshListViewContainer, wallPostsListViewAdapter, post, highlightedCommentId);
        // The listener is registered after super() has set up the adapter. Only these five
        // callbacks are overridden, and every other model event keeps NoOpListener's behaviour.
        pageView.addModelListener(new NoOpListener()
        {
            @Override
            public void onSocialGroupCommentAdded(@NonNull final SocialGroupComment socialGroupComment)
            {
                // addItem keeps the comment only when its group_thread_id matches the shown
                // thread, so comments posted in other threads are dropped.
                addItem(socialGroupComment);
            }

            @Override
            public void onSocialGroupCommentUpdated(final SocialGroupComment socialGroupComment)
            {
                // Refreshes that comment's row and re-fetches the thread, but only for comments of
                // the shown thread.
                onCommentChanged(socialGroupComment);
            }

            @Override
            public void onSocialGroupThreadDeleted(final int threadId)
            {
                // Closes this page when the deleted id is the shown thread's id; any other id is
                // ignored.
                onPostDeleted(threadId);
            }

            @Override
            public void onSocialGroupCommentDeleted(final int threadId, final int commentId)
            {
                // onCommentCountChanged ignores both ids and re-fetches the shown thread, so the
                // post row at the bottom picks up the thread's new state.
                onCommentCountChanged(threadId, commentId);
            }

            @Override
            public void onSocialGroupThreadUpdated(@NonNull final SocialGroupThread thread)
            {
                // The footer post is replaced only when the updated thread's id matches the shown
                // one.
                onPostUpdated(thread);
            }
        });
    }

    @Override
    protected boolean canReply(final SocialGroupComment comment)
    {
        // Returning true makes the comment button visible on every group comment row, through
        // isCommentButtonVisible.
        return true;
    }

    @Override
    protected boolean canReport(final SocialGroupComment content)
    {
        // Returning false makes canFlag false for every group comment, whatever the base class
        // would allow.
        return false;
    }

    @Override
    protected void openComment(@NonNull final SocialGroupComment comment)
    {
        // editPost lands here, so editing a comment opens its details page, which gets the
        // thread's group_id along with the comment.
        pageOpener.openPage(new SocialGroupCommentDetailsPage(session.getMainView(), post.group_id, comment));
    }

    @Override
    protected void flagComment(@NonNull final SocialGroupComment comment)
    {
        // No callback is passed, so nothing on this page reacts to the outcome of the flag
        // request.
        session.getApiRepository().flagSocialGroupComment(comment.id, Boolean.FALSE, null);
    }

    @Override
    protected int getId(final SocialGroupComment content)
    {
        return content.id;
    }

    @Override
    protected long getAddedTime(@NonNull final SocialGroupComment content)
    {
        return content.added_time;
    }

    @Override
    protected int getUserId(@NonNull final SocialGroupComment content)
    {
        return content.user_id;
    }

    @Override
    @NonNull
    protected CommunityMemberInterface.CommunityMemberType getMemberType(@NonNull final SocialGroupComment content)
    {
        // Every group comment is attributed to a user author, never to another member type.
        return CommunityMemberInterface.CommunityMemberType.USER;
    }

    @Override
    @Nullable
    protected BadgeUtils.Badge getBadge(final SocialGroupComment content)
    {
        // getCategoryIcon returns this value, so group comment rows carry no category icon.
        return null;
    }

    @Override
    protected CharSequence getDisplayName(final SocialGroupComment content)
    {
        return content.display_name;
    }

    @Override
    protected CharSequence getSubtitle(final SocialGroupComment content)
    {
        // getCategoryText returns this value, so comment rows show no subtitle text.
        return null;
    }

    @Override
    protected String getAvatarThumbUrl(final SocialGroupComment content)
    {
        return content.avatar_thumb;
    }

    @Override
    protected int getCommentCount(final SocialGroupComment content)
    {
        // A comment has no nested replies of its own here, so its comment count is fixed at 0.
        return 0;
    }

    @Override
    protected boolean hasAuthorBadge(final SocialGroupComment content)
    {
        // isVerified in the base class returns this flag for the author mark.
        return content.hasAuthorCCUserBadge();
    }

    @Override
    protected boolean isFlagged(@NonNull final SocialGroupComment content)
    {
        // user_like is three-valued: 1 means liked, -1 flagged, and any other value (such as 0)
        // neither. The value 1 makes isLiked true and -1 makes this true, never both.
        return content.user_like == -1;
    }

    @Override
    protected boolean hasImage(final SocialGroupComment content)
    {
        return content.has_image;
    }

    @Override
    protected boolean canShowMenu(final SocialGroupComment content)
    {
        // With the menu always allowed, canEdit and canDelete depend only on the base class
        // checks.
        return true;
    }

    @Override
    protected boolean hasMultiImages(final SocialGroupComment content)
    {
        // The base hasImages adds a null check on the comment before calling this.
        return WallImage.hasMultiImages(content.image_list);
    }

    @Override
    protected String getImageThumbUrl(final SocialGroupComment content)
    {
        return WallImage.getImageThumbUrl(content.image_list);
    }

    @Override
    protected String getImageUrl(final SocialGroupComment content)
    {
        // getFullImageUrl returns this value; it reads the same image_list as the thumbnail
        // getters.
        return WallImage.getImageUrl(content.image_list);
    }

    @Override
    protected List<String> getImagesThumbUrls(final SocialGroupComment content)
    {
        // getImageUrls shows these thumbnails in the row, while getImagesUrls below supplies the
        // full-size versions.
        return WallImage.getImagesThumbUrl(content.image_list);
    }

    @Override
    protected List<String> getImagesUrls(final SocialGroupComment content)
    {
        return WallImage.getImagesUrl(content.image_list);
    }

    @Override
    @Nullable
    protected Boolean getReviewedState(@NonNull final SocialGroupComment content)
    {
        // Group comments carry no reviewed state.
        return null;
    }

    @Override
    protected boolean isLiked(final SocialGroupComment content)
    {
        return content.user_like == 1;
    }

    @Override
    protected boolean isHidden(final SocialGroupComment content)
    {
        // A hidden comment is drawn collapsed, because isCollapsed returns this flag.
        return content.is_hidden;
    }

    @Override
    protected int getLikeCount(final SocialGroupComment content)
    {
        return content.likes;
    }

    @Override
    protected List<MetadataInformation> getMetadata(final SocialGroupComment content)
    {
        // This can be null; getLinkPreviews turns null into an empty list.
        return content.metadata;
    }

    @Override
    protected ReadyRichText getRichText(final SocialGroupComment content)
    {
        return content.comment;
    }

    @Override
    protected int getThreadId(final SocialGroupComment content)
    {
        // Compared with the shown thread's id to decide whether added or changed comments belong
        // on this page.
        return content.group_thread_id;
    }

    @Override
    protected void loadLikers(@NonNull final SocialGroupComment content, final int offset, final int limit, @NonNull final ResultCallback<List<CommunityMemberInterface>> callback)
    {
        // Likers are fetched a page at a time, with the offset and limit passed through
        // unchanged.
        session.getApiRepository().getSocialGroupThreadCommentLikes(content.id, offset, limit, callback);
    }

    @Override
    protected void requestPost(final int postId, final ResultCallback<SocialGroupThread> callback)
    {
        // The thread passed on may be null; refreshPost then keeps the thread it already holds.
        session.getApiRepository().getSocialGroupThread(postId, new GetRequestCallBack<SocialGroupThread>()
        {
            @Override
            protected void requestResult(@Nullable final SocialGroupThread thread)
            {
                ResultCallback.result(callback, thread);
            }
        });
    }

    @Override
    protected void requestComments(final int pageNumber, final int pageElementsCount, final Runnable onSuccess, final Runnable onFailure, final ResultCallback<List<SocialGroupComment>> callback)
    {
        // post.id is read when the request starts. onPostUpdated only swaps in threads with the
        // same id, so every page asks for the same thread. onSuccess and onFailure are not used
        // here, because the base loadData hands them to handlePageResult.
        session.getApiRepository().getSocialGroupThreadComments(this.post.id, pageNumber, pageElementsCount, new GetRequestCallBack<ResourcesListResource<SocialGroupComment>>()
        {
            @Override
            protected void requestResult(final ResourcesListResource<SocialGroupComment> comments)
            {
                // A null list marks a failed load; the base loadData passes it to handlePageResult
                // and leaves needsInitialLoad set.
                if (comments == null)
                {
                    callback.result(null);
                }
                else
                {
                    callback.result(comments.resourcesList);
                }
            }
        });
    }

    @Override
    protected WallContentActions createActions(@NonNull final SocialGroupComment content)
    {
        // A new actions object is built on each call, bound to this thread's id; the base like and
        // delete actions take their methods from it.
        return new SocialGroupCommentActions(this.session, content, post.id);
    }

    @Override
    @NonNull
    protected WallContentDisplayHelper createDisplayHelper(@NonNull final SocialGroupComment content)
    {
        return new SocialGroupCommentDisplayHelper(this.session, content);
    }
}
