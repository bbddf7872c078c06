/*
 * Binds paginated wall posts or comments into list rows, leaving the data access to subclasses
 * through the abstract getters. getItemView picks one of four layouts from getViewTypeFor, reuses
 * a ViewHolder stored in the row's tag, and fills it through bindPostRow and bindLikeRow, which
 * wire likes, comments, images, link previews, author info and the more button. The more button
 * opens showPostOptions, whose flag and delete entries hand off to FlagPostRunnable and
 * DeletePostRunnable, which confirm and then call back into this adapter. A post id passed at
 * construction is shared state: onItemsLoaded scrolls to it, and the first row bound for it
 * flashes once and clears it.
 */
package app.social.group;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.listeners.AnalyticsLongClickListener;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.ViewWithFlatScaledBackground;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebRoundImageView;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.SimpleUser;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.WallPost;
import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.generic.FullImagePage;
import com.jalladex.view.uicomponents.richtext.RERichTextView;
import com.jalladex.view.uicomponents.tabview.REViewPagerWrapper;
import com.jalladex.view.uicomponents.uiblock.UIBLinkPreviewsGroup;
import com.jalladex.view.uicomponents.uiblock.UIBVLinkPreviewsGroup;

import java.util.List;

import accessibility.AccessibilityUtils;
import app.actions.CommentAction;
import app.actions.PostAction;
import analytics.AnalyticsAction;
import callback.ResultCallback;
import utils.StringUtils;
import app.listview.PaginatedListAdapter;
import app.members.MemberListPage;
import app.profile.ProfileNavigation;
import app.session.PageController;
import theme.ThemeColors;
import app.tracking.AnalyticsActionParams;
import tuples.Pair;
import app.util.DrawableUtils;
import utils.ViewUtils;

public abstract class WallPostAdapter<T extends WallPost> extends PaginatedListAdapter<T> {

    /**
     * Passed to every page this adapter opens (member list, full image, profile) and supplies the
     * controller stored in session.
     */
    final MainView host;
    protected final PageController session;
    /**
     * Opens the likers list and the full-screen image pages.
     */
    final Page pageOpener;
    /**
     * Id of the post to scroll to and flash. consumeHighlight clears it once its row is bound,
     * which also stops further scrolling in onItemsLoaded.
     */
    private Integer highlightedPostId;
    /**
     * Adapter creation time, used to hold the highlight flash back until at least 300 ms after
     * creation.
     */
    private final long createdAtMillis;

    WallPostAdapter(MainView host, Page pageOpener, @NonNull PullToRefreshListViewContainer listViewContainer, Integer highlightedPostId) {
        super(host.getController().getMainActivity(), listViewContainer);
        this.host = host;
        this.session = host.getController();
        this.pageOpener = pageOpener;
        this.highlightedPostId = highlightedPostId;
        this.createdAtMillis = System.currentTimeMillis();
        listViewContainer.setBackgroundColor(ViewUtils.getColor(session.getMainActivity(), R.color.very_light_gray));
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
     * lookups. The nullable fields are views that exist only in some of the four layouts;
     * findViewById returns null for the others.
     */
    static class ViewHolder {

        final View root;
        final View topSeparator;

        @Nullable
        final View commentButton;
        @Nullable
        final TextView commentsCountButton;

        final View moreButton;

        @Nullable
        final View likeButton;
        @Nullable
        final ViewWithFlatScaledBackground likeButtonIcon;
        @Nullable
        final TextView likeButtonText;
        @Nullable
        final View likeAndCommentCountContainer;
        final TextView likesCountButton;

        final RERichTextView messageContent;

        final View messageImageContainer;
        @Nullable
        final WebImageView messageImage;
        @Nullable
        final REViewPagerWrapper messageImages;

        @Nullable
        final UIBVLinkPreviewsGroup linksPreview;

        final View contentImageTextSeparator;

        private final TextView postDateText;
        final TextView userNameText;

        @Nullable
        final AbstractWebImageView categoryIcon;
        @Nullable
        final TextView categoryText;

        final WebRoundImageView userProfileImage;
        final View userBadge;
        final View userProfileContainer;

        ViewHolder(View root) {
            this.root = root;
            topSeparator = root.findViewById(R.id.component_wallpost_top_separator);

            commentButton = root.findViewById(R.id.component_wallpost_comment_button);
            commentsCountButton = (TextView) root.findViewById(R.id.component_wallpost_comments_count_button);

            moreButton = root.findViewById(R.id.component_wallpost_more_button);

            likeButton = root.findViewById(R.id.component_wallpost_like_button);
            likeButtonIcon = (ViewWithFlatScaledBackground) root.findViewById(R.id.component_wallpost_like_button_icon);
            likeButtonText = (TextView) root.findViewById(R.id.component_wallpost_like_button_text);
            likeAndCommentCountContainer = root.findViewById(R.id.component_wallpost_like_and_comment_count_container);
            likesCountButton = (TextView) root.findViewById(R.id.component_wallpost_likes_count_button);

            messageContent = (RERichTextView) root.findViewById(R.id.component_wallpost_message_content_richtext);
            messageImageContainer = root.findViewById(R.id.component_wallpost_message_image_container);
            messageImage = (WebImageView) root.findViewById(R.id.component_wallpost_message_image);
            messageImages = (REViewPagerWrapper) root.findViewById(R.id.component_wallpost_message_images);

            linksPreview = (UIBVLinkPreviewsGroup) root.findViewById(R.id.component_wallpost_links_preview);

            contentImageTextSeparator = root.findViewById(R.id.component_wallpost_message_content_image_text_separator);

            postDateText = (TextView) root.findViewById(R.id.component_wallpost_post_date_text);
            userNameText = (TextView) root.findViewById(R.id.component_wallpost_user_name_text);

            categoryIcon = (AbstractWebImageView) root.findViewById(R.id.component_wallpost_post_category_icon);
            categoryText = (TextView) root.findViewById(R.id.component_wallpost_category_text);

            userProfileImage = (WebRoundImageView) root.findViewById(R.id.component_wallpost_user_profile_image);
            userBadge = root.findViewById(R.id.component_wallpost_user_profile_image_badge);
            userProfileContainer = root.findViewById(R.id.component_wallpost_user_profile_picture_and_text_container);

            // Click-action labels are set only when an accessibility manager is available.
            if (PageController.getAccessibilityManager(root.getContext()) != null) {
                AccessibilityUtils.setClickActionLabel(likeButton, R.string.like);
                AccessibilityUtils.setClickActionLabel(commentButton, R.string.comment);
                AccessibilityUtils.setClickActionLabel(userProfileContainer, R.string.accessibility_go_to_the_user_profile);
            }
        }

        /**
         * Renders eventTimeMs with RETimeFormatter's past-message format into the date text.
         */
        void bindPastTime(@NonNull Context context, long eventTimeMs) {
            postDateText.setText(RETimeFormatter.pastMessageTimeToString(context, RETimeFormatter.Timestamp.fromMillis(eventTimeMs)));
        }
    }

    // methods to implement:

    @NonNull
    protected abstract CommunityMemberInterface.CommunityMemberType getAuthorType(@NonNull T wallPost);

    /**
     * Used both by isOwnPost and for the profile link. Values of zero or less leave the author
     * area unclickable.
     */
    protected abstract int getUserId(@NonNull T wallPost);

    protected abstract long getPostTimestamp(@NonNull T wallPost);

    protected abstract CharSequence getUserName(T wallPost);

    protected abstract boolean isVerified(T wallPost);

    protected abstract int getCommentCount(T wallPost);

    @Nullable
    protected abstract DrawableUtils.IconType getCategoryIcon(T wallPost);

    protected abstract CharSequence getCategoryText(T wallPost);

    protected abstract boolean hasText(T wallPost);

    protected abstract boolean hasImages(T wallPost);

    protected abstract String getAvatarUrl(T wallPost);

    protected abstract String getImageUrl(T wallPost);
    protected abstract List<String> getImageUrls(T wallPost);
    protected abstract List<String> getFullImageUrls(T wallPost);

    protected abstract ReadyRichText getRichText(T wallPost);

    protected abstract List<MetadataInformation> getLinkPreviews(T wallPost);

    /**
     * Serves as the list item id, as the key matched against highlightedPostId, and as the int
     * extra of tracked clicks.
     */
    protected abstract int getId(T wallPost);

    protected abstract String getFullImageUrl(T wallPost);

    protected abstract boolean isLikeButtonVisible(T wallPost);

    protected abstract boolean isCommentButtonVisible(T wallPost);

    /**
     * Ignored when bindPostRow is called with forceDisplayExpanded. When it returns true, the
     * image block and its separator are hidden.
     */
    protected abstract boolean isCollapsed(T wallPost);

    @NonNull
    protected abstract CommentAction getLikeAction(@NonNull T wallPost);

    protected abstract PostAction getDeleteAction(@NonNull T wallPost);

    protected abstract void onRowClicked(@NonNull T wallPost);

    public void onPostsChanged() {
        // blank
    }

    protected abstract boolean hasImage(T wallPost);

    protected abstract boolean isFlagged(@NonNull T wallPost);

    protected abstract int getLikeCount(T wallPost);

    /**
     * Selects the comment layouts, the like icon variant and the edit label. It takes no post, so
     * the choice applies to the whole adapter rather than to each row.
     */
    protected abstract boolean isComment();

    protected abstract boolean isLiked(T wallPost);

    /**
     * Without a use-as selection, a post counts as own only when its author type is USER and its
     * user id equals the signed-in user's id; with no signed-in user it is false. With a
     * selection, both the member type and the id must match the selected member. For example, a
     * selected member with id 7 matches only posts whose getUserId is 7 and whose author type
     * equals the selected type.
     */
    final boolean isOwnPost(T wallPost) {
        Pair<CommunityMemberInterface.UseAsMemberInfo, List<Channel>> useAsSelection =
                session.getModels().getUserModel().getUseAsMember();
        if (useAsSelection == null) {
            User currentUser = session.getSessionModel().getCurrentUser();
            return currentUser != null
                    && getAuthorType(wallPost) == CommunityMemberInterface.CommunityMemberType.USER
                    && currentUser.id == getUserId(wallPost);
        }
        return getAuthorType(wallPost) == useAsSelection.getFirst().memberType
                && useAsSelection.getFirst().memberId == getUserId(wallPost);
    }

    /**
     * Edit and delete are limited to own posts, and flagging to other people's posts. Both
     * bindPostRow and showPostOptions read these checks.
     */
    boolean canEdit(T wallPost) {
        return isOwnPost(wallPost);
    }

    boolean canDelete(T wallPost) {
        return isOwnPost(wallPost);
    }

    boolean canFlag(T wallPost) {
        return !isOwnPost(wallPost);
    }

    /**
     * Null when the state is unknown; FlagPostRunnable treats only TRUE as reviewed.
     */
    @Nullable
    protected abstract Boolean getReviewedState(@NonNull T wallPost);

    protected abstract void flagPost(@NonNull T wallPost);

    protected abstract void editPost(@NonNull T wallPost);

    protected abstract void loadLikers(@NonNull T wallPost, int offset, int limit, @NonNull ResultCallback<List<CommunityMemberInterface>> callback);

    /**
     * Tags link-preview clicks with the post's id.
     */
    private AnalyticsActionParams buildLinkClickParams(@NonNull T wallPost) {
        return new AnalyticsActionParams(getItemIntId(wallPost));
    }

    private void likePost(@NonNull T wallPost) {
        // The like action receives this adapter.
        getLikeAction(wallPost).perform(WallPostAdapter.this);
    }

    /**
     * Reached from ConfirmDeleteRunnable after the user confirms the delete dialog.
     */
    final void deletePost(@NonNull T wallPost) {
        getDeleteAction(wallPost).perform(this);
    }

    /**
     * Opens a member list of the post's likers. When currentUser is non-null, each requested page
     * shrinks by one and the user is inserted at the top of the first page to fill that slot.
     */
    private void showLikers(T wallPost, @Nullable final User currentUser) {
        pageOpener.openPage(new MemberListPage(host) {
            @Override
            protected void loadMembersPage(int offset, int limit, @NonNull final ResultCallback<List<CommunityMemberInterface>> callback) {
                int offsetForLoad;
                int loadLimit;
                if (currentUser == null) {
                    offsetForLoad = offset;
                    loadLimit = limit;
                } else {
                    // Example with a current user and limit 50: offset 1 loads offset 1 with limit
                    // 49 and then prepends the user, while offset 51 loads from 50 with limit 49.
                    offsetForLoad = offset == 1 ? offset : (offset - 1);
                    loadLimit = limit - 1;
                }
                WallPostAdapter.this.loadLikers(wallPost, offsetForLoad, loadLimit, new ResultCallback<List<CommunityMemberInterface>>() {
                    @Override
                    public void result(@Nullable List<CommunityMemberInterface> list) {
                        // A null list is passed on unchanged.
                        if (list == null) {
                            callback.result(null);
                        } else {
                            if (currentUser != null && offset == 1) {
                                // Inserting at index 0 requires the loader to deliver a modifiable
                                // list.
                                list.add(0, new SimpleUser(currentUser.id, currentUser.username, currentUser.avatar_thumb_url, currentUser.related_cc_admin_data));
                            }
                            callback.result(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Options are added in the order edit, flag, delete, each only when its check passes; the edit
     * label depends on isComment.
     */
    private void showPostOptions(T wallPost) {
        ViewUtils.MultiChoiceDialogParams dialogBuilder = new ViewUtils.MultiChoiceDialogParams(session.getMainActivity(), ViewUtils.MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_OVERFLOW_BOTTOM);

        if (canEdit(wallPost)) {
            dialogBuilder.addOption(AnalyticsAction.DIALOG_OPTION_EDIT_POST).setText(isComment() ? R.string.edit_comment_action : R.string.edit_post).setAction(new Runnable() {
                @Override
                public void run() {
                    editPost(wallPost);
                }
            });
        }

        if (canFlag(wallPost)) {
            // Flagging goes through FlagPostRunnable, which checks the reviewed state and confirms
            // before flagPost is called.
            dialogBuilder.addOption(AnalyticsAction.DIALOG_OPTION_FLAG_POST).setText(R.string.flag_post).setAction(new FlagPostRunnable(this, wallPost));
        }

        if (canDelete(wallPost)) {
            // Delete is confirmed by DeletePostRunnable's dialog before deletePost runs.
            dialogBuilder.addOption(AnalyticsAction.DIALOG_OPTION_DELETE).setText(R.string.delete)
                    .setStyle(ViewUtils.OptionStyle.LIGHT_RED_ROUNDED).setAction(new DeletePostRunnable(this, wallPost));
        }

        ViewUtils.showMultiChoiceDialog(dialogBuilder);
    }

    /**
     * Shown on a long press of the message. It offers a single option that copies postText to the
     * clipboard.
     */
    private void copyPostText(@NonNull String postText) {
        ViewUtils.MultiChoiceDialogParams dialogBuilder = new ViewUtils.MultiChoiceDialogParams(session.getMainActivity(), ViewUtils.MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_OVERFLOW_BOTTOM);
        dialogBuilder.addOption(AnalyticsAction.COPY_TO_CLIPBOARD).setText(R.string.action_copy_text)
                .setStyle(ViewUtils.OptionStyle.DARK_ROUNDED).setAction(new Runnable() {
            @Override
            public void run() {
                ViewUtils.copyToClipboard(session.getMainActivity(), postText);
            }
        });
        ViewUtils.showMultiChoiceDialog(dialogBuilder);
    }

    /**
     * Liked posts use the theme's main color for the like icon and text, and other posts use
     * dark gray. The icon drawable also depends on whether this adapter shows comments.
     */
    private void bindLikeRow(T wallPost, boolean isLiked, int likeCount, int commentCount, ViewHolder holder) {
        // like row
        int likeIconDrawable;
        int likeTextColor;
        if (isLiked) {
            likeIconDrawable = isComment() ? 2131231306 : 2131231304;
            likeTextColor = ThemeColors.getPrimaryColor(session.getMainActivity());
        } else {
            likeIconDrawable = isComment() ? 2131231305 : 2131231303;
            likeTextColor = ViewUtils.getColor(session.getMainActivity(), R.color.dark_gray3);
        }
        if (holder.likeButtonIcon != null) {
            DrawableUtils.setDrawable(session.getMainActivity(), holder.likeButtonIcon, likeIconDrawable);
            // The icon is painted with the same color as the text, so both reflect the liked
            // state.
            holder.likeButtonIcon.setPaintColor(likeTextColor);
        }
        if (holder.likeButtonText != null) {
            holder.likeButtonText.setTextColor(likeTextColor);
        }
        // Example: a likeCount of 3 shows the x_likes plural for 3 as both the text and the
        // content description; 0 hides the button.
        if (likeCount > 0) {
            holder.likesCountButton.setVisibility(View.VISIBLE);
            String btnText = session.getMainActivity().getResources().getQuantityString(R.plurals.x_likes, likeCount, likeCount);
            AccessibilityUtils.setContentDescription(holder.likesCountButton, btnText);
            holder.likesCountButton.setText(btnText);
            // The listener is set on every bind, replacing the one left by whichever post this
            // recycled row showed before.
            holder.likesCountButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.FEED_LIKE_DETAILS_BUTTON) {
                @Override
                public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                    int postId = WallPostAdapter.this.getItemIntId(wallPost);
                    // The current user is passed only for liked posts, and showLikers then
                    // inserts that user at the top of the first page.
                    showLikers(wallPost, isLiked(wallPost) ? session.getSessionModel().getCurrentUser() : null);
                    onClickData.clickHandledWithExtraInt(postId);
                }
            });
        } else {
            holder.likesCountButton.setVisibility(View.GONE);
        }
        if (holder.likeAndCommentCountContainer != null) {
            // The count container shows when either count is nonzero; for example, 0 likes and 2
            // comments keeps it visible.
            holder.likeAndCommentCountContainer.setVisibility(likeCount != 0 || commentCount != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true at most once per highlighted id. The first bound row whose id matches clears
     * the field, so the flash is not repeated when that row is bound again.
     */
    private boolean consumeHighlight(T wallPost) {
        if (highlightedPostId != null && highlightedPostId.equals(getId(wallPost))) {
            highlightedPostId = null;
            return true;
        } else {
            return false;
        }
    }

    private void bindPost(T wallPost, ViewHolder holder) {
        bindPostRow(wallPost, holder, false);
    }

    @Override
    protected int getPageSize() {
        return 50;
    }

    @Override
    protected int getItemIntId(T wallPost) {
        return getId(wallPost);
    }

    @Override
    protected boolean isItemEnabled(int position) {
        return true;
    }

    @UiThread
    @Override
    protected void onItemsLoaded(int firstLoadedIndex, int loadedCount) {
        // Scrolls to the highlighted post after each load until consumeHighlight clears the id.
        Integer position = findPostPosition();
        if (position != null) {
            // Header rows come before the items, so their count is added to the item index; for
            // example, index 4 with one header selects list position 5.
            int finalPosition = position + listView.getHeaderViewsCount();
            listView.setSelection(Math.max(0, finalPosition));
        }
    }

    @Nullable
    Integer findPostPosition() {
        Integer position = null;
        if (highlightedPostId != null) {
            try {
                // Linear scan for the first item whose id equals highlightedPostId. The result is
                // null when no id is set or no item matches.
                for (int i = 0; i < getCount(); i++) {
                    T item = (T) getItem(i);
                    if (highlightedPostId.equals(getId(item))) {
                        position = i;
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return position;
    }

    @Override
    protected View getItemView(final int position, final T wallPost, ViewGroup parent, View convertView) {
        View bubble;
        ViewHolder holder;

        // A ProgressBar convertView is not a post row, so a new layout is inflated instead of
        // reusing it. Other reused views are expected to carry the ViewHolder tag set here.
        boolean needInflate = convertView == null || convertView instanceof ProgressBar;
        if (needInflate) {
            // The layout comes from the row's view type, which is the same type ListView uses to
            // pick a matching convertView.
            bubble = session.getMainActivity().getLayoutInflater().inflate(getLayoutResId(position), parent, false);
            holder = new ViewHolder(bubble);
            bubble.setTag(holder);
        } else {
            bubble = convertView;
            holder = (ViewHolder) bubble.getTag();
        }

        bindPost(wallPost, holder);

        // The highlight check runs after binding so the flash can override the white background.
        // The else branch clears any animation left on a recycled row.
        if (consumeHighlight(wallPost)) {
            holder.root.setBackgroundColor(Color.WHITE);
            int flashColorInt = ThemeColors.getPrimaryColor(session.getMainActivity());
            final int flashRed = Color.red(flashColorInt);
            final int flashGreen = Color.green(flashColorInt);
            final int flashBlue = Color.blue(flashColorInt);
            // The override replaces the alpha change with a background fade from the theme primary
            // color at time 0 to white at time 1. For example, a red channel of 0 becomes 127 at
            // half time.
            Animation a = new AlphaAnimation(0.0f, 0.0f) {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    holder.root.setBackgroundColor(Color.argb(255, (int) (flashRed + (255 - flashRed) * interpolatedTime), (int) (flashGreen + (255 - flashGreen) * interpolatedTime), (int) (flashBlue + (255 - flashBlue) * interpolatedTime)));
                }
            };
            long startAfterMs = 300l;
            long nowMillis = System.currentTimeMillis();
            // Delays the flash so it starts no earlier than 300 ms after the adapter was created;
            // binding 100 ms after creation gives a 200 ms start offset.
            if (nowMillis < createdAtMillis + startAfterMs) {
                // time since view creation is smaller than startAfterMs, adding a delay
                final long delay = createdAtMillis + startAfterMs - nowMillis;
                if (delay > 0) {
                    a.setStartOffset(delay);
                }
            }
            // The fade lasts 1200 ms and its last frame is white, matching the background set
            // above.
            a.setDuration(1200);
            a.setFillAfter(false);
            holder.root.startAnimation(a);
        } else {
            holder.root.clearAnimation();
            holder.root.setBackgroundColor(Color.WHITE);
        }

        return bubble;
    }

    /**
     * Maps the four view types from getViewTypeFor to layouts: 0 is a post, 1 a post with images,
     * 2 a comment, and 3 a comment with images.
     */
    final int getLayoutResId(int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            return R.layout.component_wallpost;
        } else if (type == 1) {
            return R.layout.component_wallpost_multi_images;
        } else if (type == 2) {
            return R.layout.component_post_comment;
        } else {
            return R.layout.component_post_comment_multi_images;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeFor((T) getItem(position));
    }

    /**
     * Example: in a comment adapter, a row with images yields 3 and gets the comment multi-image
     * layout. The post may be null here and is passed to hasImages as is.
     */
    int getViewTypeFor(@Nullable T wallPost) {
        boolean isComment = isComment();
        boolean hasImages = hasImages(wallPost);
        if (isComment) {
            if (hasImages) {
                return 3;
            } else {
                return 2;
            }
        } else {
            if (hasImages) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * getItemViewType must stay below this count for ListView recycling, so it has to cover the
     * four values getViewTypeFor returns.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Sets every part of the row on each call, including hiding and clearing views, because
     * holders are reused across posts. forceDisplayExpanded makes isCollapsed irrelevant.
     */
    void bindPostRow(@NonNull T wallPost, ViewHolder holder, boolean forceDisplayExpanded) {
        // Shared by the comment count and comment buttons. It calls onRowClicked, hides the
        // keyboard and records the post id.
        TrackedClickListener rowClickListener = new TrackedClickListener(AnalyticsAction.ROW_SELECTION) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                onRowClicked(wallPost);
                ViewUtils.hideKeyboard(session.getMainActivity(), v);
                onClickData.clickHandledWithExtraInt(getId(wallPost));
            }
        };

        final int likeCount = getLikeCount(wallPost);
        final int commentCount = getCommentCount(wallPost);

        boolean isCollapsed = !forceDisplayExpanded && this.isCollapsed(wallPost);
        // The same flag gates the whole image block below, so images appear only when the post
        // also has text, has an image and is expanded.
        final boolean showContentImageTextSeparator = this.hasText(wallPost) && hasImage(wallPost) && !isCollapsed;

        // main buttons
        if (holder.commentsCountButton != null) {
            holder.commentsCountButton.setOnClickListener(rowClickListener);
            // Example: 0 comments hides the count, while 3 shows the x_comments plural for 3.
            if (commentCount < 1) {
                holder.commentsCountButton.setVisibility(View.GONE);
            } else {
                holder.commentsCountButton.setVisibility(View.VISIBLE);
                holder.commentsCountButton.setText(session.getMainActivity().getResources().getQuantityString(R.plurals.x_comments, commentCount, commentCount));
            }
        }

        if (holder.likeButton != null) {
            if (this.isLikeButtonVisible(wallPost)) {
                holder.likeButton.setVisibility(View.VISIBLE);
            } else {
                holder.likeButton.setVisibility(View.GONE);
            }
        }

        if (holder.commentButton != null) {
            holder.commentButton.setOnClickListener(rowClickListener);
            if (this.isCommentButtonVisible(wallPost)) {
                holder.commentButton.setVisibility(View.VISIBLE);
            } else {
                holder.commentButton.setVisibility(View.GONE);
            }
        }

        bindLikeRow(wallPost, isLiked(wallPost), likeCount, commentCount, holder);

        // message content

        ReadyRichText richText = getRichText(wallPost);
        // The message view is hidden only when hasText is true and the plain text is blank.
        final boolean wallPostHasMessage = !(StringUtils.isBlank(richText.plain_text) && this.hasText(wallPost));
        if (wallPostHasMessage) {
            holder.messageContent.setVisibility(View.VISIBLE);
            // The trimmed text drives the copy option. Whitespace-only text removes any long-press
            // listener left by a previous post.
            final String copyableText = richText.plain_text.trim();
            if (StringUtils.isEmpty(copyableText)) {
                holder.messageContent.setOnLongClickListener(null);
            } else {
                holder.messageContent.setOnLongClickListener(new AnalyticsLongClickListener(AnalyticsAction.ROW_LONG_CLICK) {
                    @Override
                    public boolean onLongClickImpl(View v, ClickTracker onLongClickData) {
                        copyPostText(copyableText);
                        onLongClickData.clickHandled();
                        return true;
                    }
                });
            }

            holder.messageContent.setContent(richText);
            // Link clicks inside the rich text are tagged with this post's id.
            holder.messageContent.setLinkClickAnalyticsExtraInt(getItemIntId(wallPost));
        } else {
            holder.messageContent.setVisibility(View.GONE);
        }

        // image content
        if (showContentImageTextSeparator) {
            holder.messageImageContainer.setVisibility(View.VISIBLE);
            // hasImages selects the gallery. The other path shows a single image, and the flag
            // above guarantees hasImage is true there.
            if (hasImages(wallPost)) {
                if (holder.messageImages != null) {
                    // gallery of images

                    holder.messageImages.removeAllPages();
                    List<String> imageUrls = getImageUrls(wallPost);
                    for (String imageUrl : imageUrls) {
                        WebImageView messageImage = new WebImageView(session.getMainActivity());
                        messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        messageImage.setBitmapUrl(imageUrl);
                        messageImage.setOnClickListener(new TrackedClickListener(AnalyticsAction.IMAGE_FULLSCREEN_CLICK) {
                            @Override
                            public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                                List<String> fullImageUrls = getFullImageUrls(wallPost);
                                // The full-size URL is taken at the gallery's current page index,
                                // so getFullImageUrls must line up index by index with
                                // getImageUrls.
                                String url = fullImageUrls.get(holder.messageImages.getCurrentPageByIndex());
                                pageOpener.openPage(new FullImagePage(host, url));
                                onClickData.clickHandledWithExtraInt(getId(wallPost));
                            }
                        });
                        holder.messageImages.addPage(messageImage);
                    }
                }
            } else {
                if (holder.messageImage != null) {
                    // single image
                    holder.messageImage.setBitmapUrl(getImageUrl(wallPost));
                }
                // The single-image container opens getFullImageUrl full screen, not the shown image URL.
                holder.messageImageContainer.setOnClickListener(new TrackedClickListener(AnalyticsAction.IMAGE_FULLSCREEN_CLICK) {
                    @Override
                    public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                        pageOpener.openPage(new FullImagePage(host, getFullImageUrl(wallPost)));
                        onClickData.clickHandledWithExtraInt(getId(wallPost));
                    }
                });
            }
        } else {
            // A hidden image block also drops its bitmap URL and gallery pages, so a recycled row
            // keeps none of the previous post's images.
            holder.messageImageContainer.setVisibility(View.GONE);
            if (holder.messageImage != null) {
                holder.messageImage.setBitmapUrl(null);
            }
            if (holder.messageImages != null) {
                holder.messageImages.removeAllPages();
            }
        }
        if (holder.linksPreview != null) {
            List<MetadataInformation> linkPreviews = getLinkPreviews(wallPost);
            // Previews show only when there is at least one and the post has text.
            if (linkPreviews.isEmpty() || !hasText(wallPost)) {
                holder.linksPreview.setVisibility(View.GONE);
            } else {
                holder.linksPreview.setParams(new UIBLinkPreviewsGroup.Params(getContext())
                        .setLinksMetadataList(linkPreviews).setLinkClickAnalyticsActionParams(buildLinkClickParams(wallPost)));
                holder.linksPreview.setVisibility(View.VISIBLE);
            }
        }

        // Separator between message and image
        holder.contentImageTextSeparator.setVisibility(wallPostHasMessage && showContentImageTextSeparator ? View.VISIBLE : View.GONE);

        // user and other info
        holder.bindPastTime(session.getMainActivity(), getPostTimestamp(wallPost));
        holder.userNameText.setText(getUserName(wallPost));

        // The category icon and text are each hidden when their own getter returns null,
        // independently of each other.
        if (holder.categoryIcon != null) {
            DrawableUtils.IconType categoryIcon = getCategoryIcon(wallPost);
            if (categoryIcon == null) {
                holder.categoryIcon.setVisibility(View.GONE);
            } else {
                holder.categoryIcon.setVisibility(View.VISIBLE);
                holder.categoryIcon.setImage(categoryIcon);
            }
        }

        if (holder.categoryText != null) {
            CharSequence categoryText = getCategoryText(wallPost);
            if (categoryText == null) {
                holder.categoryText.setVisibility(View.GONE);
            } else {
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setText(categoryText);
            }
        }

        // Profile image
        holder.userProfileImage.setBitmapUrl(null);
        // The URL was cleared just before, so the recycled row drops its old avatar before the new
        // one is requested.
        holder.userProfileImage.setBitmapUrl(getAvatarUrl(wallPost));
        holder.userBadge.setVisibility(isVerified(wallPost) ? View.VISIBLE : View.GONE);
        final int userId = getUserId(wallPost);
        // Ids above zero make the author area open the member profile for the post's author type.
        // Otherwise the area is disabled, its listener is removed, and it is hidden from
        // accessibility together with its descendants.
        if (userId > 0) {
            holder.userProfileContainer.setEnabled(true);
            holder.userProfileContainer.setOnClickListener(new TrackedClickListener(AnalyticsAction.FEED_USER) {
                @Override
                public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                    CommunityMemberInterface.CommunityMemberType type = getAuthorType(wallPost);
                    ProfileNavigation.openMemberProfile(host, type, userId);
                    onClickData.clickHandled();
                }
            });
            AccessibilityUtils.setImportance(holder.userProfileContainer, AccessibilityUtils.Importance.AUTO);
        } else {
            holder.userProfileContainer.setEnabled(false);
            holder.userProfileContainer.setOnClickListener(null);
            AccessibilityUtils.setImportance(holder.userProfileContainer, AccessibilityUtils.Importance.NO_HIDE_DESCENDANTS);
        }
        // other

        if (holder.likeButton != null) {
            // Comment rows drop the like button's background.
            if (isComment()) {
                if (holder.likeButton.getBackground() != null) {
                    ViewUtils.setBackground(holder.likeButton, null);
                }
            }
            // The like listener is rebound on each call so it targets this row's current post.
            holder.likeButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.THREAD_COMMENT_LIKE) {
                @Override
                public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                    likePost(wallPost);
                    onClickData.clickHandled();
                }
            });
        }

        // With the checks defined here, own posts get edit and delete and other posts get flag, so
        // the button is visible unless these checks are overridden to all return false.
        if (canEdit(wallPost) || canDelete(wallPost) || canFlag(wallPost)) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.MORE_BUTTON) {
                @Override
                public void onClickImpl(View v, @NonNull ClickTracker onClickData) {
                    showPostOptions(wallPost);
                    onClickData.clickHandled();
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
    }
}
