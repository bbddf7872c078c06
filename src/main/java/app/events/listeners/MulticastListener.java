/*
 * Fans every PageEventListener callback out to all listeners held by the inherited
 * ListenerCollection, so one object can be registered wherever a single PageEventListener is
 * expected. Each void method loops over getListeners() and hands the same arguments to each
 * listener, without filtering, copying or reordering them. handleEvent is the exception: it asks
 * listeners in turn and stops at the first that returns true. The class keeps no state of its own
 * beyond the inherited collection.
 */
package app.events.listeners;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.view.page.Page;

import callbacks.ListenerCollection;
import events.AppEvent;

/**
 * Extends the collection for storage and implements the interface for dispatch, so a
 * MulticastListener can itself be added to another MulticastListener.
 */
public class MulticastListener extends ListenerCollection<PageEventListener> implements PageEventListener {
    @Override
    public void onRefreshStarted() {
        // Listeners are called in the order getListeners() yields them; an exception thrown by one
        // listener leaves the loop, and later listeners are not called for that event.
        for(PageEventListener l : getListeners()) l.onRefreshStarted();
    }

    @Override
    public void onSessionChanged(AppEvent sessionContent) {
        // The same AppEvent reference goes to every listener.
        for(PageEventListener l: getListeners()) l.onSessionChanged(sessionContent);
    }

    @Override
    public void onPageSelected(int position) {
        for(PageEventListener l: getListeners()) l.onPageSelected(position);
    }

    @Override
    public void onLoadStarted() {
        for(PageEventListener l : getListeners()) l.onLoadStarted();
    }

    @Override
    public void onLoadFinished() {
        for(PageEventListener l: getListeners()) l.onLoadFinished();
    }

    @Override
    public void onRefreshFinished() {
        for(PageEventListener l : getListeners()) l.onRefreshFinished();
    }

    @Override
    public void onErrorShown(int errorMessageId) {
        for(PageEventListener l : getListeners()) l.onErrorShown(errorMessageId);
    }

    @Override
    public void onDataCleared() {
        for(PageEventListener l : getListeners()) l.onDataCleared();
    }

    @Override
    public void onCancelled() {
        for(PageEventListener l: getListeners()) l.onCancelled();
    }

    @Override
    public void onSubmitted() {
        for(PageEventListener l : getListeners()) l.onSubmitted();
    }

    @Override
    public void onRetryRequested() {
        for(PageEventListener l : getListeners()) l.onRetryRequested();
    }

    @Override
    public void onChannelCommentAdded(@NonNull ChannelComment comment) {
        // The @NonNull contract is passed on to each listener; the loop itself never checks the
        // argument.
        for(PageEventListener l : getListeners()) l.onChannelCommentAdded(comment);
    }

    @Override
    public void onSocialGroupCommentAdded(@NonNull SocialGroupComment comment) {
        for(PageEventListener l : getListeners()) l.onSocialGroupCommentAdded(comment);
    }

    @Override
    public void onChannelCommentUpdated(@NonNull ChannelComment comment) {
        for(PageEventListener l : getListeners()) l.onChannelCommentUpdated(comment);
    }

    @Override
    public void onChannelPostAdded(@NonNull ChannelPost post) {
        for(PageEventListener l : getListeners()) l.onChannelPostAdded(post);
    }

    @Override
    public void onEmptyStateShown() {
        for(PageEventListener l : getListeners()) l.onEmptyStateShown();
    }

    @Override
    public void onChannelPostUpdated(@NonNull ChannelPost post) {
        for(PageEventListener l : getListeners()) l.onChannelPostUpdated(post);
    }

    @Override
    public void onPageChanged(Page page) {
        for(PageEventListener l : getListeners()) l.onPageChanged(page);
    }

    @Override
    public void onSocialGroupCommentUpdated(SocialGroupComment comment) {
        for(PageEventListener l : getListeners()) l.onSocialGroupCommentUpdated(comment);
    }

    @Override
    public boolean handleEvent(AppEvent event) {
        // Starts false, so with no listeners the event is reported as unhandled, the same answer
        // NoOpListener gives.
        boolean handled = false;
        // Stops at the first listener that handles the event
        for(PageEventListener l : getListeners()) {
            // Worked case: with listeners A returning false, B returning true and C, A and B are
            // asked, C never sees the event, and the method returns true.
            handled = l.handleEvent(event);
            if(handled) break;
        }
        // Because the loop breaks on the first true, this value is true only when some listener
        // handled the event; otherwise it is the last listener's false.
        return handled;
    }

    @Override
    public void onTabSelected(int index) {
        for(PageEventListener l : getListeners()) l.onTabSelected(index);
    }

    @Override
    public void onStart() {
        // Lifecycle callbacks are forwarded the same way as data events, so every registered
        // listener sees each lifecycle step in the order this object receives them.
        for(PageEventListener l : getListeners()) l.onStart();
    }

    @Override
    public void onResume() {
        for(PageEventListener l: getListeners()) l.onResume();
    }

    @Override
    public void onPause() {
        for(PageEventListener l : getListeners()) l.onPause();
    }

    @Override
    public void onStop() {
        for(PageEventListener l : getListeners()) l.onStop();
    }

    @Override
    public void onViewDestroyed() {
        for(PageEventListener l : getListeners()) l.onViewDestroyed();
    }

    @Override
    public void onChannelCommentDeleted(int postId, int commentId) {
        // Both ids are passed through unchanged.
        for(PageEventListener l : getListeners()) l.onChannelCommentDeleted(postId, commentId);
    }

    @Override
    public void onScrollEnd() {
        for(PageEventListener l : getListeners()) l.onScrollEnd();
    }

    @Override
    public void onAttach() {
        for(PageEventListener l : getListeners()) l.onAttach();
    }

    @Override
    public void onDetach() {
        for(PageEventListener l : getListeners()) l.onDetach();
    }

    @Override
    public void onProgressChanged(int progress) {
        // The progress value is forwarded as-is; no range is enforced here.
        for(PageEventListener l : getListeners()) l.onProgressChanged(progress);
    }

    @Override
    public void onSocialGroupThreadDeleted(int threadId) {
        for(PageEventListener l : getListeners()) l.onSocialGroupThreadDeleted(threadId);
    }

    @Override
    public void onSubCommentAdded(SocialGroupSubComment comment) {
        for(PageEventListener l : getListeners()) l.onSubCommentAdded(comment);
    }

    @Override
    public void onRefreshRequested() {
        for(PageEventListener l : getListeners()) l.onRefreshRequested();
    }

    @Override
    public void onSocialGroupCommentDeleted(int threadId, int commentId) {
        // Argument order is kept: thread id first, then comment id.
        for(PageEventListener l : getListeners()) l.onSocialGroupCommentDeleted(threadId, commentId);
    }

    @Override
    public void onEnter() {
        for(PageEventListener l : getListeners()) l.onEnter();
    }

    @Override
    public void onExit() {
        for(PageEventListener l : getListeners()) l.onExit();
    }

    @Override
    public void onCreate() {
        for(PageEventListener l: getListeners()) l.onCreate();
    }

    @Override
    public void onShow() {
        for(PageEventListener l: getListeners()) l.onShow();
    }

    @Override
    public void onSocialGroupThreadAdded(SocialGroupThread thread) {
        for(PageEventListener l : getListeners()) l.onSocialGroupThreadAdded(thread);
    }

    @Override
    public void onHide() {
        for(PageEventListener l : getListeners()) l.onHide();
    }

    @Override
    public void onChannelPostDeleted(int postId) {
        for(PageEventListener l : getListeners()) l.onChannelPostDeleted(postId);
    }

    @Override
    public void onSocialGroupThreadUpdated(@NonNull SocialGroupThread thread) {
        for(PageEventListener l : getListeners()) l.onSocialGroupThreadUpdated(thread);
    }
}
