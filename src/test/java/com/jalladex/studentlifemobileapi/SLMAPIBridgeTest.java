/*
 * Robolectric tests of SLMAPIBridge, and of SLMAPIWebServiceCaller on its own, against a local
 * WebApiStandIn HTTP server whose URL is passed through a system property. The bridge reports
 * connection state and errors through an SLMAPICallBack, which the test writes as strings to the
 * events queue, and awaitEvent reads from that queue. Request results arrive on callbacks: Get
 * keeps the result, and await blocks until the request completes. After each test the bridge is
 * killed, the server stopped and the property cleared, so no test sees another test's server.
 */
package com.jalladex.studentlifemobileapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;
import com.jalladex.studentlifemobileapi.resource.PaginatedResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserNotification;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SLMAPIBridgeTest {

    /**
     * Callbacks add to this queue from the bridge's threads while the test thread takes from it,
     * so a blocking queue is used.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private WebApiStandIn standIn;
    private SLMAPIBridge bridge;

    @Before
    public void startBridge() throws Exception {
        standIn = new WebApiStandIn().start();
        // The URL is set before SLMAPIBridgeProperties is built, so the bridge sends its requests
        // to the local server.
        System.setProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY, standIn.url());
        bridge = new SLMAPIBridge(new SLMAPIBridgeProperties(RuntimeEnvironment.getApplication()), new SLMAPICallBack() {
            // Events read "state <n>", followed by the user's first name when there is a user. The
            // overload with a logout flag adds "loggedOut <flag>" instead.
            @Override public void setConnectionState(byte state, User user) { events.add("state " + state + (user == null ? "" : " " + user.firstname)); }
            @Override public void setConnectionState(byte state, User user, boolean loggedOut) { events.add("state " + state + " loggedOut " + loggedOut); }
            @Override public void connectionHttpErrorOccurred(int code, String body) { events.add("http " + code + " " + body); }
            @Override public void networkErrorOccurred() { events.add("network error"); }
            @Override public void userVerifyErrorOccurred() { events.add("user_verify"); }
            @Override public void userRestrictedErrorOccurred() { events.add("user_restricted"); }
            @Override public void setInitialConnectionState() { events.add("initial state"); }
        });
    }

    @After
    public void stopBridge() {
        bridge.kill();
        standIn.stop();
        System.clearProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY);
    }

    /**
     * Events that do not match are discarded, so an expected event that arrived earlier cannot be
     * found later. The test fails once no event arrives for 20 seconds.
     */
    private void awaitEvent(String expected) throws InterruptedException {
        for (String event; (event = events.poll(20, TimeUnit.SECONDS)) != null; ) {
            if (event.equals(expected)) return;
        }
        fail("no " + expected);
    }

    private void signIn() throws InterruptedException {
        bridge.connect(null, null, null, "ada@example.edu", "secret");
        // State 2 together with the user's first name marks a connected session.
        awaitEvent("state 2 Ada");
    }

    private static <C extends AbstractRequestCallBack<?>> C await(C callback) throws Exception {
        // The blocking wait runs on a pool thread so that the 20-second get limit applies, rather
        // than the test hanging.
        CompletableFuture.runAsync(callback::waitForRequestCompletion).get(20, TimeUnit.SECONDS);
        return callback;
    }

    private static class Get<R> extends GetRequestCallBack<R> {
        SLMAPIRequestResult<R> result;
        @Override protected void requestResult(SLMAPIRequestResult<R> result) { this.result = result; }
    }

    @Test
    public void connectCachesTheUserAndLogoutDeletesTheSession() throws Exception {
        signIn();
        // The server holds exactly one session, and it is the bridge's current one. The
        // credentials cache string includes the user's surname.
        assertEquals(standIn.sessionIds(), Set.of(bridge.getCurrentSession().id));
        assertTrue(bridge.getCurrentUserCredentialsCacheToString().contains("Lovelace"));

        bridge.logout();
        awaitEvent("state 0 loggedOut true");
        assertTrue(standIn.sessionIds().isEmpty());
        assertNull(bridge.getCurrentSession());
    }

    @Test
    public void wrongPasswordReportsTheHttpError() throws Exception {
        // A hash that does not match produces an HTTP 401 event carrying invalid_credentials, then
        // state 0, and no session is kept.
        bridge.connectMD5(null, null, null, "ada@example.edu", "0123456789abcdef0123456789abcdef");
        awaitEvent("http 401 invalid_credentials");
        awaitEvent("state 0");
        assertNull(bridge.getCurrentSession());
    }

    @Test
    public void droppedSessionReconnectsAndRetries() throws Exception {
        signIn();
        Set<String> before = standIn.sessionIds();
        // After the server forgets every session, the next request signs in again and retries.
        // That leaves exactly one new session, different from the old set.
        standIn.dropSessions();

        Get<User> user = new Get<>();
        bridge.getUserFromId(2, user);
        assertEquals("Ben", await(user).result.resource.firstname);
        assertEquals(1, standIn.sessionIds().size());
        assertNotEquals(before, standIn.sessionIds());
    }

    @Test
    public void failingServerIsRetried() throws Exception {
        signIn();
        // A single failed answer is absorbed within the default number of attempts, and the
        // request still ends with 200.
        standIn.unavailableFor(1);
        Get<User> user = new Get<>();
        bridge.getUserFromId(2, user);
        assertEquals(200, await(user).result.getHttpResponseCode());

        int attempts = SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER;
        // The attempt count is static and shared by every bridge, so it is restored in finally.
        SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER = 1;
        try {
            // Still down at the last attempt, or refusing the user while signing in again works:
            // the answer is reported.
            standIn.unavailableFor(2);
            Get<User> down = new Get<>();
            bridge.getUserFromId(2, down);
            assertEquals(503, await(down).result.getHttpResponseCode());
            // Signing in again works, but the calendars path keeps refusing with 401, and that
            // code is reported.
            standIn.failing(401, "/user_calendars");
            Get<ResourcesListResource<UserCalendar>> refused = new Get<>();
            bridge.getCurrentUserCalendars(1, 20, refused);
            assertEquals(401, await(refused).result.getHttpResponseCode());

            standIn.stop();
            Get<User> unanswered = new Get<>();
            bridge.getUserFromId(2, unanswered);
            // With the server stopped, no HTTP answer arrives. The result code is -1 and the
            // callback receives a network error.
            assertEquals(-1, await(unanswered).result.getHttpResponseCode());
            awaitEvent("network error");
        } finally {
            SLMAPIBridge.ON_REQUEST_FAIL_ATTEMPTS_NUMBER = attempts;
        }
    }

    @Test
    public void forbiddenAccountsReachTheirCallbacks() throws Exception {
        // One account triggers the verify error and the other the restricted error. Logging out
        // between them starts the second connect from a signed-out state.
        bridge.connect(null, null, null, "ben@example.edu", "secret");
        awaitEvent("user_verify");
        bridge.logout();
        bridge.connect(null, null, null, "cy@example.edu", "secret");
        awaitEvent("user_restricted");
    }

    @Test
    public void unparseableBodyGivesMinusTwo() throws Exception {
        signIn();
        // A calendar whose type is not a number cannot be parsed, and that is reported as code -2.
        standIn.add("/user_calendars", new JSONObject().put("id", 3).put("type", "not a number"));
        Get<ResourcesListResource<UserCalendar>> calendars = new Get<>();
        bridge.getCurrentUserCalendars(1, 20, calendars);
        assertEquals(-2, await(calendars).result.getHttpResponseCode());
    }

    @Test
    public void getOneListAndPages() throws Exception {
        signIn();
        Get<ResourcesListResource<UserCalendar>> calendars = new Get<>();
        // The second page, with two per page, holds one calendar whose type is 2.
        bridge.getCurrentUserCalendars(2, 2, calendars);
        assertEquals(1, await(calendars).result.resource.resourcesList.size());
        assertEquals(2, calendars.result.resource.resourcesList.get(0).type);

        Get<PaginatedResourcesListResource<UserNotification>> first = new Get<>();
        bridge.getUserNotifications(1, first);
        assertEquals(2, await(first).result.resource.resourcesList.size());
        // The first notifications page has two items and a next link to page 2. The last page has
        // one item and no next link.
        assertTrue(first.result.resource.getNextPageUrl().contains("pagination=2"));
        Get<PaginatedResourcesListResource<UserNotification>> last = new Get<>();
        bridge.getUserNotifications(2, last);
        assertEquals(1, await(last).result.resource.resourcesList.size());
        assertNull(last.result.resource.getNextPageUrl());
    }

    @Test
    public void aLowerCaseLinkHeaderStillGivesTheNextPage() throws Exception {
        // A plain socket answers with the header names in lower case, as every HTTP/2 server does.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A one-shot server thread reads request lines up to the blank line, then answers once
            // with lower-case header names and closes.
            CompletableFuture<Void> answered = CompletableFuture.runAsync(() -> {
                try (Socket client = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    while (!request.readLine().isEmpty()) { }
                    String body = "[{\"id\":1}]";
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nlink: <http://127.0.0.1/user_notifications?pagination=2>; rel=\"next\"\r\n"
                            + "content-length: " + body.length() + "\r\nconnection: close\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            System.setProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY, "http://127.0.0.1:" + server.getLocalPort());
            // The caller is built directly and sent a fixed session string, with no bridge or
            // sign-in involved.
            SLMAPIWebServiceCaller caller = new SLMAPIWebServiceCaller(new SLMAPIBridgeProperties(RuntimeEnvironment.getApplication()));
            UserNotificationGetRequestParamSet firstPage = new UserNotificationGetRequestParamSet(null);
            firstPage.pagination.setValue(1);
            SLMAPIRequestResult<PaginatedResourcesListResource<UserNotification>> page = caller.getPaginatedResourceList("session", UserNotification.class, firstPage);
            // Waiting here makes any IOException from the server thread fail the test.
            answered.get(20, TimeUnit.SECONDS);
            assertTrue(page.resource.getNextPageUrl().contains("pagination=2"));
        }
    }

    @Test
    public void fullListReadsEveryBatch() throws Exception {
        signIn();
        // This loop adds 10,001 calendars. Together with the two already stored for the user,
        // getAllUserCalendars must read all 10,003 across batches.
        for (int id = 3; id <= 10_003; id++) {
            standIn.add("/user_calendars", new JSONObject().put("id", id).put("type", 1));
        }
        Get<ResourcesListResource<UserCalendar>> calendars = new Get<>();
        bridge.getAllUserCalendars(calendars);
        assertEquals(10_003, await(calendars).result.resource.resourcesList.size());
    }

    @Test
    public void postAndDelete() throws Exception {
        signIn();
        final int[] postCode = {0};
        PostRequestCallBack<UserCalendar> post = new PostRequestCallBack<UserCalendar>() {
            @Override protected void requestResult(UserCalendar calendar, int code, String body) { postCode[0] = code; }
        };
        bridge.postUserCalendar(1, "calendar-secret", null, null, "#00aa00", post);
        await(post);
        // A successful post answers 201. The new calendar is the third record, at index 2, after
        // the two existing ones.
        assertEquals(201, postCode[0]);
        JSONObject stored = standIn.items("/user_calendars").get(2);
        assertEquals("#00aa00", stored.getString("color"));

        final boolean[] deleted = {false};
        DeleteRequestCallBack<UserCalendar> delete = new DeleteRequestCallBack<UserCalendar>() {
            @Override protected void requestResult(boolean done) { deleted[0] = done; }
        };
        // The delete uses the id the server assigned. On success the callback reports true and the
        // record is gone from the server's list.
        bridge.deleteUserCalendar(stored.getInt("id"), delete);
        await(delete);
        assertTrue(deleted[0]);
        assertFalse(standIn.items("/user_calendars").contains(stored));
    }
}
