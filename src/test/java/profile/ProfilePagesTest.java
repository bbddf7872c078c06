/*
 * Drives the profile, friend, block, report and user-search pages under Robolectric against the
 * standIn web API. Each test checks both what the top page shows and which records the server then
 * holds. Each test starts from signIn, which edits the seeded configuration and integration data
 * and adds a school before launching. It then waits until integration, configuration and the
 * school list are loaded. Pages are opened on mainView, worked through click and confirm, and
 * awaited with until, which polls the main looper for up to 20 seconds. pair looks up friendships,
 * requests or blocks by their two user ids.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;
import com.jalladex.studentlifemobileapi.SLMAPIBridge;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.generic.FullImagePage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import profile.header.MyProfilePage;
import profile.header.UserSearchPage;
import testing.AppTestSupport;
import userprofile.UserProfilePage;

/**
 * The profile pages as a signed-in user reaches them (stubs/webapi/seed-profile.json): ada (1) is
 * friends with dana (1001), has a request from eli (1002), sent one to fay (1003), blocked gus
 * (1004) and is blocked by hal (1005); her academic account (seed-session.json) is on the SIS
 * integration's school group (971).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest extends AppTestSupport {

    /**
     * Runs before each test. The data edits come before launch so the app's first loads already
     * see them. The final wait holds until integration, configuration and a two-entry school list
     * are in the controller, which the tests below read.
     */
    @Before
    public void signIn() throws Exception {
        // Turns on friends and chat in configuration 1, and finance and grade data on integration
        // 905; the own-profile test then expects the Finances and My grades rows.
        item("/app_configurations", 1).put("is_friends_enabled", true).put("is_chat_enabled", true);
        item("/integration_data", 905).put("has_finance_data", true).put("has_grade_data", true);
        // Adds a second school, id 1001 under client 907; with it the school list is expected to
        // reach the size 2 awaited below.
        standIn.add("/schools", new JSONObject().put("id", 1001).put("name", "North campus").put("client_id", 907));
        launch();
        signIn("ada@example.edu");
        until(() -> controller.getIntegrationManager().getCurrentIntegration() != null
                && controller.getModels().getSchoolModel().getAppConfiguration() != null && controller.getSchoolList().size() == 2);
    }

    @Test
    public void ownProfileShowsTheUserAndTheMenuItsFeaturesAllow() throws Exception {
        // Points the avatar URL at the standIn's own address so the image download is answered
        // locally. The getUserById call after it fetches user 1 again so the page picks up the
        // edits.
        item("/users", 1).put("looking_for", "Chemistry major").put("avatar_url", standIn.url() + "/images/default_avatar.png");
        controller.getApiRepository().getUserById(1, null);
        mainView.openPage(new MyProfilePage(mainView));
        until(() -> texts().contains("Chemistry major"));
        List<String> texts = texts();
        assertTrue(texts.contains("ada"));
        // The background image view holding a drawable shows that the avatar download finished.
        assertNotNull(((WebImageView) top().getView().findViewById(R.id.component_profile_display_background_imageview)).getImageView().getDrawable());
        // These are the rows the enabled features bring; each assert names the missing row in its
        // message.
        for (String row : new String[] {"My campus", "My friends", "My calendar", "My courses", "Finances", "My grades", "My groups",
                "SIS account connected", "Library account"}) {
            assertTrue(row, texts.contains(row));
        }
        // Rows for features the seed data leaves off must not show.
        for (String row : new String[] {"Health and wellness", "My upcoming events", "My activities", "Parking permits", "Meal plan"}) {
            assertFalse(row, texts.contains(row));
        }

        // Each pair is a row to click and a text its page must show once loaded; for example, My
        // grades must show B+. Closing the subpage returns to the profile before the next row.
        String[][] pages = {{"My friends", "dana"}, {"Finances", "$1,250.00"}, {"My grades", "B+"}, {"My calendar", "Personal"}};
        for (String[] page : pages) {
            click(page[0]);
            until(() -> texts().contains(page[1]));
            top().closeSubPageWithoutAnimation();
        }

        top().getView().findViewById(R.id.component_profile_display_edit_profile_button).performClick();
        assertEquals("EditProfilePage", top().getClass().getSimpleName());
        top().closeSubPageWithoutAnimation();
        // With the default avatar, the picture tap shows a dialog and leaves MyProfilePage on top.
        // In the camera test, the same tap on a taken picture opens FullImagePage instead.
        top().getView().findViewById(R.id.component_profile_display_profile_image_container).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top() instanceof MyProfilePage);

        // Campus choice locked: the campus row goes with the next user update.
        item("/users", 1).put("read_only_fields", new JSONArray().put("school_id"));
        controller.getApiRepository().getUserById(1, null);
        // The campus row goes only after this refetch; the server edit alone does not change the
        // page.
        until(() -> !texts().contains("My campus"));
    }

    @Test
    public void anOwnProfileOpenedBeforeTheConfigurationAndIntegrationsArriveShowsTheirRowsOnceTheyDo() {
        // A returning start: the kept session reconnects while those two answers are held back
        // (the service is down there; the client asks again each second, up to its attempts).
        int attempts = SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER;
        // Thirty attempts outlast the waits below, so the two held-back requests are still being
        // retried when the failures end. The finally block restores the static because later tests
        // share it.
        SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER = 30;
        try {
            // Both paths answer 503 until the call further down ends the failures.
            standIn.failing(503, "/app_configurations", "/integration_data");
            launch();
            // There is no signIn here: the wait needs only a current user, which the launch brings
            // from the kept session.
            until(() -> controller.getSessionModel().getCurrentUser() != null);
            mainView.openPage(new MyProfilePage(mainView));
            // My calendar shows without the two answers, while My friends needs them.
            until(() -> texts().contains("My calendar"));
            assertFalse(texts().contains("My friends"));
            // Naming no path ends the failures, so the next retry of each request succeeds and the
            // missing rows appear.
            standIn.failing(503);
            until(() -> texts().containsAll(List.of("My friends", "My groups", "SIS account connected")));
        } finally {
            SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER = attempts;
        }
    }

    @Test
    public void aProfilePictureTakenWithTheCameraShowsOnTheHeaderAndFullScreen() throws Exception {
        mainView.openPage(new MyProfilePage(mainView));
        until(() -> texts().contains("ada"));
        Page profile = top();
        // Keeps the header view before the editor opens, since top() then points at the edit page
        // while this view is checked later.
        AbstractWebImageView avatar = profile.getView().findViewById(R.id.component_profile_display_profile_imageview);
        profile.getView().findViewById(R.id.component_profile_display_edit_profile_button).performClick();
        top().getView().findViewById(R.id.subpage_user_profile_edit_profile_image_button).performClick();
        // The choice list lives in the dialog's own window, not the page view, so the search
        // starts from the dialog's decor view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Take a photo").performClick();
        Intent camera = shadowOf(mainView).getNextStartedActivityForResult().intent;
        // Answers the camera intent with a 4×4 bitmap in the data extra; the header shows it once
        // the app has handled the result.
        shadowOf(mainView).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        until(() -> bitmap(avatar) != null);

        top().closeSubPageWithoutAnimation();
        // The same header view is clicked after closing the editor; with a picture now set, the
        // tap opens FullImagePage.
        profile.getView().findViewById(R.id.component_profile_display_profile_image_container).performClick();
        assertTrue(top() instanceof FullImagePage);
        WebImageView photo = top().getView().findViewById(R.id.subpage_full_image_display_imageview);
        until(() -> bitmap(photo) != null);
        // A width of 4 shows the full-screen view holds the camera's bitmap, not a downloaded
        // default.
        assertEquals(4, bitmap(photo).getWidth());
    }

    @Test
    public void theIntegrationRowReadsConnectedOnlyWithAnAcademicAccountOnItsGroup() throws Exception {
        mainView.openPage(new MyProfilePage(mainView));
        until(() -> texts().contains("SIS account connected"));
        // The account moves to the client's sandbox group: once reloaded, the row offers to connect.
        item("/academic_accounts", 904).put("school_group_id", 970);
        // The reload drops the academic account whose group no longer matches. The wait confirms
        // this before the profile is refetched to redraw the row.
        controller.getUserContent().reload();
        until(() -> controller.getIntegrationManager().getCurrentIntegration().getAcademicAccount() == null);
        controller.getApiRepository().getUserById(1, null);
        until(() -> texts().contains("Connect your SIS account"));
    }

    @Test
    public void friendRequestsAreSentAcceptedAndDeclined() throws Exception {
        // Adds request 50 from user 3 to user 1 before the page opens, so cy's profile offers
        // Accept and Decline.
        standIn.add("/friend_requests", new JSONObject().put("id", 50).put("user_id", 3).put("other_user_id", 1));

        UserProfilePage.open(mainView, 1002);
        // Checked right after open, before any answer arrives: the footer options are still empty,
        // which openProfile's wait relies on.
        assertEquals(0, options().getChildCount());
        until(() -> texts().contains("eli"));
        click("Accept");
        confirm();
        until(() -> texts().contains("Friends"));
        // The friendship is stored with requester 1002 as user_id and user 1 as other_user_id.
        assertNotNull(pair("/friendships", 1002, 1));

        openProfile(3, "cy");
        click("Decline");
        confirm();
        until(() -> texts().contains("Add friend"));
        // Declining deletes request 50 and creates no friendship.
        assertTrue(standIn.items("/friend_requests").stream().noneMatch(r -> r.optInt("id") == 50));
        assertNull(pair("/friendships", 3, 1));

        openProfile(2, "ben");
        click("Add friend");
        // Working… shows right after the click, before the request is answered.
        assertTrue(texts().contains("Working…"));
        until(() -> texts().contains("Friend request sent"));
        // The new request goes from user 1 to user 2.
        assertNotNull(pair("/friend_requests", 1, 2));

        openProfile(1005, "hal");
        click("Add friend");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // User 1005 has blocked user 1, so the request is refused with this message and the button
        // returns to Add friend.
        assertEquals("You cannot send a friend request to this user.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        until(() -> texts().contains("Add friend"));

        // A request withdrawn before it is accepted: no friend, the buttons come back.
        standIn.add("/friend_requests", new JSONObject().put("id", 51).put("user_id", 3).put("other_user_id", 1));
        openProfile(3, "cy");
        // Request 51 is removed after cy's page has loaded it, so Accept runs against a request
        // the server no longer holds.
        standIn.collection("/friend_requests").removeIf(r -> r.optInt("id") == 51);
        click("Accept");
        confirm();
        View accept = top().getView().findViewById(R.id.component_other_profile_footer_receive_friendship_request_accept_button);
        // The accept button is enabled again once the failed answer is handled, and no Friends
        // label appears.
        until(accept::isEnabled);
        assertFalse(texts().contains("Friends"));
    }

    @Test
    public void friendsAreRemovedUsersBlockedReportedAndMessaged() throws Exception {
        openProfile(1001, "dana");
        // Message opens the chat with user 1001, whose seeded message is awaited.
        click("Message");
        until(() -> texts().contains("See you at the lab"));
        top().closeSubPageWithoutAnimation();
        click("Report user");
        assertEquals("ReportUserPage", top().getClass().getSimpleName());
        top().closeSubPageWithoutAnimation();
        // After confirmation, the Friends button unfriends; the record 1 to 1001 must be gone.
        click("Friends");
        confirm();
        until(() -> texts().contains("Add friend"));
        assertNull(pair("/friendships", 1, 1001));

        // Blocks user 1001 from the same page, now no longer a friend; success brings the
        // blocklist alert checked below.
        click("Block user");
        confirm();
        until(() -> texts().contains("Unblock user"));
        assertNotNull(pair("/user_blocks", 1, 1001));
        assertEquals("Added to your blocklist", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        openProfile(1004, "gus");
        // User 1004 is blocked in the seed, so the page offers Unblock.
        click("Unblock user");
        confirm();
        until(() -> texts().contains("Block user"));
        assertNull(pair("/user_blocks", 1, 1004));

        // A block that fails (the account closed meanwhile) tells of no blocklist.
        standIn.collection("/users").removeIf(u -> u.optInt("id") == 1004);
        click("Block user");
        confirm();
        // This is the second child of the page's parent, the view shown while a request runs; it
        // turning GONE marks the end of the failed block.
        View waitView = ((ViewGroup) top().getView().getParent()).getChildAt(1);
        until(() -> waitView.getVisibility() == View.GONE);
        // confirm reset the latest dialog, so null here means the failed block showed no new
        // alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aReportNeedsAReasonAndOtherNeedsText() throws Exception {
        // User 99999 is not in the data, so the report fails: the page stays, and Send is enabled
        // again without a dialog.
        mainView.openPage(new ReportUserPage(mainView, 99999));
        idle();
        assertFalse(find(top().getView(), "Send").isEnabled());
        // The free-text field stays hidden until Other is chosen.
        assertFalse(find(top().getView(), v -> v instanceof EditText).isShown());
        click("Harassment or bullying");
        assertTrue(find(top().getView(), "Send").isEnabled());
        click("Send");
        until(() -> find(top().getView(), "Send").isEnabled());
        assertTrue(top() instanceof ReportUserPage);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        top().closeSubPageWithoutAnimation();

        mainView.openPage(new ReportUserPage(mainView, 2));
        idle();
        click("Other");
        EditText input = (EditText) find(top().getView(), v -> v instanceof EditText);
        assertTrue(input.isShown());
        // With Other chosen, Send needs text; setText alone enables it.
        assertFalse(find(top().getView(), "Send").isEnabled());
        input.setText("Spam in my messages");
        assertTrue(find(top().getView(), "Send").isEnabled());
        click("Send");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("User reported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Takes the first stored report; the test expects reason code 0 for Other plus the typed
        // message.
        JSONObject report = standIn.items("/user_reports").get(0);
        assertEquals(2, report.getInt("user_id"));
        assertEquals(0, report.getInt("reason_code"));
        assertEquals("Spam in my messages", report.getString("reason_message"));
    }

    @Test
    public void userSearchListsUsersByNameAndOpensTheirProfile() throws Exception {
        mainView.openPage(new UserSearchPage(mainView));
        idle();
        EditText searchBox = (EditText) find(top().getView(), v -> v instanceof EditText);
        ListView list = (ListView) find(top().getView(), v -> v instanceof ListView);

        // No name matches zzz, so the list shows the empty-result message instead of users.
        searchBox.setText("zzz");
        until(() -> rowTexts(list).contains("No user found with that name"));
        searchBox.setText("reyes");
        until(() -> rowTexts(list).contains("dana"));
        // The search for reyes yields one row for dana with exactly these two texts.
        assertEquals(List.of("dana", "Study partners for Chemistry"), rowTexts(list));

        // Clicks row 0 through the list as a tap would, which opens OtherUserProfilePage.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(top() instanceof OtherUserProfilePage);
        until(() -> texts().contains("dana"));
    }

    // +---------+
    // | helpers |
    // +---------+

    private void openProfile(int userId, String username) {
        // Closes an open profile first so the new one becomes top() and profiles don't pile up on
        // the stack.
        if (top() instanceof ProfileSubpage) {
            top().closeSubPageWithoutAnimation();
        }
        UserProfilePage.open(mainView, userId);
        // Waits for both the username and at least one footer option, so later clicks find the
        // buttons.
        until(() -> texts().contains(username) && options().getChildCount() > 0);
    }

    /** The downloaded picture the view shows, null while none (a failed download shows none). */
    private static Bitmap bitmap(AbstractWebImageView view) {
        return view.getImageView().getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getImageView().getDrawable()).getBitmap() : null;
    }

    /**
     * The footer of another user's profile, empty until the profile has loaded.
     */
    private ViewGroup options() {
        return top().getView().findViewById(R.id.component_other_profile_footer_other_options_container);
    }

    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset clears the latest dialog, so later getLatestAlertDialog calls see only dialogs
        // shown after this confirm, as the null check in the block test needs.
        ShadowAlertDialog.reset();
        // Runs the main-looper work the click posted.
        idle();
    }

    /**
     * Returns the first record with user_id and other_user_id as given, or null. Order matters:
     * pair(path, 1, 2) does not find a record stored as 2 and 1.
     */
    private JSONObject pair(String path, int userId, int otherUserId) {
        return standIn.items(path).stream().filter(i -> i.optInt("user_id") == userId && i.optInt("other_user_id") == otherUserId)
                .findFirst().orElse(null);
    }
}
