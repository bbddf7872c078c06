/*
 * Adapts social group threads to the shared wall-post row: most overrides read one field of the
 * thread, and the rest fix the row's shape (user author, no category, always text, like and
 * comment buttons, never collapsed). The like state lives in one field, user_like, where 1 means
 * liked and -1 flagged. Like and flag both go through setSocialGroupThreadLiked. Once the server
 * reports TRUE they change the thread in place on the UI thread and redraw. Delete and edit reload
 * the whole list instead. The two loading helpers hand a page of threads, or none, to
 * handlePageResult.
 */
package app.social.group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.generic.TextEntrySubPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.actions.CommentAction;
import app.actions.PostAction;
import app.util.DrawableUtils;
import callback.ResultCallback;

/**
 * The threads of a social group: a thread opens its comments page; its like button likes it, and
 * its options edit, flag or delete it.
 */
abstract class ThreadListAdapter extends WallPostAdapter<SocialGroupThread> {

    ThreadListAdapter(MainView host, Page pageOpener, @NonNull PullToRefreshListViewContainer listViewContainer, Integer highlightedThreadId) {
        super(host, pageOpener, listViewContainer, highlightedThreadId);
    }

    /** The list with no group: no thread. */
    void loadDefault(int pageNumber, int pageSize, Runnable onSuccess, Runnable onFailure) {
        // Uses the same page handling as a loaded page, with an empty list in place of a server
        // result.
        handlePageResult(pageNumber, pageSize, onSuccess, onFailure, new ArrayList<>());
    }

    void handleResourceResult(int pageNumber, int pageSize, Runnable onSuccess, Runnable onFailure, @Nullable ResourcesListResource<SocialGroupThread> result) {
        // A null result is passed on as a null list, kept apart from the empty list that
        // loadDefault passes.
        handlePageResult(pageNumber, pageSize, onSuccess, onFailure, result == null ? null : result.resourcesList);
    }

    @NonNull
    @Override
    protected CommunityMemberInterface.CommunityMemberType getAuthorType(@NonNull SocialGroupThread thread) {
        // Every thread is shown as written by a user, whatever its data holds.
        return CommunityMemberInterface.CommunityMemberType.USER;
    }

    @Override
    protected int getUserId(@NonNull SocialGroupThread thread) {
        return thread.user_id;
    }

    @Override
    protected long getPostTimestamp(@NonNull SocialGroupThread thread) {
        return thread.added_time;
    }

    @Override
    protected CharSequence getUserName(SocialGroupThread thread) {
        return thread.display_name;
    }

    @Override
    protected boolean isVerified(SocialGroupThread thread) {
        // Any admin data at all marks the author as verified; its content is not read.
        return thread.related_cc_admin_data != null;
    }

    @Override
    protected int getCommentCount(SocialGroupThread thread) {
        return thread.comments_count;
    }

    @Nullable
    @Override
    protected DrawableUtils.IconType getCategoryIcon(SocialGroupThread thread) {
        return null;
    }

    @Override
    protected CharSequence getCategoryText(SocialGroupThread thread) {
        return null;
    }

    @Override
    protected boolean hasText(SocialGroupThread thread) {
        return true;
    }

    @Override
    protected boolean hasImages(@Nullable SocialGroupThread thread) {
        // Null-safe, unlike the other getters: a null thread has no images.
        return thread != null && WallImage.hasMultiImages(thread.image_list);
    }

    @Override
    protected String getAvatarUrl(SocialGroupThread thread) {
        return thread.avatar_thumb;
    }

    @Override
    protected String getImageUrl(SocialGroupThread thread) {
        return WallImage.getImageThumbUrl(thread.image_list);
    }

    @Override
    protected List<String> getImageUrls(SocialGroupThread thread) {
        return WallImage.getImagesThumbUrl(thread.image_list);
    }

    @Override
    protected List<String> getFullImageUrls(SocialGroupThread thread) {
        return WallImage.getImagesUrl(thread.image_list);
    }

    @Override
    protected ReadyRichText getRichText(SocialGroupThread thread) {
        // Threads carry plain text only, so each call builds a fresh ReadyRichText with just
        // plain_text set.
        ReadyRichText text = new ReadyRichText();
        text.plain_text = thread.message;
        return text;
    }

    @Override
    protected List<MetadataInformation> getLinkPreviews(SocialGroupThread thread) {
        // Null metadata becomes an empty list, so callers always get a list.
        return thread.metadata == null ? Collections.emptyList() : thread.metadata;
    }

    @Override
    protected int getId(SocialGroupThread thread) {
        return thread.id;
    }

    @Override
    protected String getFullImageUrl(SocialGroupThread thread) {
        return WallImage.getImageUrl(thread.image_list);
    }

    @Override
    protected boolean isLikeButtonVisible(SocialGroupThread thread) {
        return true;
    }

    @Override
    protected boolean isCommentButtonVisible(SocialGroupThread thread) {
        return true;
    }

    @Override
    protected boolean isCollapsed(SocialGroupThread thread) {
        return false;
    }

    /** Likes the thread, or takes the like back. */
    @NonNull
    @Override
    protected CommentAction getLikeAction(@NonNull SocialGroupThread thread) {
        return adapter -> {
            // Read before the request, so the callback toggles from the state the user acted on,
            // not from whatever the thread holds when the answer comes.
            final boolean liked = thread.user_like == 1;
            // Null takes the like back and TRUE gives it; any user_like other than 1, flagged
            // included, counts as not liked.
            session.getApiRepository().setSocialGroupThreadLiked(thread.id, liked ? null : Boolean.TRUE, done -> {
                if (Boolean.TRUE.equals(done)) session.getMainActivity().runOnUiThread(() -> {
                    // Example: user_like 1 with likes 5 becomes 0 and 4; user_like 0 with likes 5
                    // becomes 1 and 6. Nothing changes unless the server reports TRUE.
                    thread.user_like = liked ? 0 : 1;
                    thread.likes += liked ? -1 : 1;
                    adapter.notifyDataSetChanged();
                });
            });
        };
    }

    /** Deletes the thread. */
    @Override
    protected PostAction getDeleteAction(@NonNull SocialGroupThread thread) {
        return adapter -> session.getApiRepository().deleteSocialGroupThread(thread.id, new DeleteRequestCallBack<SocialGroupThread>() {
            @Override
            protected void requestResult(boolean deleted) {
                // A deleted thread is not removed locally; the list is reloaded on the UI thread,
                // and only when the server confirms the deletion.
                if (deleted) session.getMainActivity().runOnUiThread(adapter::refresh);
            }
        });
    }

    @Override
    protected void onRowClicked(@NonNull SocialGroupThread thread) {
        // No comment is highlighted when a thread is opened from the list.
        pageOpener.openPage(new ThreadCommentsPage(host, thread, this, null));
    }

    @Override
    protected boolean hasImage(SocialGroupThread thread) {
        return thread.has_image;
    }

    @Override
    protected boolean isFlagged(@NonNull SocialGroupThread thread) {
        // Flagging shares the like field, as -1, so a thread is never liked and flagged at the
        // same time.
        return thread.user_like == -1;
    }

    @Override
    protected int getLikeCount(SocialGroupThread thread) {
        return thread.likes;
    }

    @Override
    protected boolean isComment() {
        return false;
    }

    @Override
    protected boolean isLiked(SocialGroupThread thread) {
        return thread.user_like == 1;
    }

    @Nullable
    @Override
    protected Boolean getReviewedState(@NonNull SocialGroupThread thread) {
        return thread.reviewed;
    }

    /** Flags the thread. */
    @Override
    protected void flagPost(@NonNull SocialGroupThread thread) {
        // FALSE on the like call is what flags; unlike a like, the like count is left alone, and a
        // previous like is simply overwritten.
        session.getApiRepository().setSocialGroupThreadLiked(thread.id, Boolean.FALSE, done -> {
            if (Boolean.TRUE.equals(done)) session.getMainActivity().runOnUiThread(() -> {
                thread.user_like = -1;
                notifyDataSetChanged();
            });
        });
    }

    @Override
    protected void editPost(@NonNull SocialGroupThread thread) {
        pageOpener.openPage(new TextEntrySubPage<SocialGroupThread>(host) {
            @Override
            protected int getHintResId() {
                return R.string.edit_post;
            }

            @Override
            protected int getButtonTextResId() {
                return R.string.save;
            }

            @Override
            protected void onContentCreated() {
                editText.setText(thread.message);
            }

            @Override
            protected boolean startSave(@NonNull ResultCallback<Result<SocialGroupThread>> callback) {
                // The new text is sent with the thread's existing full image URLs, so an edit
                // keeps its images.
                controller.getApiRepository().updateSocialGroupThread(thread.id, text, WallImage.getImagesUrl(thread.image_list), new PutRequestCallBack<SocialGroupThread>() {
                    @Override
                    protected void requestResult(@Nullable SocialGroupThread updated, int httpResponseCode, @Nullable String httpResponseBody) {
                        // A non-null updated thread means success; the HTTP code is passed along
                        // only on failure.
                        callback.result(new Result<>(updated, updated != null, updated != null ? null : httpResponseCode));
                    }
                });
                return true;
            }

            @Override
            protected void onResult(@NonNull Result<SocialGroupThread> result) {
                if (result.success) refresh();
            }
        });
    }

    @Override
    protected void loadLikers(@NonNull SocialGroupThread thread, int offset, int limit, @NonNull ResultCallback<List<CommunityMemberInterface>> callback) {
        // Likers are fetched a page at a time, by offset and limit, and the callback is handed
        // straight to the API repository.
        session.getApiRepository().getSocialGroupThreadLikes(thread.id, offset, limit, callback);
    }
}
