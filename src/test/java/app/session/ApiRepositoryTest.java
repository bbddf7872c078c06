/*
 * Exercises ApiRepository, as the launched controller builds it, against the records the service
 * holds. A SessionManagerListener set up in listen() appends each status change and user update to
 * events, so tests can check what the session model saw and in what order. result() waits for a
 * CompletableFuture fed by a callback. done() receives callbacks whose initializers have already
 * sent a request. The tests cover sign-in and sign-out, user updates, social group calls and the
 * page events they fire, requests on a stopped bridge, profile image upload, and loading an
 * academic account, a school and a client.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.Client;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.events.listeners.NoOpListener;
import home.HomeTabPage;
import sessionmanager.SessionManagerListener;
import testing.AppTestSupport;
import tuples.Pair;
import utils.StringUtils;

/** ApiRepository as MainView's controller creates it, against the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest extends AppTestSupport {

    /**
     * Taken from the controller in listen(); a later launch() in a test does not refresh it.
     */
    private ApiRepository api;
    /**
     * Wrapped as a synchronized list so the listener's appends and the test's reads go through one
     * lock.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void listen() {
        launch();
        api = controller.getApiRepository();
        controller.getSessionModel().addSessionListener(new SessionManagerListener() {
            // Records status changes as "status N" and user updates as "user".
            @Override public void onSessionStatusChanged() { events.add("status " + controller.getSessionModel().getStatus()); }
            @Override public void currentUserUpdated() { events.add("user"); }
        });
    }

    private <T> T result(CompletableFuture<T> result) throws Exception {
        // Once isDone holds, get() returns without blocking; an exceptional completion is rethrown
        // as ExecutionException.
        until(result::isDone);
        return result.get();
    }

    private User signIn() {
        signIn("ada@example.edu");
        // Returns the user now held by the session model, not a copy read from the service.
        return controller.getSessionModel().getCurrentUser();
    }

    @Test
    public void signInFailsThenSucceedsThenLogsOut() throws Exception {
        api.login("ada@example.edu", "wrong");
        // A wrong password passes through status 1 and ends at 0, with no current user left.
        until(() -> events.contains("status 1") && events.get(events.size() - 1).equals("status 0"));
        assertNull(controller.getSessionModel().getCurrentUser());

        assertEquals("Ada", signIn().firstname);
        // Configuration and persona load after sign-in completes, so they are polled.
        until(() -> controller.getModels().getSchoolModel().getAppConfiguration() != null
                && controller.getOnboardingModel().getSelectedPersona() != null);

        // Closing signs out locally and removes the server session, each checked by its own wait.
        api.close(true);
        until(() -> controller.getSessionModel().getStatus() == 0);
        assertNull(controller.getSessionModel().getCurrentUser());
        until(() -> standIn.sessionIds().isEmpty());

        // loginMD5 takes the password already hashed and signs the same user, id 1, back in.
        api.loginMD5("ada@example.edu", StringUtils.md5Hash("secret"));
        until(() -> controller.getSessionModel().getStatus() == 2);
        assertEquals(1, controller.getSessionModel().getCurrentUser().id);
    }

    @Test
    public void userUpdatesReachTheServiceAndTheSessionModel() throws Exception {
        signIn();
        // Changing the service record directly shows that reloadCurrentUser pulls it into the
        // session model.
        item("/users", 1).put("firstname", "Augusta");
        api.reloadCurrentUser();
        until(() -> "Augusta".equals(controller.getSessionModel().getCurrentUser().firstname));

        events.clear();
        // The instance initializer sends the request with the anonymous callback itself, so the
        // request has started by the time done() gets it.
        done(new PutRequestCallBack<User>() {
            { api.updateUserFirstName("Ada", this); }
        });
        assertEquals("Ada", controller.getSessionModel().getCurrentUser().firstname);
        assertEquals("Ada", item("/users", 1).getString("firstname"));
        assertTrue(events.contains("user"));
        // The update flag is back to false once the rename has finished.
        assertFalse(controller.getSessionModel().isUpdatingUser());

        done(new PutRequestCallBack<User>() {
            { api.updateUserPassword("secret", "newer", this); }
        });
        // Both the current and the new password reach the service as MD5 hashes, never as typed.
        assertEquals(StringUtils.md5Hash("secret"), item("/users", 1).getString("current_password"));
        assertEquals(StringUtils.md5Hash("newer"), item("/users", 1).getString("new_password"));

        events.clear();
        done(new PutRequestCallBack<User>() {
            { api.blockUser(2, this); }
        });
        // Blocking adds a user_blocks record for the pair 1 and 2, and a user update follows
        // later.
        assertTrue(standIn.items("/user_blocks").stream().anyMatch(b -> b.optInt("user_id") == 1 && b.optInt("other_user_id") == 2));
        until(() -> events.contains("user"));
    }

    @Test
    public void groupCallsFireThePageEvents() throws Exception {
        signIn();
        List<String> pageEvents = Collections.synchronizedList(new ArrayList<>());
        // Each social group event is logged as a string so the order can be checked at the end.
        controller.getModelEvents().addListener(new NoOpListener() {
            @Override public void onSocialGroupThreadAdded(SocialGroupThread thread) { pageEvents.add("thread added " + thread.group_id); }
            @Override public void onSocialGroupThreadUpdated(SocialGroupThread thread) { pageEvents.add("thread updated " + thread.id); }
            @Override public void onSocialGroupThreadDeleted(int threadId) { pageEvents.add("thread deleted " + threadId); }
            @Override public void onSocialGroupCommentAdded(SocialGroupComment comment) { pageEvents.add("comment added " + comment.comment.plain_text); }
            @Override public void onSocialGroupCommentUpdated(SocialGroupComment comment) { pageEvents.add("comment updated " + comment.id); }
            @Override public void onSocialGroupCommentDeleted(int threadId, int commentId) { pageEvents.add("comment deleted " + threadId + " " + commentId); }
        });

        CompletableFuture<List<SocialGroupThread>> threads = new CompletableFuture<>();
        api.getSocialGroupThreads(901, 1, 10, null, new GetRequestCallBack<ResourcesListResource<SocialGroupThread>>() {
            @Override protected void requestResult(ResourcesListResource<SocialGroupThread> list) { threads.complete(list.resourcesList); }
        });
        assertEquals(901, result(threads).get(0).id);

        done(new PostRequestCallBack<SocialGroupThread>() {
            { api.postSocialGroupThread(901, "Study group tonight", Collections.emptyList(), this); }
        });
        // The new thread is the record at index 1, after the seeded thread 901.
        int threadId = standIn.items("/social_group_threads").get(1).getInt("id");
        done(new PutRequestCallBack<SocialGroupThread>() {
            { api.updateSocialGroupThread(threadId, "Study group at 8", Collections.emptyList(), this); }
        });
        done(new PostRequestCallBack<SocialGroupComment>() {
            { api.postSocialGroupThreadComment(null, 901, "Count me in", Collections.emptyList(), this); }
        });
        int commentId = standIn.items("/social_group_comments").get(1).getInt("id");
        CompletableFuture<Boolean> flagged = new CompletableFuture<>();
        // Flagging with FALSE stores -1 in the comment's like field; liking the thread with TRUE
        // stores 1.
        api.flagSocialGroupComment(901, Boolean.FALSE, flagged::complete);
        assertTrue(result(flagged));
        assertEquals(-1, item("/social_group_comments", 901).getInt("like"));
        CompletableFuture<Boolean> liked = new CompletableFuture<>();
        api.setSocialGroupThreadLiked(901, Boolean.TRUE, liked::complete);
        assertTrue(result(liked));
        assertEquals(1, item("/social_group_threads", 901).getInt("like"));
        until(() -> pageEvents.contains("thread updated 901"));
        done(new DeleteRequestCallBack<SocialGroupComment>() {
            { api.deleteSocialGroupThreadComment(901, commentId, this); }
        });
        done(new DeleteRequestCallBack<SocialGroupThread>() {
            { api.deleteSocialGroupThread(threadId, this); }
        });

        // Seven events in all: thread added, thread updated, comment added, comment updated,
        // thread updated by the like, comment deleted, thread deleted.
        until(() -> pageEvents.size() == 7);
        assertEquals(Arrays.asList("thread added 901", "thread updated " + threadId, "comment added Count me in",
                "comment updated 901", "thread updated 901", "comment deleted 901 " + commentId, "thread deleted " + threadId), pageEvents);
        // After deletion the thread record is gone from the service.
        assertNull(item("/social_group_threads", threadId));
    }

    @Test
    public void aBridgeStoppedDuringSignInDropsTheRequestsMadeAfter() throws Exception {
        // Sign-in starts on the first bridge, then a relaunch stops it while api still points at
        // that first repository.
        api.login("ada@example.edu", "secret");
        // A new start of the app stops the bridge of the first, while its sign-in is under way.
        launch();
        CompletableFuture<SocialGroupThread> dropped = new CompletableFuture<>();
        api.getSocialGroupThread(1, new GetRequestCallBack<SocialGroupThread>() {
            @Override protected void requestResult(SocialGroupThread thread) { dropped.complete(thread); }
        });
        signIn("ada@example.edu");
        // The request sent on the stopped bridge never completes, even after a new sign-in.
        assertFalse(dropped.isDone());
    }

    @Test
    public void profileImageUploadPutsTheUrlsOnTheUser() throws Exception {
        signIn();
        CompletableFuture<Boolean> uploaded = new CompletableFuture<>();
        // An 8x8 bitmap; success arrives through the Boolean callback.
        api.uploadProfileImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true, uploaded::complete);
        assertTrue(result(uploaded));

        JSONObject image = standIn.items("/uploaded_images").get(0);
        assertEquals("2", image.getString("resource_id"));
        assertTrue(image.getJSONObject("image").getInt("size") > 0);
        User user = controller.getSessionModel().getCurrentUser();
        // The image URL lands on the local user and the thumbnail URL on the service record.
        assertEquals(image.getString("image_url"), user.avatar_url);
        assertEquals(image.getString("image_thumb_url"), item("/users", 1).getString("avatar_thumb_url"));
    }

    @Test
    public void academicAccountSchoolAndClient() throws Exception {
        signIn();
        CompletableFuture<Pair<AcademicAccount, Integer>> linked = new CompletableFuture<>();
        api.connectAcademicAccount(971, "ada.sis", "sis-password", linked::complete);
        Pair<AcademicAccount, Integer> account = result(linked);
        assertEquals("ada.sis@example.edu", account.first().app_account_email);
        // The pair carries the linked account and 200 as its second value.
        assertEquals(200, (int) account.second());
        // Unlike the account passwords above, this password reaches the service as typed, not
        // hashed.
        assertEquals("sis-password", item("/academic_accounts", 904).getString("account_password"));
        // After linking, the app moves to the home tab.
        until(() -> top() instanceof HomeTabPage);

        CompletableFuture<Pair<School, List<SchoolPersona>>> school = new CompletableFuture<>();
        api.getSchoolWithPersonas(1, school::complete);
        // The school comes back with client 907 and its two personas.
        assertEquals(907, (int) result(school).first().client_id);
        assertEquals(2, school.get().second().size());

        CompletableFuture<Pair<Client, List<IntegrationData>>> client = new CompletableFuture<>();
        // With the other arguments null, the client for id 1 brings exactly one integration.
        api.loadClient(null, 1, null, client::complete);
        List<IntegrationData> integrations = result(client).second();
        assertEquals("SIS", integrations.get(0).integration_short_name);
        assertEquals(1, integrations.size());
    }
}
