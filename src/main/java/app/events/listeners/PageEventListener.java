/*
 * Declares the callbacks a page's observers receive: lifecycle steps, show, hide, enter and exit,
 * loading, refresh and error states, and additions, updates and deletions of channel posts and
 * comments and social group threads and comments. It extends the java.util.EventListener marker
 * interface.
 */
package app.events.listeners;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.view.page.Page;

import java.util.EventListener;

import events.AppEvent;

public interface PageEventListener extends EventListener {
    void onRefreshStarted();

    void onSessionChanged(AppEvent sessionContent);

    void onPageSelected(int position);

    void onLoadStarted();

    void onLoadFinished();

    void onRefreshFinished();

    void onErrorShown(int errorMessageId);

    void onDataCleared();

    void onCancelled();

    void onSubmitted();

    void onRetryRequested();

    void onChannelCommentAdded(@NonNull ChannelComment comment);

    void onSocialGroupCommentAdded(@NonNull SocialGroupComment comment);

    void onChannelCommentUpdated(@NonNull ChannelComment comment);

    void onChannelPostAdded(@NonNull ChannelPost post);

    void onEmptyStateShown();

    void onChannelPostUpdated(@NonNull ChannelPost post);

    void onPageChanged(Page page);

    void onSocialGroupCommentUpdated(SocialGroupComment comment);

    /**
     * The only method returning a value; MulticastListener stops asking further listeners once one
     * returns true.
     */
    boolean handleEvent(AppEvent event);

    void onTabSelected(int index);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onViewDestroyed();

    /**
     * Identifies the deleted comment by its post id and then its own id, in that order.
     */
    void onChannelCommentDeleted(int postId, int commentId);

    void onScrollEnd();

    void onAttach();

    void onDetach();

    void onProgressChanged(int progress);

    void onSocialGroupThreadDeleted(int threadId);

    void onSubCommentAdded(SocialGroupSubComment comment);

    void onRefreshRequested();

    /**
     * Takes the thread id first, then the comment id.
     */
    void onSocialGroupCommentDeleted(int threadId, int commentId);

    void onEnter();

    void onExit();

    void onCreate();

    void onShow();

    void onSocialGroupThreadAdded(SocialGroupThread thread);

    void onHide();

    void onChannelPostDeleted(int postId);

    void onSocialGroupThreadUpdated(@NonNull SocialGroupThread thread);

}
