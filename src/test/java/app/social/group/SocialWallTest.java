/*
 * Robolectric tests that drive the social group screens from the groups page down to a thread's
 * comments, checking both the rows on screen and the records the web API holds, read back through
 * item. The @Before step signs in and waits for the app configuration before any page is opened.
 * list finds a page's ListView, and rows renders every row of that list to text once all its pages
 * have loaded. row, openGroup and openThread build on rows to find and click items, and options
 * reads the latest dialog's choices and clicks one of them. The tests rely on the group names,
 * texts and ids already held by standIn, and some tests add more records to it.
 */
package app.social.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.view.page.Page;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.members.MemberListPage;
import app.social.threads.EmptyStateView;
import profile.header.GroupsPage;
import testing.AppTestSupport;

/** The social group walls from the own profile's "My groups", against the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialWallTest extends AppTestSupport {

    /**
     * Every test starts signed in. until polls its condition, so each test body begins only once
     * sign-in has produced the school model's app configuration.
     */
    @Before
    public void signIn() {
        launch();
        signIn("ada@example.edu");
        until(() -> controller.getModels().getSchoolModel().getAppConfiguration() != null);
    }

    /**
     * Each list page wraps its ListView in a PullToRefreshListViewContainer under
     * social_list_container. This unwraps it, so the same helper serves the group, thread, comment
     * and member list pages.
     */
    private ListView list(Page page) {
        return ((PullToRefreshListViewContainer) page.getView().findViewById(R.id.social_list_container)).getListView();
    }

    /** The texts of the list's rows (a wall row's message), once all its pages have loaded. */
    private List<String> rows(ListView list) {
        // While more pages are still to come, the adapter's last view is a ProgressBar. Waiting
        // until the last row is not one, or the list is empty, means every page has been fetched.
        // populateItems then lays out all items as children, so the loop covers every item and not
        // just the visible ones.
        until(() -> list.getCount() == 0 || !(list.getAdapter().getView(list.getCount() - 1, null, list) instanceof ProgressBar));
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.component_wallpost_message_content_richtext);
            // Rows that have no rich-text message view, such as group rows and member rows, are
            // TextViews themselves, so their own text is taken.
            texts.add(String.valueOf((text != null ? text : (TextView) row).getText()));
        }
        return texts;
    }

    private View row(ListView list, String text) {
        // Child index equals the index in rows because populateItems made every item a child. If
        // the text is not found, indexOf gives -1 and getChildAt returns null, so the caller's
        // findViewById fails.
        return list.getChildAt(rows(list).indexOf(text));
    }

    /**
     * The groups page is opened anew on each call. The helper waits for its first rows, then
     * clicks the row whose text equals name and returns the page that click pushed on top.
     */
    private Page openGroup(String name) {
        mainView.openPage(new GroupsPage(mainView));
        ListView groups = list(top());
        until(() -> groups.getCount() > 0);
        int position = rows(groups).indexOf(name);
        // The position is passed as both the position and the item id.
        groups.performItemClick(groups.getChildAt(position), position, position);
        return top();
    }

    /**
     * Threads are always looked up in the "Organic chemistry" group. Their comment button is what
     * opens the comments page.
     */
    private Page openThread(String text) {
        ListView threads = list(openGroup("Organic chemistry"));
        row(threads, text).findViewById(R.id.component_wallpost_comment_button).performClick();
        return top();
    }

    /** The options of the options dialog on screen; the given one is picked. */
    private List<String> options(String pick) {
        // The first child of the dialog's content view is taken as the container of the option
        // buttons, and each child is cast to TextView. The loop keeps collecting after the pick is
        // clicked, so the returned list holds every option offered. A pick that matches none
        // clicks nothing, so the helper can also be used just to read the options.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            texts.add(button.getText().toString());
            if (button.getText().toString().equals(pick)) button.performClick();
        }
        return texts;
    }

    private void post(int threadId, String text) {
        // The comment is posted through the API repository rather than the UI, with no
        // attachments. The instance initializer starts the request, so it is already under way
        // when the callback is handed to done.
        done(new PostRequestCallBack<SocialGroupComment>() {
            { controller.getApiRepository().postSocialGroupThreadComment(null, threadId, text, new ArrayList<>(), this); }
        });
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void threadsComeInPagesNarrowBySearchAndShowTheirEmptyStates() throws Exception {
        // Adds 52 threads (ids 100 to 151) to group 1, which makes the group's wall span more than
        // one page.
        for (int id = 100; id < 152; id++) {
            standIn.add("/social_group_threads", new JSONObject().put("id", id).put("group_id", 1).put("user_id", 2)
                    .put("display_name", "ben").put("message", "Filler " + id));
        }
        Page threadsPage = openGroup("Organic chemistry");
        ListView threads = list(threadsPage);
        // The first page holds 50 threads. The 51st entry is the loading row, and its item is
        // null.
        until(() -> threads.getCount() == 51);
        assertNull(threads.getAdapter().getItem(50));
        List<String> all = rows(threads);
        // There are 55 rows: the 3 threads group 1 already had, listed first, followed by the 52
        // fillers in id order.
        assertEquals(55, all.size());
        assertEquals("Is the lab report due Friday?", all.get(0));
        assertEquals("Filler 151", all.get(54));

        EditText search = threadsPage.getView().findViewById(R.id.social_list_search);
        // "LAB" matches threads whose text holds "lab" in lower case, so the search ignores case.
        // While there are results, the empty state stays hidden.
        search.setText("LAB");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Is the lab report due Friday?", "Selling my old lab coat"), rows(threads));
        EmptyStateView emptyState = threadsPage.getView().findViewById(R.id.social_list_empty_state);
        assertEquals(View.GONE, emptyState.getVisibility());
        search.setText("zebra");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search result says "No search results". An empty group with no search, checked
        // next, says "No posts yet" instead.
        until(() -> emptyState.getVisibility() == View.VISIBLE);
        assertEquals("No search results", emptyState.getText().toString());

        EmptyStateView quiet = openGroup("Quiet corner").getView().findViewById(R.id.social_list_empty_state);
        until(() -> quiet.getVisibility() == View.VISIBLE);
        assertEquals("No posts yet", quiet.getText().toString());

        // A group whose wall is disabled, and one missing from the cache, list nothing, asking nothing.
        Page disabled = openGroup("Chess club");
        disabled.closeSubPage();
        // Id 3 is opened straight through GroupThreadsPage with a group that is not in the cache.
        SocialGroup notCached = new SocialGroup();
        notCached.id = 3;
        Page missing = new GroupThreadsPage(mainView, notCached);
        mainView.openPage(missing);
        for (Page page : new Page[] {disabled, missing}) {
            // Unlike the empty "Quiet corner" group, these pages keep their empty state hidden as
            // well as listing no rows.
            assertEquals(List.of(), rows(list(page)));
            assertEquals(View.GONE, page.getView().findViewById(R.id.social_list_empty_state).getVisibility());
        }
    }

    @Test
    public void commentsShowTheThreadLastAppendPostedCommentsAndLike() throws Exception {
        ListView list = list(openThread("Is the lab report due Friday?"));
        // Comments come first and the thread itself is the last row, in the same order of rows
        // that the indexes below rely on.
        assertEquals(List.of("Yes, Friday at noon", "Thanks!", "I will hand mine in late", "Is the lab report due Friday?"), rows(list));
        View threadRow = list.getChildAt(3);
        // The thread row on its own comments page hides its comment button and category, and shows
        // its comment count.
        assertEquals(View.GONE, threadRow.findViewById(R.id.component_wallpost_comment_button).getVisibility());
        assertEquals(View.GONE, threadRow.findViewById(R.id.component_wallpost_category_text).getVisibility());
        assertEquals("3 comments", text(threadRow, R.id.component_wallpost_comments_count_button));

        // The comment for thread 2 must not appear here. The one for thread 1, this page's thread,
        // appears even though it was posted outside this page. It lands at index 3, after the 3
        // earlier comments and before the thread row, which brings the count to 5.
        post(2, "Another thread");
        post(1, "Posted elsewhere");
        assertEquals("Posted elsewhere", rows(list).get(3));
        assertEquals(5, list.getCount());

        row(list, "Yes, Friday at noon").findViewById(R.id.component_wallpost_like_button).performClick();
        // The signed-in user's id (1) is added after the earlier liker (2) in the record. The
        // adapter's item then shows 2 likes.
        until(() -> String.valueOf(item("/social_group_comments", 1).optJSONArray("liked_by")).equals("[2,1]"));
        until(() -> ((SocialGroupComment) list.getAdapter().getItem(0)).likes == 2);
        assertEquals("2 likes", text(row(list, "Yes, Friday at noon"), R.id.component_wallpost_likes_count_button));
        // The user liked it: the user heads the likers.
        row(list, "Yes, Friday at noon").findViewById(R.id.component_wallpost_likes_count_button).performClick();
        assertTrue(top() instanceof MemberListPage);
        // The likers list puts the signed-in user's name first, even though that like came second.
        assertEquals(List.of("ada", "ben"), rows(list(top())));
        top().closeSubPage();

        // The thread liked from its row on the comments page shows its new likes at once.
        row(list, "Is the lab report due Friday?").findViewById(R.id.component_wallpost_like_button).performClick();
        until(() -> text(row(list, "Is the lab report due Friday?"), R.id.component_wallpost_likes_count_button).equals("2 likes"));
        // The server record for thread 1 now holds the earlier liker 3 followed by user 1.
        assertEquals("[3,1]", String.valueOf(item("/social_group_threads", 1).optJSONArray("liked_by")));
    }

    @Test
    public void moreButtonOffersWhatTheUserMayDoAndCopyTakesTheText() throws Exception {
        Page comments = openThread("Is the lab report due Friday?");
        ListView list = list(comments);
        // The "Thanks!" comment offers no more button, while "Yes, Friday at noon" does.
        assertEquals(View.GONE, row(list, "Thanks!").findViewById(R.id.component_wallpost_more_button).getVisibility());
        row(list, "Yes, Friday at noon").findViewById(R.id.component_wallpost_more_button).performClick();
        // "Edit comment" opens a page whose list has two rows: the comment itself and "Noon
        // sharp?".
        options("Edit comment");
        until(() -> list(top()).getCount() == 2);
        assertEquals(List.of("Yes, Friday at noon", "Noon sharp?"), rows(list(top())));
        top().closeSubPage();

        row(list, "Yes, Friday at noon").findViewById(R.id.component_wallpost_more_button).performClick();
        // Its own comment offers both edit and delete. "Delete" asks for confirmation before
        // anything is removed.
        assertEquals(List.of("Edit comment", "Delete"), options("Delete"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes comment 1 from the server records and the row from the list. The
        // thread row's count then drops from "3 comments" to "2 comments".
        until(() -> item("/social_group_comments", 1) == null && list.getCount() == 3);
        assertEquals(List.of("Thanks!", "I will hand mine in late", "Is the lab report due Friday?"), rows(list));
        until(() -> text(list.getChildAt(2), R.id.component_wallpost_comments_count_button).equals("2 comments"));

        list.getChildAt(2).findViewById(R.id.component_wallpost_more_button).performClick();
        // On the thread row only flagging is offered. Confirming records user 1 in the thread's
        // flagged_by.
        assertEquals(List.of("Flag as inappropriate"), options("Flag as inappropriate"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> String.valueOf(item("/social_group_threads", 1).optJSONArray("flagged_by")).equals("[1]"));

        // A long click on a message offers "Copy text", which puts the message text into the
        // system clipboard.
        row(list, "Thanks!").findViewById(R.id.component_wallpost_message_content_richtext).performLongClick();
        options("Copy text");
        ClipboardManager clipboard = (ClipboardManager) mainView.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Thanks!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        comments.closeSubPage();
        ListView reviewed = list(openThread("Selling my old lab coat"));
        row(reviewed, "Selling my old lab coat").findViewById(R.id.component_wallpost_more_button).performClick();
        // Flagging this thread shows an "Already reviewed" notice in place of a confirmation, and
        // that notice has no negative button.
        options("Flag as inappropriate");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Already reviewed", shadowOf(notice).getTitle().toString());
        assertFalse(notice.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void highlightedCommentIsScrolledToAndFlashedOnceAndADeletedThreadClosesThePage() throws Exception {
        // Adds 30 replies (ids 200 to 229) to thread 2, so the comment with id 225 sits far down
        // the list.
        for (int id = 200; id < 230; id++) {
            standIn.add("/social_group_comments", new JSONObject().put("id", id).put("thread_id", 2).put("user_id", 2)
                    .put("display_name", "ben").put("comment", new JSONObject().put("plain_text", "Reply " + id)));
        }
        ListView threads = list(openGroup("Organic chemistry"));
        rows(threads);
        SocialGroupThread thread = (SocialGroupThread) threads.getAdapter().getItem(1);
        // The comments page is opened directly with the thread adapter and comment id 225 to
        // highlight.
        mainView.openPage(new ThreadCommentsPage(mainView, thread, (ThreadListAdapter) threads.getAdapter(), 225));
        ListView list = list(top());
        until(() -> list.getCount() == 32);
        // Idling the main looper for 20 ms lets the posted scroll run before the list's position
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Reply 225 is at position 26 and is the first child, which shows the list scrolled so the
        // highlighted comment is at the top.
        assertEquals(26, list.getFirstVisiblePosition());
        assertEquals("Reply 225", text(list.getChildAt(0), R.id.component_wallpost_message_content_richtext));
        // Its first bind flashed it and let the highlight go, so no later bind flashes it again.
        assertNull(((WallPostAdapter<?>) list.getAdapter()).findPostPosition());

        // Deleting the open thread through the API, with a callback that overrides nothing, closes
        // the comments page and leaves GroupThreadsPage on top.
        controller.getApiRepository().deleteSocialGroupThread(thread.id, new DeleteRequestCallBack<SocialGroupThread>() { });
        until(() -> top() instanceof GroupThreadsPage);
    }
}
