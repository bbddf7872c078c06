/*
 * Implements every PageEventListener callback with an empty body, and handleEvent returns false,
 * so an instance reacts to nothing and reports every event as unhandled. A subclass can override
 * only the callbacks it cares about and inherit empty bodies for all the others.
 */
package app.events.listeners;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.view.page.Page;

import events.AppEvent;

public class NoOpListener implements PageEventListener{
    @Override
    public void onRefreshStarted() {

    }

    /**
     * The session event is discarded; nothing is read from it.
     */
    @Override
    public void onSessionChanged(AppEvent sessionContent) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onErrorShown(int errorMessageId) {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onSubmitted() {

    }

    @Override
    public void onRetryRequested() {

    }

    @Override
    public void onChannelCommentAdded(@NonNull ChannelComment comment) {

    }

    @Override
    public void onSocialGroupCommentAdded(@NonNull SocialGroupComment comment) {

    }

    @Override
    public void onChannelCommentUpdated(@NonNull ChannelComment comment) {

    }

    @Override
    public void onChannelPostAdded(@NonNull ChannelPost post) {

    }

    @Override
    public void onEmptyStateShown() {

    }

    @Override
    public void onChannelPostUpdated(@NonNull ChannelPost post) {

    }

    @Override
    public void onPageChanged(Page page) {

    }

    @Override
    public void onSocialGroupCommentUpdated(SocialGroupComment comment) {

    }

    /**
     * Returning false means that, inside a MulticastListener, this listener never stops the
     * search, and later listeners are still asked to handle the event.
     */
    @Override
    public boolean handleEvent(AppEvent event) {
        return false;
    }

    @Override
    public void onTabSelected(int index) {

    }

    /**
     * Lifecycle callbacks are empty too, so this listener holds no resources that would need
     * releasing on pause, stop, detach or view destruction.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onViewDestroyed() {

    }

    /**
     * Both ids are ignored; no deletion is applied to any local data.
     */
    @Override
    public void onChannelCommentDeleted(int postId, int commentId) {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onSocialGroupThreadDeleted(int threadId) {

    }

    @Override
    public void onSubCommentAdded(SocialGroupSubComment comment) {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onSocialGroupCommentDeleted(int threadId, int commentId) {

    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSocialGroupThreadAdded(SocialGroupThread thread) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onChannelPostDeleted(int postId) {

    }

    @Override
    public void onSocialGroupThreadUpdated(@NonNull SocialGroupThread thread) {

    }
}
