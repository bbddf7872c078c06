/*
 * Shows another user's profile with a footer of actions that change with the friendship state.
 * bindViews looks up the footer views and wires the accept and decline buttons. bindUser then
 * copies the friend flags from pageData.user and calls rebuildOptions. Each action sets a busy
 * flag, rebuilds, sends a request through the API repository and rebuilds again from its callback,
 * through refreshOptions. The option rows and the incoming-request panel come from isFriend,
 * hasIncomingRequest, requestSent, actionInProgress and decisionPending, so changing any of them
 * needs a rebuild before it shows. bindViews must run before bindUser, because rebuildOptions uses
 * the views it binds.
 */
package profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.UIBHorizontalSeparator;
import com.jalladex.view.uicomponents.uiblock.UIBLeftNeutralColorIconRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import chat.ChatLauncher;
import profile.header.ProfileSection;
import app.session.PageController;
import utils.ViewUtils;
import callback.ResultCallback;

/**
 * Profile page for a different user than yourself. Has access to some extra actions.
 */

public class OtherUserProfilePage extends ProfileSubpage {
    /**
     * Set only by bindUser. While it is null, rebuildOptions does nothing, so no row appears
     * before a user is bound. It is also the id given to the unfriend, friend-request, chat and
     * report actions.
     */
    @Nullable private Integer userId = null;
    /**
     * The three friendship flags are copied from the user in bindUser. After that, only a
     * successful action callback changes them locally, and the user is not reloaded.
     */
    private boolean isFriend = false;
    private boolean hasIncomingRequest;
    private boolean requestSent;
    /**
     * True while an unfriend or add-friend request is in flight. In the non-friend branch it
     * replaces the add-friend row with a working row that has no listener, and the add-friend
     * listener ignores clicks while it is set.
     */
    private boolean actionInProgress = false;
    /**
     * True while an accept or decline answer is in flight. It outranks every other non-friend
     * state, so the request panel stays visible with both buttons disabled.
     */
    private boolean decisionPending = false;

    private ProfileSection.ProfileViews header;
    private View friendRequestContainer;
    private View acceptButton;
    private View declineButton;
    private LinearLayout otherOptionsContainer;

    OtherUserProfilePage(PageController controller, MainView parent, ProfileSubpageArgs args) {
        super(controller, parent, args);
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.OTHER_USER_PROFILE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.subpage_other_user_profile;
    }

    @Override
    public int getTitleStringResId() {
        return R.string.profile;
    }

    @Override
    public void bindViews(@NonNull View inflatedView) {
        header = new ProfileSection.ProfileViews(inflatedView);

        friendRequestContainer = inflatedView.findViewById(R.id.component_other_profile_footer_receive_friendship_request_container);
        acceptButton = inflatedView.findViewById(R.id.component_other_profile_footer_receive_friendship_request_accept_button);
        declineButton = inflatedView.findViewById(R.id.component_other_profile_footer_receive_friendship_request_decline_button);
        otherOptionsContainer = inflatedView.findViewById(R.id.component_other_profile_footer_other_options_container);

        // The accept request is sent only from the confirmation dialog's positive button, not from
        // the click itself. With no user loaded, the click returns before clickHandled is called.
        acceptButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.ACCEPT) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickEventHolder) {
                final User user = pageData.user;
                if (user == null) {
                    return;
                }

                ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                        .setMessageResId(R.string.confirm_request_question)
                        .setNegativeButtonTextResId(R.string.cancel)
                        .setPositiveButtonTextResId(R.string.yes).setPositiveButtonAction(new Runnable() {
                            @Override
                            public void run() {
                                // The buttons are disabled before the request goes out, so a
                                // second confirmation cannot send another answer while this one is
                                // pending.
                                decisionPending = true;
                                refreshOptions();

                                FriendRequestActions.respondToRequest(controller, user.id, true, new ResultCallback<Boolean>() {
                                    @Override
                                    public void result(@NonNull Boolean success) {
                                        // Cleared in the callback whatever the outcome, so the
                                        // buttons never stay disabled; only a confirmed
                                        // acceptance makes the user a friend.
                                        decisionPending = false;
                                        if (Boolean.TRUE.equals(success)) {
                                            // hasIncomingRequest stays true here, but
                                            // rebuildOptions checks isFriend first, so the request
                                            // panel is hidden anyway.
                                            isFriend = true;
                                        }
                                        refreshOptions();
                                    }
                                });
                            }
                        }));
                clickEventHolder.clickHandled();
            }
        });

        // Decline works like accept, except that success clears hasIncomingRequest instead of
        // setting isFriend. The next rebuild then moves on to the sent-request or add-friend
        // branch.
        declineButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.DECLINE) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickEventHolder) {
                final User user = pageData.user;
                if (user == null) {
                    return;
                }

                ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                        .setMessageResId(R.string.decline_request_question)
                        .setNegativeButtonTextResId(R.string.cancel)
                        .setPositiveButtonTextResId(R.string.yes).setPositiveButtonAction(new Runnable() {
                            @Override
                            public void run() {
                                decisionPending = true;
                                refreshOptions();

                                FriendRequestActions.respondToRequest(controller, user.id, false, new ResultCallback<Boolean>() {
                                    @Override
                                    public void result(@NonNull Boolean success) {
                                        decisionPending = false;

                                        if (Boolean.TRUE.equals(success)) {
                                            hasIncomingRequest = false;
                                        }
                                        refreshOptions();
                                    }
                                });
                            }
                        }));
                clickEventHolder.clickHandled();
            }
        });
    }

    /**
     * Appends one icon row and then a horizontal separator, so every row, the last included, is
     * followed by a separator. The status rows pass a null listener.
     */
    private void addOptionRow(LinearLayout container, final int titleResId, final int iconResId, @Nullable final TrackedClickListener callback) {
        final UIBLeftNeutralColorIconRowItem item = UIBlocksContainer.createUIBlock(
                controller.getMainActivity(),
                (UIBLeftNeutralColorIconRowItem.Params) new UIBLeftNeutralColorIconRowItem.Params(controller.getMainActivity())
                        .setIconImageResId(iconResId)
                        .setTitle(titleResId)
                        .setOnClickListener(callback)
        );
        container.addView(item.getInflatedView());

        final UIBHorizontalSeparator separator = UIBlocksContainer.createUIBlock(
                controller.getMainActivity(),
                new UIBHorizontalSeparator.Params(controller.getMainActivity())
        );
        container.addView(separator.getInflatedView());
    }

    @Override
    public void bindUser() {
        final User user = pageData.user;
        // The header is bound before the null check, so it updates even when there is no user. In
        // that case the footer is left untouched, because rebuildOptions is not called.
        ProfileSection.bindProfileOnUi(controller, header, user, true);

        if (user == null) {
            return;
        }
        userId = user.id;

        // Boolean.TRUE.equals treats a null flag as false. A user whose flags are missing
        // therefore shows as a non-friend with no pending request.
        isFriend = Boolean.TRUE.equals(user.is_friend);
        hasIncomingRequest = Boolean.TRUE.equals(user.pending_friend_request_received);
        requestSent = Boolean.TRUE.equals(user.pending_friend_request_sent);

        rebuildOptions();
    }

    /**
     * Rebuilds the option rows for the current friendship state.
     */
    private void rebuildOptions() {
        // Calls made before bindUser has set a user leave the footer unchanged.
        if (userId == null) {
            return;
        }

        // Every rebuild empties the container and re-adds all rows, so rows appear in the order
        // the code below adds them: the friendship row, then message, then block and report.
        otherOptionsContainer.removeAllViews();

        // The friend state outranks every other flag. The request panel is hidden, and the single
        // friends row opens an unfriend confirmation.
        if (isFriend) {
            friendRequestContainer.setVisibility(View.GONE);
            addOptionRow(
                    otherOptionsContainer,
                    R.string.friends,
                    2131231110,
                    new TrackedClickListener(AnalyticsAction.OPEN_REMOVE_FRIEND_DIALOG) {
                        @Override
                        public void onClickImpl(View v, @NonNull ClickTracker clickEventHolder) {
                            final User user = pageData.user;
                            if (user == null) { return; }

                            ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                                    .setMessage(controller.getMainActivity().getString(R.string.unfriend_x_question, user.username))
                                    .setPositiveButtonText(controller.getMainActivity().getString(R.string.unfriend))
                                    .setNegativeButtonText(controller.getMainActivity().getString(R.string.cancel))
                                    .setPositiveButtonAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The isFriend branch is tested before
                                            // actionInProgress, so this rebuild still shows the
                                            // friends row rather than the working row.
                                            actionInProgress = true;
                                            refreshOptions();

                                            // A null result leaves isFriend true, so after a
                                            // failure the friends row returns unchanged. The busy
                                            // flag is cleared in both cases.
                                            controller.getApiRepository().unfriendUser(userId, new PutRequestCallBack<User>() {
                                                @Override
                                                protected void requestResult(@Nullable User result) {
                                                    if (result != null) {
                                                        isFriend = false;
                                                    }
                                                    actionInProgress = false;
                                                    refreshOptions();
                                                }
                                            });
                                        }
                                    }));

                            clickEventHolder.clickHandled();
                        }
                    }
            );
        } else {
            // The branches are tried in priority order. For example, a user with both an incoming
            // and a sent request shows the accept and decline panel, because hasIncomingRequest is
            // checked before requestSent.
            if (decisionPending) {
                friendRequestContainer.setVisibility(View.VISIBLE);
                acceptButton.setEnabled(false);
                declineButton.setEnabled(false);
            } else if (actionInProgress) {
                friendRequestContainer.setVisibility(View.GONE);
                // Status row with no listener, shown while the add-friend request runs.
                addOptionRow(otherOptionsContainer, R.string.working, 2131231078, null);
            } else if (hasIncomingRequest) {
                friendRequestContainer.setVisibility(View.VISIBLE);
                acceptButton.setEnabled(true);
                declineButton.setEnabled(true);
            } else if (requestSent) {
                friendRequestContainer.setVisibility(View.GONE);
                addOptionRow(otherOptionsContainer, R.string.friend_request_sent, 2131231110, null);
            } else {
                friendRequestContainer.setVisibility(View.GONE);
                final TrackedClickListener addFriendListener = new TrackedClickListener(AnalyticsAction.ADD_FRIEND) {
                    @Override
                    public void onClickImpl(View v, @NonNull ClickTracker inOutClickEventHolder) {
                        // A repeat tap that arrives while the request is in flight does nothing.
                        if (actionInProgress) {
                            return;
                        }
                        actionInProgress = true;
                        refreshOptions();

                        controller.getApiRepository().postFriendRequest(userId, new PostRequestCallBack<FriendRequest>() {
                            @Override
                            protected void requestResult(@Nullable FriendRequest result, int httpResponseCode, @Nullable String errorMessage) {
                                actionInProgress = false;
                                // On failure requestSent stays false, so the add-friend row comes
                                // back. Only a 403 response shows a dialog; no other failure code
                                // shows one.
                                if (result == null) {
                                    if (httpResponseCode == 403) {
                                        ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                                                .setTitleResId(R.string.error)
                                                .setMessageResId(R.string.user_is_blocked_cannot_send_request));
                                    }
                                } else {
                                    requestSent = true;
                                }
                                refreshOptions();
                            }
                        });
                        inOutClickEventHolder.clickHandled();
                    }
                };
                addOptionRow(otherOptionsContainer, R.string.add_friend, 2131231078, addFriendListener);
            }
        }

        // the "Message" option is only offered when chat is enabled
        if (controller.getSessionModel().getSettings().isChatEnabled()) {
            final TrackedClickListener openChatRoom = new TrackedClickListener(AnalyticsAction.OPEN_OTHER_USER_CHAT) {
                @Override
                public void onClickImpl(View v, @NonNull ClickTracker inOutClickEventHolder) {
                    ChatLauncher.openChat(host, userId, 1);
                    inOutClickEventHolder.clickHandled();
                }
            };
            // The message row is added only when the session settings enable chat. It comes after
            // the friendship row and before the block and report rows.
            addOptionRow(otherOptionsContainer, R.string.message, 2131231081, openChatRoom);
        }

        // The block and report rows are added only while pageData holds a user. isBlocked is read
        // from that user, not from a field, so the label changes only when the user object itself
        // changes.
        final User user = pageData.user;
        if (user != null) {
            final boolean isBlocked = Boolean.TRUE.equals(user.is_blocked);

            addOptionRow(
                    otherOptionsContainer,
                    isBlocked ? R.string.unblock_user : R.string.block_user,
                    R.drawable.ic_block,
                    new TrackedClickListener(isBlocked ? AnalyticsAction.UNBLOCK_USER : AnalyticsAction.BLOCK_USER) {
                        @Override
                        public void onClickImpl(View v, @NonNull ClickTracker clickEventHolder) {
                            // Asks for the opposite of the current state: a blocked user gets the
                            // unblock confirmation, and an unblocked user gets the block
                            // confirmation.
                            confirmToggleBlock(user, !isBlocked);
                            clickEventHolder.clickHandled();
                        }
                    }
            );

            addOptionRow(
                    otherOptionsContainer,
                    R.string.action_report_user,
                    R.drawable.ic_flag,
                    new TrackedClickListener(AnalyticsAction.REPORT_USER) {
                        @Override
                        public void onClickImpl(View v, @NonNull ClickTracker clickEventHolder) {
                            // The report page is opened on the host and receives only the user id.
                            host.openPage(new ReportUserPage(host, userId));
                            clickEventHolder.clickHandled();
                        }
                    }
            );
        }
    }

    /**
     * Only the dialog's positive button starts the request. Cancel sends nothing.
     */
    private void confirmToggleBlock(@NonNull final User user, final boolean block) {
        ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                .setMessageResId(block ? R.string.block_user_question : R.string.unblock_user_question)
                .setPositiveButtonText(controller.getMainActivity().getString(block ? R.string.block : R.string.unblock))
                .setNegativeButtonText(controller.getMainActivity().getString(R.string.cancel))
                .setPositiveButtonAction(new Runnable() {
                    @Override
                    public void run() {
                        changeBlockStatus(user, block);
                    }
                }));
    }

    private void changeBlockStatus(@NonNull final User user, final boolean block) {
        // The wait view is shown before the request. The callback calls pageData.refreshUI rather
        // than rebuildOptions.
        pageData.setWaitViewVisible(true);

        PutRequestCallBack<User> callback = new PutRequestCallBack<User>() {
            @Override
            public void requestResult(User result, int httpResponseCode, String errorMessage) {
                // The page is refreshed for every response code. After a block request the
                // blocklist notice follows only when the block succeeded.
                pageData.refreshUI();
                if (block && result != null) {
                    ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                            .setTitleResId(R.string.added_to_blocklist)
                            .setMessageResId(R.string.how_to_unblock_message));
                }
            }
        };

        // One callback serves both requests. Its captured block flag decides whether the blocklist
        // notice can appear.
        if (block) {
            controller.getApiRepository().blockUser(user.id, callback);
        } else {
            controller.getApiRepository().unblockUser(user.id, callback);
        }
    }

    /**
     * Runs rebuildOptions through runOnUiThread, so the view changes happen on the UI thread
     * whichever thread calls this. Called from the UI thread, it runs the rebuild immediately.
     */
    private void refreshOptions() {
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rebuildOptions();
            }
        });
    }
}
