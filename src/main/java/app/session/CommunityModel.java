package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import app.events.listeners.PageEventListener;

/**
 * Tells the open pages' model listeners what changed in the social groups and channels, on the UI
 * thread.
 */
public class CommunityModel {

    private interface Event {
        void fire(PageEventListener listeners);
    }

    @NonNull private final PageController controller;

    CommunityModel(@NonNull PageController controller) {
        this.controller = controller;
    }

    private void fire(final Event event) {
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                event.fire(controller.getModelEvents());
            }
        });
    }

    public void socialGroupThreadPosted(@NonNull final SocialGroupThread thread) {
        fire(l -> l.onSocialGroupThreadAdded(thread));
    }

    public void socialGroupThreadUpdated(@NonNull final SocialGroupThread thread) {
        fire(l -> l.onSocialGroupThreadUpdated(thread));
    }

    public void socialGroupThreadDeleted(final int threadId) {
        fire(l -> l.onSocialGroupThreadDeleted(threadId));
    }

    public void socialGroupCommentPosted(@NonNull final SocialGroupComment comment) {
        fire(l -> l.onSocialGroupCommentAdded(comment));
    }

    public void socialGroupCommentUpdated(@NonNull final SocialGroupComment comment) {
        fire(l -> l.onSocialGroupCommentUpdated(comment));
    }

    public void socialGroupCommentDeleted(final int threadId, final int commentId) {
        fire(l -> l.onSocialGroupCommentDeleted(threadId, commentId));
    }

    public void socialGroupSubCommentPosted(@NonNull final SocialGroupSubComment subComment) {
        fire(l -> l.onSubCommentAdded(subComment));
    }

    public void channelPostPosted(@NonNull final ChannelPost post) {
        fire(l -> l.onChannelPostAdded(post));
    }

    public void channelPostUpdated(@NonNull final ChannelPost post) {
        fire(l -> l.onChannelPostUpdated(post));
    }

    public void channelPostDeleted(final int postId) {
        fire(l -> l.onChannelPostDeleted(postId));
    }

    public void channelCommentPosted(@NonNull final ChannelComment comment) {
        fire(l -> l.onChannelCommentAdded(comment));
    }

    public void channelCommentUpdated(@NonNull final ChannelComment comment) {
        fire(l -> l.onChannelCommentUpdated(comment));
    }

    public void channelCommentDeleted(final int postId, final int commentId) {
        fire(l -> l.onChannelCommentDeleted(postId, commentId));
    }

    /** Viewing a thread's comments changes the groups' unread counts: they are fetched again. */
    public void socialGroupThreadCommentsViewed(int threadId) {
        controller.getCommunitySync().refreshSocialGroups(null);
    }

    /** Viewing a channel's comments changes the channels' unread counts: they are fetched again. */
    public void channelCommentsViewed(int channelId) {
        controller.getCommunitySync().refreshChannels(null);
    }

    /** The liked thread is fetched again and reaches the open pages as an updated thread. */
    public void socialGroupThreadLikeChanged(int threadId) {
        controller.getApiRepository().getSocialGroupThread(threadId, new GetRequestCallBack<SocialGroupThread>() {
            @Override protected void requestResult(@Nullable SocialGroupThread thread) {
                if (thread != null) socialGroupThreadUpdated(thread);
            }
        });
    }

    /** No post is kept here: the page that liked it redraws it from the like's own answer. */
    public void channelPostLikeChanged(int postId) {
    }
}
