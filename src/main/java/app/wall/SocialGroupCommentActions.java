/*
 * Likes and deletes one comment of a social group thread, working the same way as the thread
 * actions in ThreadListAdapter. like toggles through setSocialGroupThreadCommentLiked and changes
 * the comment in place on the UI thread only once the call reports TRUE. delete sends both the
 * thread id and the comment id, and if the comment was deleted it reloads the adapter's list.
 */
package app.wall;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;

import app.session.PageController;
import app.social.group.WallPostAdapter;

/**
 * Likes and deletes a comment of a social group thread.
 */
public class SocialGroupCommentActions extends WallContentActions {

    @NonNull private final PageController controller;
    @NonNull private final SocialGroupComment comment;
    /**
     * Only the delete call uses it; the like call names the comment alone.
     */
    private final int threadId;

    public SocialGroupCommentActions(@NonNull PageController controller, @NonNull SocialGroupComment comment, int threadId) {
        this.controller = controller;
        this.comment = comment;
        this.threadId = threadId;
    }

    @Override
    public void like(@NonNull final WallPostAdapter<?> adapter) {
        final boolean liked = comment.user_like == 1;
        controller.getApiRepository().setSocialGroupThreadCommentLiked(comment.id, liked ? null : Boolean.TRUE, done -> {
            if (Boolean.TRUE.equals(done)) controller.getMainActivity().runOnUiThread(() -> {
                comment.user_like = liked ? 0 : 1;
                // Example: user_like 0 with likes 3 becomes 1 and 4. Any value other than 1 counts
                // as not liked, so the comment gets liked.
                comment.likes += liked ? -1 : 1;
                adapter.notifyDataSetChanged();
            });
        });
    }

    @Override
    public void delete(@NonNull final WallPostAdapter<?> adapter) {
        controller.getApiRepository().deleteSocialGroupThreadComment(threadId, comment.id, new DeleteRequestCallBack<SocialGroupComment>() {
            @Override
            protected void requestResult(boolean deleted) {
                if (deleted) controller.getMainActivity().runOnUiThread(adapter::refresh);
            }
        });
    }
}
