/*
 * Sits between the app's pages and the API bridge. Most public methods forward a request to the
 * bridge, often adding the current account id or the acting member, and many attach an extra
 * callback that writes the result into the session, community, user or map models alongside the
 * caller's callback. init must run first: it takes the bridge from the service and registers a
 * session listener and an app event listener. close unregisters both and can log out, and its
 * closed flag stops any later init. Updates to the current user, favorites and memberships hold a
 * pending operation on the session model until their responses arrive, and a few flows chain
 * requests or block their thread while waiting.
 */
package app.session;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sessionmanager.SessionManagerListener;
import com.jalladex.controller.service.REService;
import com.jalladex.studentlifemobileapi.SLMAPIBridge;
import com.jalladex.studentlifemobileapi.SLMAPIHTTPRequestResponse;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.ArticleResource;
import com.jalladex.studentlifemobileapi.resource.AttendanceEntryInterface;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.CampusPOI;
import com.jalladex.studentlifemobileapi.resource.CampusPOICategory;
import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.studentlifemobileapi.resource.CampusServiceCategory;
import com.jalladex.studentlifemobileapi.resource.CampusServiceProvider;
import com.jalladex.studentlifemobileapi.resource.CampusServiceProviderScan;
import com.jalladex.studentlifemobileapi.resource.CampusTour;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.ChannelPostInteraction;
import com.jalladex.studentlifemobileapi.resource.Client;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.CourseQuiz;
import com.jalladex.studentlifemobileapi.resource.CourseRosterItem;
import com.jalladex.studentlifemobileapi.resource.Deal;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.ExternalSession;
import com.jalladex.studentlifemobileapi.resource.FollettBookstore;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.studentlifemobileapi.resource.FormBlockId;
import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponseId;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.Grade;
import com.jalladex.studentlifemobileapi.resource.HealthPass;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SchoolCampaign;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseAnnouncement;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseExamTime;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseMaterial;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.SchoolTerm;
import com.jalladex.studentlifemobileapi.resource.Search;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.SimpleUser;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.StoreAnnouncement;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.UploadedImage;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.UserCurriculum;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.UserFinance;
import com.jalladex.studentlifemobileapi.resource.UserInbox;
import com.jalladex.studentlifemobileapi.resource.UserNotificationCategory;
import com.jalladex.studentlifemobileapi.resource.UserNotificationSetting;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserNotificationSettingPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserOnboardingPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.SchoolGroup;
import com.jalladex.view.MainView;
import core.ModuleContext;
import events.AppEventAdapter;
import events.AppEventListener;
import home.HomeTabPage;
import tuples.Pair;
import tuples.Triple;
import callback.ResultCallback;
import utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

// Wraps the API bridge and keeps the local models in sync with its results.
public class ApiRepository extends ControllerModule {

    /**
     * Set by init from the service and null until then; close checks it, so closing before init
     * does nothing. It is package-private, so the deprecated getBridge and classes in this package
     * reach the same instance.
     */
    SLMAPIBridge bridge;

    /**
     * Kept so close can unregister the same listener instance that init added to the session
     * model.
     */
    private SessionManagerListener sessionListener;
    /**
     * Kept so close can remove the app event listener that init registered on the main activity.
     */
    private AppEventListener notificationListener;
    /**
     * One-way flag set by close. Once it is true, init returns at once and a second close does
     * nothing.
     */
    private boolean closed;

    ApiRepository(PageController ctr, ModuleContext param) {
        super(ctr, param);
    }

    private void loadIntegrationData(@Nullable final Client client,
                                     @Nullable final SchoolGroup group,
                                     @NonNull final ResultCallback<Pair<Client, List<IntegrationData>>> callback) {
        // Either input missing ends the flow with a null result and no request, so a client
        // without a matching school group looks the same to the caller as a failed fetch.
        if (client == null || group == null) {
            callback.result(null);
            return;
        }
        // Integration data is fetched for the group's id. The client is passed through unchanged
        // and paired with the list only when the request succeeds.
        bridge.getAllIntegrationData(group.id, new GetRequestCallBack<ResourcesListResource<IntegrationData>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<IntegrationData> response) {
                if (response == null) {
                    callback.result(null);
                } else {
                    callback.result(new Pair<>(client, response.resourcesList));
                }
            }
        });
    }

    /**
     * @return the persona id to feed to [ApiRepository#connect], or null if none is
     * required
     */
    private Integer currentPersonaId() {
        SchoolPersona selectedPersona = controller.getOnboardingModel().getSelectedPersona();
        // A persona whose login_requirement is -1 is handled like no persona at all, so the
        // connect call gets a null persona id.
        if (selectedPersona == null || selectedPersona.login_requirement == -1) {
            return null;
        } else {
            return selectedPersona.id;
        }
    }

    /**
     * Requests an update to the currently logged in User through the API, then notifies the
     * SessionModel
     * @param callback an optional callback to forward the response to
     */
    private void refreshCurrentUser(GetRequestCallBack<User> callback) {
        // Two callbacks go to the bridge. The first stores a fetched user in the session model and
        // ignores failures. The second is the caller's, which is null when reached through
        // reloadCurrentUser.
        bridge.getCurrentUser(new GetRequestCallBack<User>() {
            @Override
            public void requestResult(User resource, int resultCode, String errorDescription) {
                if (resource == null) {
                    return;
                }

                // A failed fetch leaves the session's current user unchanged, because the null
                // check above returns first.
                controller.getSessionModel().setCurrentUser(resource);
            }
        }, callback);
    }

    private void updateCoverPicture(String path, PutRequestCallBack<User> callBack) {
        // newUserUpdateCallBack registers a pending operation before the request starts and writes
        // the returned user into the session model.
        bridge.putUserCoverPicture(path, newUserUpdateCallBack(), callBack);
    }

    @Nullable
    private CommunityMemberInterface.UseAsMemberInfo currentUseAsMemberInfo() {
        // The model holds the acting member together with its channels. Only the member type and
        // id are copied into a fresh info object for requests, and null means the user acts as
        // themselves.
        Pair<CommunityMemberInterface.UseAsMemberInfo, List<Channel>> useAsMember = controller.getModels().getUserModel().getUseAsMember();
        if (useAsMember == null) {
            return null;
        } else {
            return new CommunityMemberInterface.UseAsMemberInfo(useAsMember.first().memberType,
                                                                useAsMember.first().memberId);
        }
    }

    private void updateProfilePicture(String path, String thumbnail, PutRequestCallBack<User> callBack) {
        bridge.putUserProfilePicture(path, thumbnail, newUserUpdateCallBack(), callBack);
    }

    @NonNull
    private Pair<List<CampusPOICategory>, List<CampusPOI>> filterPoiCategories(@NonNull ResourcesListResource<CampusPOICategory> rawCategories,
                                                                                @NonNull ResourcesListResource<CampusPOI> rawPois) {
        // Keeps only the building, dining and location categories that have POIs, and the POIs of those categories
        List<CampusPOICategory> categories = rawCategories.resourcesList;
        List<CampusPOI> pois = rawPois.resourcesList;
        // Example: POIs in categories 3 and 5 give the set {3, 5}. A building category 3 is kept.
        // Category 5 of another type is removed from the list and from the set. A dining category
        // 7 with no POIs is removed, and removing 7 from the set changes nothing. The POI pass
        // then drops every POI of category 5, leaving category 3 and its POIs. Both lists belong
        // to the responses and are edited in place through their iterators.
        Set<Integer> usedCategoryIds = new TreeSet<>();
        for (CampusPOI poi : pois) {
            usedCategoryIds.add(poi.category_id);
        }
        for (Iterator<CampusPOICategory> it = categories.iterator(); it.hasNext(); ) {
            CampusPOICategory category = it.next();
            if (usedCategoryIds.contains(category.id)) {
                if (category.category_type_id == CampusPOICategory.CategoryType.BUILDING.categoryTypeId
                    || category.category_type_id == CampusPOICategory.CategoryType.DINING.categoryTypeId
                    || category.category_type_id == CampusPOICategory.CategoryType.LOCATION.categoryTypeId) {
                    continue;
                }
            }
            // Not a relevant category
            it.remove();
            // Dropping the id here makes the second loop discard POIs whose category existed but
            // was not of a kept type.
            usedCategoryIds.remove(category.id);
        }
        for (Iterator<CampusPOI> it = pois.iterator(); it.hasNext(); ) {
            CampusPOI poi = it.next();
            if (!usedCategoryIds.contains(poi.category_id)) {
                it.remove();
            }
        }
        return new Pair<>(categories, pois);
    }

    private void uploadCover(@Nullable Bitmap bitmap) {
        // Reached from the image-selected event. Progress is shown, and no result callback is
        // passed.
        uploadCoverImage(bitmap, true, null);
    }

    private void deliverCommunityMembers(@Nullable ResourcesListResource<? extends AbstractResource> response,
                                         @Nullable ResultCallback<List<CommunityMemberInterface>> callback) {
        if (callback == null) {
            return;
        }
        // A failed request reaches the callback as null, and a success is converted to community
        // members by StringUtils. A null callback skips both.
        callback.result(response == null ? null : StringUtils.toCommunityMembers(response.resourcesList));
    }

    private void uploadProfile(Bitmap bitmap) {
        uploadProfileImage(bitmap, true, null);
    }

    private void setSocialGroupMembership(int socialGroupId, boolean membership, final ResultCallback<Boolean> callback) {
        sendSocialGroupMembership(socialGroupId, membership, new PutRequestCallBack<SocialGroup>() {
            @Override protected void requestResult(SocialGroup response) {
                // Success is judged only by whether the API returned the group. The HTTP code and
                // error text are not passed on.
                callback.result(response != null);
            }
        });
    }

    /** Sets the membership through the API, or reports false right away for a non-positive group id */
    private void setSocialGroupMembershipChecked(int socialGroupId, boolean membership, final ResultCallback<Boolean> callback) {
        // Both branches apply the same rule: a group id of 0 or below reports false without any
        // request, whether joining or leaving.
        if (membership) {
            if (socialGroupId <= 0) {
                callback.result(false);
                return;
            }
        } else {
            if (socialGroupId <= 0) {
                callback.result(false);
                return;
            }
        }

        setSocialGroupMembership(socialGroupId, membership, callback);
    }

    private Integer currentAccountId() {
        // Many read requests below pass this as their first argument. It comes straight from the
        // session model and may be null.
        return controller.getSessionModel().getCurrentAccountId();
    }

    // +-----------------------+
    // | requests with updates |
    // +-----------------------+

    /**
     * Updates an academic account and waits for the server reply
     * If succeeded, it logs in again with the account's credentials and waits, blocking the
     * calling thread, for the session status to change
     * @param resultCallback an optional <code>CallBack</code> to notify of the result
     */
    private void linkAcademicAccount(int academicAccountId,
                                     @Nullable String userName,
                                     @NonNull String password,
                                     @Nullable final ResultCallback<Pair<AcademicAccount, Integer>> resultCallback) {
        // One-element arrays let the anonymous callbacks store results that this method reads
        // after waiting, because captured locals must be effectively final.
        final AcademicAccount[] academicAccountResponse = {null};
        final Integer[] responseCode = {null};
        PutRequestCallBack<AcademicAccount> accountCallback = new PutRequestCallBack<AcademicAccount>() {
            @Override protected void requestResult(@Nullable AcademicAccount response, int httpStatusCode, String httpError) {
                academicAccountResponse[0] = response;
                responseCode[0] = httpStatusCode;
            }
        };
        bridge.putAcademicAccountForAuth(academicAccountId, userName, password, accountCallback);
        // This blocks until the PUT completes, so the method has to run off the main thread.
        // connectAcademicAccount runs it inside a progress-dialog task.
        accountCallback.waitForRequestCompletion();
        // A failed PUT stops here with a pair of null and the HTTP status, and no login is
        // attempted.
        if (academicAccountResponse[0] == null) {
            ResultCallback.result(resultCallback, new Pair<>(null, responseCode[0]));
            return;
        }

        // Log in with the account's credentials, then wait until the session status is no longer 1
        final Boolean[] sessionChanged = {null};
        // The listener records whether the new status differs from 1 and wakes the waiting thread.
        // The loop below keeps waiting while the recorded value is not TRUE, so status changes to
        // 1 do not end the wait.
        final SessionManagerListener sessionListener = new SessionManagerListener() {
            @Override public void onSessionStatusChanged() {
                int status = controller.getSessionModel().getStatus();
                sessionChanged[0] = (status != 1);
                synchronized (sessionChanged) {
                    sessionChanged.notifyAll();
                }
            }
        };
        // Registered before the login starts, so a status change caused by the login cannot be
        // missed.
        controller.getSessionModel().addSessionListener(sessionListener);

        synchronized (sessionChanged) {
            // The login uses the email and temporary password returned by the account PUT, not the
            // user name and password passed to this method.
            loginMD5(academicAccountResponse[0].app_account_email, academicAccountResponse[0].temp_password);
            synchronized (sessionChanged) {
                // Example: a change to status 1 stores FALSE and the loop waits again. A change to
                // status 2 stores TRUE and ends the loop.
                while (!Boolean.TRUE.equals(sessionChanged[0])) {
                    StringUtils.waitOn(sessionChanged);
                }
            }
        }
        // Removed once the wait ends, so later status changes no longer write to this call's
        // arrays.
        controller.getSessionModel().removeSessionListener(sessionListener);

        accountCallback.waitForRequestCompletion();
        if (resultCallback != null) {
            // On success the caller gets the updated account with the PUT's HTTP status. The new
            // session state is not part of the result.
            resultCallback.result(new Pair<>(academicAccountResponse[0], responseCode[0]));
        }
    }

    private void sendSocialGroupMembership(int socialGroupId, boolean membership, PutRequestCallBack<SocialGroup> callBack) {
        bridge.putSocialGroupMembership(socialGroupId, membership, callBack);
    }

    /**
     * Waits, blocking the current thread, while the session status isn't 0, until the app
     * configuration, the current user and the selected persona are loaded
     */
    private void waitForHomeReady() {
        boolean loop = true;
        // The loop also ends once the session status is 0. A session that drops while waiting
        // therefore stops the polling without opening any page.
        while (loop && controller.getSessionModel().getStatus() != 0) {
            AppConfiguration appConfiguration = controller.getModels().getSchoolModel().getAppConfiguration();
            User currentUser = controller.getSessionModel().getCurrentUser();
            SchoolPersona selectedPersona = controller.getOnboardingModel().getSelectedPersona();

            // All three values are read again on every pass, every 15 milliseconds, because other
            // asynchronous requests fill them in.
            if (appConfiguration == null || currentUser == null || selectedPersona == null) {
                // Keep waiting for dependencies
                StringUtils.sleep(15L);
            } else {
                loop = false;
                // The home page opens only when the configuration marks it as the default tab.
                // Either way, the wait ends once all three values are present.
                if (appConfiguration.is_home_default_tab) {
                    // Open the home page
                    controller.getMainActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            MainView mainView = controller.getMainView();
                            mainView.openPage(new HomeTabPage(mainView));
                        }
                    });
                }
            }
        }
    }

    // +---------------------+
    // | utility methods     |
    // +---------------------+

    private static int countUnreadInbox(@NonNull ResourcesListResource<UserInbox> inboxes) {
        int count = 0;
        // Sums the per-inbox unread counts, and an empty list gives 0. Example: inboxes with 2, 0
        // and 5 unread give 7.
        for (UserInbox inbox : inboxes.resourcesList) {
            count += inbox.num_unread;
        }
        return count;
    }

    private PutRequestCallBack<User> newUserUpdateCallBack() {
        // A fresh object serves as the pending-operation key, so each update is tracked on its own
        // and several can be outstanding at once.
        final Object lock = new Object();
        // The pending operation is added when the callback is built, just before the bridge call
        // that receives it, so the session model sees the update as in progress from the start.
        controller.getSessionModel().addPendingOperation(lock);

        return new PutRequestCallBack<User>() {
            @Override public void requestResult(User resource, int resultCode, String errorDescription) {
                // Removed before the null check, so a failed update still clears its pending
                // operation.
                controller.getSessionModel().removePendingOperation(lock);
                if (resource == null) {
                    return;
                }

                controller.getSessionModel().setCurrentUser(resource);
            }
        };
    }

    // +----------------+
    // | API Providers  |
    // +----------------+

    @Override
    void close(boolean logout) {
        // With no bridge, init never registered anything. The closed flag turns every later call
        // into a no-op.
        if (!closed && bridge != null) {
            closed = true;
            controller.getSessionModel().removeSessionListener(sessionListener);
            controller.getMainActivity().removeAppEventListener(notificationListener);
            // Only a close with logout asks the bridge to log out. Otherwise the bridge's session
            // is left as it is.
            if (logout) {
                bridge.logout();
            }
        }
    }

    /**
     * Callers using the bridge directly get none of the model updates that this class's wrappers
     * add.
     */
    @Deprecated public SLMAPIBridge getBridge() {
        return bridge;
    }

    @Deprecated
    public void postSession(int clientId, int schoolId, String username, String password, @Nullable PostRequestCallBack<Session> callBack) {
        bridge.postSession(clientId, schoolId, username, password, callBack);
    }
    public void getClient(int clientId, @NonNull GetRequestCallBack<Client> callBack) {
        bridge.getClient(clientId, callBack);
    }

    public void postChannelPost(int channelId, String text, List<String> uploadIdList, PostRequestCallBack<ChannelPost> callBack) {
        // The post is sent as the current acting member. On success the community model gets the
        // new post, and the caller's callback receives the response as a separate callback.
        bridge.postChannelPost(currentUseAsMemberInfo(), channelId, text, uploadIdList, new PostRequestCallBack<ChannelPost>() {
            @Override protected void requestResult(ChannelPost response) {
                if (response == null) {
                    return;
                }
                controller.getCommunityModel().channelPostPosted(response);
            }
        }, callBack);
    }

    public void updateChannelPost(int channelPostId, String text, List<String> uploadIdList, PutRequestCallBack<ChannelPost> callBack) {
        // Same pattern as posting: the edit is sent as the acting member, and only a non-null
        // result updates the community model.
        bridge.putChannelPost(currentUseAsMemberInfo(), channelPostId, text, uploadIdList, new PutRequestCallBack<ChannelPost>() {
            @Override protected void requestResult(@Nullable ChannelPost response) {
                if (response == null) {
                    return;
                }
                controller.getCommunityModel().channelPostUpdated(response);
            }
        }, callBack);
    }

    public void postChannelComment(int channelId, int channelPostId, String text, List<String> uploadIdList, PostRequestCallBack<ChannelComment> callBack) {
        // Comments follow the post pattern. The acting member is sent, and a successful comment is
        // added to the community model.
        bridge.postChannelComment(currentUseAsMemberInfo(), channelId, channelPostId, text, uploadIdList, new PostRequestCallBack<ChannelComment>() {
            @Override protected void requestResult(ChannelComment response) {
                if (response == null) {
                    return;
                }
                controller.getCommunityModel().channelCommentPosted(response);
            }
        }, callBack);
    }

    public void updateChannelComment(int channelCommentId, String text, List<String> uploadIdList, PutRequestCallBack<ChannelComment> callBack) {
        bridge.putChannelComment(currentUseAsMemberInfo(), channelCommentId, text, uploadIdList, new PutRequestCallBack<ChannelComment>() {
            @Override protected void requestResult(@Nullable ChannelComment response) {
                if (response == null) {
                    return;
                }
                controller.getCommunityModel().channelCommentUpdated(response);
            }
        }, callBack);
    }

    public void deleteChannelMember(int channelMemberId, @NonNull DeleteRequestCallBack<ChannelMember> callBack) {
        // The caller's callback is held back until the channels are refreshed. It then gets the
        // original delete result, success or failure, so a caller reading channels afterwards sees
        // the refreshed list.
        bridge.deleteChannelMember(channelMemberId, new DeleteRequestCallBack<ChannelMember>() {
            @Override protected void requestResult(@NonNull SLMAPIRequestResult<ChannelMember> reqResult) {
                controller.getCommunitySync().refreshChannels(new ResultCallback<Void>() {
                    @Override public void result(@Nullable Void param) {
                        callBack.requestCompleted(reqResult);
                    }
                });
            }
        });
    }

    /**
     * Returns one of three values: false when channels are off or no host comes back, true when at
     * least one comes back, and null when the request fails. getUseAsHosts answers with an empty
     * list without a request when the user has no admin id, which reports false here.
     */
    void checkUseAsHostAvailable(final @NonNull ResultCallback<Boolean> calledBack) {
        if (!controller.getModels().getSchoolModel().isChannelsEnabled()) {
            calledBack.result(false);
            return;
        }

        // Fetches a single host to check whether there is any
        getUseAsHosts(1, 1, null, new GetRequestCallBack<ResourcesListResource<Store>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<Store> response) {
                if (response == null) {
                    // the request failed
                    calledBack.result(null);
                } else {
                    calledBack.result(!(response.resourcesList.isEmpty()));
                }
            }
        });
    }

    public void deleteChannelMembershipRequest(int id, DeleteRequestCallBack<ChannelMembershipRequest> callback) {
        bridge.deleteChannelMembershipRequest(id, callback);
    }

    public void deleteChatMessage(int id, DeleteRequestCallBack<UserChatMessage> callback) {
        bridge.deleteChatMessage(id, callback);
    }

    public void deleteChatMessageBulk(int personId, DeleteRequestCallBack<UserChatMessage> backRequestCallBack) {
        bridge.deleteChatMessageBulk(personId, backRequestCallBack);
    }

    public void getCurrentSchoolCourses(GetRequestCallBack<ResourcesListResource<SchoolCourse>> callBack) {
        bridge.getCurrentUserSchoolCourses(callBack);
    }

    public void deleteCurrentUser(String passwordHash, boolean keepData, boolean transferStore, DeleteRequestCallBack<User> callback) {
        bridge.deleteCurrentUser(passwordHash, keepData, transferStore, callback);
    }

    public void deleteSocialGroupThread(final int id, @NonNull DeleteRequestCallBack<SocialGroupThread> callBack) {
        // The bridge gets the caller's callback first and an internal one second. The internal one
        // removes the thread from the community model only when the delete reports success.
        bridge.deleteSocialGroupThread(id, callBack, new DeleteRequestCallBack<SocialGroupThread>() {
            @Override public void requestResult(boolean deleted) {
                if (deleted) {
                    controller.getCommunityModel().socialGroupThreadDeleted(id);
                }
            }
        });
    }

    public void deleteSocialGroupThreadComment(final int threadId, final int id, @NonNull DeleteRequestCallBack<SocialGroupComment> callBack) {
        // The thread id is not sent to the API. It is kept only so the community model can find
        // the comment under its thread after a successful delete.
        bridge.deleteSocialGroupThreadComment(id, callBack, new DeleteRequestCallBack<SocialGroupComment>() {
            @Override public void requestResult(boolean deleted) {
                if (deleted) {
                    controller.getCommunityModel().socialGroupCommentDeleted(threadId, id);
                }
            }
        });
    }


    public void getUserCurriculum(int id, final int page, final int pageSize, final GetRequestCallBack<ResourcesListResource<UserCurriculum>> callback) {
        bridge.getUserCurriculum(id, page, pageSize, callback);
    }

    public void getFormResponse(int responseId, GetRequestCallBack<FormResponse> callback) {
        bridge.getFormResponse(responseId, callback);
    }

    public void getCompletedFormResponses(@Nullable Integer formId, int page, int pageSize, @Nullable Integer fromDate, @Nullable Integer toDate, GetRequestCallBack<ResourcesListResource<FormResponse>> callback) {
        // Page numbers become inclusive 1-based item bounds. Page 3 with pageSize 20 asks for
        // items 41 to 60, and page 1 asks for 1 to 20.
        bridge.getCompletedFormResponses(formId, (page - 1) * pageSize + 1, page * pageSize, fromDate, toDate, callback);
    }

    public void getStoreAnnouncements(int storeId, int page, GetRequestCallBack<ResourcesListResource<StoreAnnouncement>> callback) {
        bridge.getStoreAnnouncements(currentAccountId(), storeId, page, callback);
    }

    public void getFriendRequestsIncoming(int userId, GetRequestCallBack<ResourcesListResource<FriendRequest>> callBack) {
        bridge.getFriendRequestIncoming(userId, callBack);
    }

    public void getJobListings(int page, int pageSize, @Nullable String searchQuery, GetRequestCallBack<ResourcesListResource<JobListing>> callback) {
        bridge.getJobListings(page, pageSize, searchQuery, callback);
    }

    public void getSocialGroupCommentSubComments(int commentId, int page, int pageSize, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>> callBack) {
        bridge.getSocialGroupCommentSubComments(commentId, page, pageSize, callBack);
    }

    public void getAllSocialGroupCommentSubComments(int commentId, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>> callBack) {
        bridge.getAllSocialGroupCommentSubComments(commentId, callBack);
    }

    public void getSocialGroupThreadComment(int commentId, GetRequestCallBack<SocialGroupComment> callBack) {
        bridge.getSocialGroupThreadComment(commentId, callBack);
    }

    public void getSocialGroupThreadComments(int socialGroupThreadId, final int page, final int pageSize, GetRequestCallBack<ResourcesListResource<SocialGroupComment>> callBack) {
        // Fetching the first page marks the comments as viewed
        GetRequestCallBack<ResourcesListResource<SocialGroupComment>> fetchHandler = null;
        // Only a successful first-page fetch marks the thread's comments as viewed. Later pages
        // give the bridge a null handler.
        if (page == 1) {
            fetchHandler = new GetRequestCallBack<ResourcesListResource<SocialGroupComment>>() {
                @Override protected void requestResult(ResourcesListResource<SocialGroupComment> response) {
                    if (response == null) {
                        return;
                    }

                    controller.getCommunityModel().socialGroupThreadCommentsViewed(socialGroupThreadId);
                }
            };
        }

        // Same bound conversion as for form responses: page 2 with pageSize 10 asks for items 11
        // to 20.
        bridge.getSocialGroupThreadComments(socialGroupThreadId, (page - 1) * pageSize + 1, page * pageSize, callBack, fetchHandler);
    }


    public void getSocialGroupThreadCommentLikes(int commentId, final int page, final int pageSize, final @Nullable ResultCallback<List<CommunityMemberInterface>> callback) {
        bridge.getSocialGroupThreadCommentLikes(commentId, page, page + pageSize - 1, new GetRequestCallBack<ResourcesListResource<SimpleUser>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<SimpleUser> response) {
                deliverCommunityMembers(response, callback);
            }
        });
    }

    public void getSocialGroupThreadLikes(int threadId, final int page, final int pageSize, final @Nullable ResultCallback<List<CommunityMemberInterface>> callback) {
        bridge.getSocialGroupThreadLikes(threadId, page, page + pageSize - 1, new GetRequestCallBack<ResourcesListResource<SimpleUser>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<SimpleUser> response) {
                deliverCommunityMembers(response, callback);
            }
        });
    }

    public void getJobListing(int id, GetRequestCallBack<JobListing> callBack) {
        bridge.getJobListings(id, callBack);
    }

    public void getUserCalendarEvents(int calendarId, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
        bridge.getAllAttendedUserEventsForCalendar(currentAccountId(), calendarId, callback);
    }

    public void getDealById(int id, GetRequestCallBack<Deal> callBack) {
        bridge.getDealById(currentAccountId(), id, callBack);
    }

    public void getUserCalendar(int id, GetRequestCallBack<UserCalendar> callback) {
        bridge.getUserCalendar(currentAccountId(), id, callback);
    }

    public void getUserCalendarsByType(int calendarType, GetRequestCallBack<ResourcesListResource<UserCalendar>> callBack) {
        bridge.getUserCalendarsByType(calendarType, callBack);
    }

    public void getAllUserCalendars(GetRequestCallBack<ResourcesListResource<UserCalendar>> callBack) {
        bridge.getAllUserCalendars(callBack);
    }

    public void getUserChatMessages(final int personId, final int page, final int pageSize, GetRequestCallBack<ResourcesListResource<UserChatMessage>> backRequestCallBack) {
        // The second callback runs alongside the caller's. A failed request, or any page other
        // than 1, leaves the chat viewed state untouched.
        bridge.getUserChatMessages(personId, page, pageSize, backRequestCallBack, new GetRequestCallBack<ResourcesListResource<UserChatMessage>>() {
            @Override public void requestResult(ResourcesListResource<UserChatMessage> resource, int resultCode, String errorDescription) {
                // Update viewed status if we fetch the first page
                if (resource == null || page != 1) {
                    return;
                }

                controller.getCommunitySync().chatMessagesViewed();
            }
        });
    }

    public void getStore(int storeId, GetRequestCallBack<Store> callback) {
        bridge.getStore(currentAccountId(), storeId, callback);
    }

    public void getChannel(int channelId, GetRequestCallBack<Channel> backRequestCallBack) {
        bridge.getChannel(currentUseAsMemberInfo(), channelId, backRequestCallBack);
    }

    public void getChannelComments(int postId, int channelId, final int page, final int pageSize, GetRequestCallBack<ResourcesListResource<ChannelComment>> backRequestCallBack) {
        // Fetching the first page marks the comments as viewed
        GetRequestCallBack<ResourcesListResource<ChannelComment>> fetchHandler = null;
        // Unlike social group comments, channel comments are requested with the page number and
        // size as given, not converted to item bounds. Only page 1 registers the viewed handler,
        // which is keyed by channel id.
        if (page == 1) {
            fetchHandler = new GetRequestCallBack<ResourcesListResource<ChannelComment>>() {
                @Override protected void requestResult(ResourcesListResource<ChannelComment> response) {
                    if (response == null) {
                        return;
                    }

                    controller.getCommunityModel().channelCommentsViewed(channelId);
                }
            };
        }

        bridge.getChannelComments(currentUseAsMemberInfo(), postId, channelId, page, pageSize, backRequestCallBack, fetchHandler);
    }

    public void getChannelPosts(int channelId, final int page, int pageSize, @Nullable String queryString, GetRequestCallBack<ResourcesListResource<ChannelPost>> backRequestCallBack) {
        // Every channel read in this class passes the current acting member info, which is null
        // when the user acts as themselves.
        bridge.getChannelPosts(currentUseAsMemberInfo(), channelId, page, pageSize, queryString, backRequestCallBack);
    }

    public void getChannelPost(int channelPostId, GetRequestCallBack<ChannelPost> backRequestCallBack) {
        bridge.getChannelPost(currentUseAsMemberInfo(), channelPostId, backRequestCallBack);
    }

    public void getChannelMembers(int channelId, int page, int perPage, @Nullable String queryString, GetRequestCallBack<ResourcesListResource<ChannelMember>> backRequestCallBack) {
        bridge.getChannelMembers(channelId, page, perPage, queryString, backRequestCallBack);
    }

    public void getChannels(int pageNumber, int pageSize, @Nullable String queryString, GetRequestCallBack<ResourcesListResource<Channel>> backRequestCallBack) {
        bridge.getChannels(currentUseAsMemberInfo(), pageNumber, pageSize, false, queryString, backRequestCallBack);
    }

    public void getChannelsAsMember(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo,
                                    @NonNull final ResultCallback<List<Channel>> callback) {
        // Unlike getChannels, this takes the acting member from the caller rather than the user
        // model. It unwraps the list, giving null on failure.
        bridge.getAllChannelsAsMember(useAsMemberInfo, new GetRequestCallBack<ResourcesListResource<Channel>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<Channel> response) {
                if (response == null) {
                    callback.result(null);
                } else {
                    callback.result(response.resourcesList);
                }
            }
        });
    }

    public void getChannelPostLikes(int channelId, int postId, final int page, final int pageSize, final @NonNull ResultCallback<List<CommunityMemberInterface>> callback) {
        bridge.getChannelPostLikes(channelId, postId, page, pageSize, new GetRequestCallBack<ResourcesListResource<ChannelMember>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<ChannelMember> response) {
                // Likers come back as channel members and reach the caller as community members,
                // or null on failure.
                deliverCommunityMembers(response, callback);
            }
        });
    }

    public void getChannelMembershipRequest(int channelId, GetRequestCallBack<ChannelMembershipRequest> backRequestCallBack) {
        bridge.getChannelMembershipRequest(channelId, backRequestCallBack);
    }

    public void getUserChannelInvites(final ResultCallback<List<ChannelMembershipRequest>> callback) {
        // With channels disabled the callback gets an empty list at once, so callers can tell this
        // case (empty) from a failed request (null).
        if (!controller.getModels().getSchoolModel().isChannelsEnabled()) {
            callback.result(new ArrayList<ChannelMembershipRequest>());
            return;
        }

        bridge.getUserChannelInvites(new GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<ChannelMembershipRequest> response) {
                if (response == null) {
                    callback.result(null);
                } else {
                    callback.result(response.resourcesList);
                }
            }
        });
    }

    public void deleteChannelPost(final int id, @NonNull DeleteRequestCallBack<ChannelPost> callBack) {
        // As with social group threads, the internal callback removes the post from the community
        // model only after a reported delete.
        bridge.deleteChannelPost(id, callBack, new DeleteRequestCallBack<ChannelPost>() {
            @Override public void requestResult(boolean deleted) {
                if (deleted) {
                    controller.getCommunityModel().channelPostDeleted(id);
                }
            }
        });
    }

    public void deleteChannelComment(final int postId, final int id, @NonNull DeleteRequestCallBack<ChannelComment> callBack) {
        // The post id is not sent. It only locates the comment in the community model after a
        // successful delete.
        bridge.deleteChannelComment(id, callBack, new DeleteRequestCallBack<ChannelComment>() {
            @Override public void requestResult(final boolean deleted) {
                if (deleted) {
                    controller.getCommunityModel().channelCommentDeleted(postId, id);
                }
            }
        });
    }

    public void getSchoolCourseAnnouncements(final int schoolCourseId, final int page, final int pageSize, GetRequestCallBack<ResourcesListResource<SchoolCourseAnnouncement>> backRequestCallBack) {
        bridge.getSchoolCourseAnnouncements(schoolCourseId, page, pageSize, backRequestCallBack);
    }

    public void getSchoolCourseAnnouncement(int schoolCourseAnnouncementId, GetRequestCallBack<SchoolCourseAnnouncement> backRequestCallBack) {
        bridge.getSchoolCourseAnnouncement(schoolCourseAnnouncementId, backRequestCallBack);
    }

    public void getSchoolCourseAnnouncementsBySet(Set<Integer> courseIds, final int page, final int pageSize, GetRequestCallBack<ResourcesListResource<SchoolCourseAnnouncement>> backRequestCallBack) {
        bridge.getSchoolCourseAnnouncements(courseIds, page, pageSize, backRequestCallBack);
    }

    public void getGrades(@NonNull Set<Integer> courseGroupIds, @Nullable GetRequestCallBack<ResourcesListResource<Grade>> callBack) {
        bridge.getAllGrades(courseGroupIds, callBack);
    }

    public void getSchoolCourseMaterials(Set<String> wysiwygContentIds, GetRequestCallBack<ResourcesListResource<SchoolCourseMaterial>> backRequestCallBack) {
        // The bridge takes a callback array here, so the single callback is wrapped in one. The
        // request also carries the current school id from the session model.
        bridge.getSchoolCourseMaterial(currentAccountId(), controller.getSessionModel().getCurrentSchoolId(), wysiwygContentIds, new GetRequestCallBack[]{backRequestCallBack});
    }

    public void getSchoolCoursesByName(String query, GetRequestCallBack<ResourcesListResource<SchoolCourse>> callBack) {
        bridge.getSchoolCoursesByName(query, callBack);
    }

    public void getSchoolCourse(int id, GetRequestCallBack<SchoolCourse> callBack) {
        bridge.getSchoolCoursesById(id, callBack);
    }

    public void getSchoolCourseRoster(int id, GetRequestCallBack<ResourcesListResource<CourseRosterItem>> callback) {
        bridge.getSchoolCourseRoster(id, callback);
    }

    public void getCourseQuiz(int id, GetRequestCallBack<CourseQuiz> callback) {
        bridge.getCourseQuiz(id, callback);
    }

    public void getSchoolCampaigns(final int page, int pageSize, GetRequestCallBack<ResourcesListResource<SchoolCampaign>> backRequestCallBack) {
        bridge.getSchoolCampaigns(currentAccountId(), page, pageSize, backRequestCallBack);
    }

    public void getSchoolCampaign(int campaignId, GetRequestCallBack<SchoolCampaign> backRequestCallBack) {
        bridge.getSchoolCampaign(currentAccountId(), campaignId, backRequestCallBack);
    }

    public void getArticleResource(int articleId, GetRequestCallBack<ArticleResource> callBack) {
        bridge.getArticleResourceById(currentAccountId(), articleId, callBack);
    }

    public void getCampusServiceCategories(GetRequestCallBack<ResourcesListResource<CampusServiceCategory>> callBack) {
        bridge.getCampusServicesCategories(currentAccountId(), callBack);
    }

    public void getCampusServiceByStore(int storeId, GetRequestCallBack<CampusService> callBack) {
        bridge.getCampusServiceByStoreId(currentAccountId(), storeId, callBack);
    }

    public void getCampusServices(String name, String serialNumber, String nextEvent, int page, int pageSize, GetRequestCallBack<ResourcesListResource<CampusService>> callBack) {
        bridge.getCampusServices(currentAccountId(), name, serialNumber, nextEvent, page, pageSize, callBack);
    }

    public void getCampusServicesByIds(@NonNull List<Integer> campusServiceIds, GetRequestCallBack<ResourcesListResource<CampusService>> callBack) {
        bridge.getCampusServices(currentAccountId(), campusServiceIds, callBack);
    }

    public void getCampusService(int id, GetRequestCallBack<CampusService> callBack) {
        bridge.getCampusService(currentAccountId(), id, callBack);
    }

    public void submitServiceProviderAttendance(@NonNull AttendanceEntryInterface.AttendanceMethod attendanceMethodType, String attendanceCode, PutRequestCallBack<CampusServiceProviderScan> putRequestCallBack) {
        bridge.putCampusServiceProviderAttendance(attendanceMethodType, attendanceCode, putRequestCallBack);
    }

    public void submitServiceProviderFeedback(int serviceProviderId, int scanId, int ratingValue, @Nullable String freeFormResponse, PutRequestCallBack<CampusServiceProvider> putRequestCallBack) {
        bridge.putCampusServiceProviderFeedback(serviceProviderId, scanId, ratingValue, freeFormResponse, putRequestCallBack);
    }

    public void getArticleResourcesForCalendar(int calendarId, int page, int pageSize, @Nullable String query, GetRequestCallBack<ResourcesListResource<ArticleResource>>... callback) {
        bridge.getArticleResourcesForCalendar(currentAccountId(), calendarId, page, pageSize, query, callback);
    }

    public void getArticleResourcesForStore(int storeId, int page, int pageSize, @Nullable String query, GetRequestCallBack<ResourcesListResource<ArticleResource>> callback) {
        bridge.getArticleResourcesForStore(currentAccountId(), storeId, page, pageSize, query, callback);
    }

    public void getEvent(int eventId, GetRequestCallBack<Event> callback) {
        bridge.getEvent(currentAccountId(), eventId, callback);
    }

    public void submitEventFeedback(int eventId, int ratingValue, String freeFormResponse, PutRequestCallBack<Event> putRequestCallBack) {
        bridge.putEventBasicFeedback(eventId, ratingValue, freeFormResponse, putRequestCallBack);
    }

    public void submitEventAttendance(@NonNull AttendanceEntryInterface.AttendanceMethod attendanceMethodType, String attendanceCode, PutRequestCallBack<Event> putRequestCallBack) {
        bridge.putEventAttendance(attendanceMethodType, attendanceCode, putRequestCallBack);
    }

    public void getCampusTour(int tourId, GetRequestCallBack<CampusTour> callback) {
        bridge.getCampusTour(currentAccountId(), tourId, callback);
    }

    public void getCampusTours(int page, int pageSize, GetRequestCallBack<ResourcesListResource<CampusTour>> callback) {
        bridge.getCampusTours(currentAccountId(), page, pageSize, callback);
    }

    public void getUnifiedAttendanceLogs(@Nullable UnifiedAttendanceLog.UnifiedAttendanceLogType attendanceLogType, @Nullable Integer unifiedEventParentId, String searchString, int start, int nbMaxResults, GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> backRequestCallBack) {
        bridge.getUnifiedAttendanceLog(attendanceLogType, unifiedEventParentId, searchString, start, nbMaxResults, backRequestCallBack);
    }

    public void getVerifiedAttendedEvents(final ResultCallback<List<Event>> callback) {
        // The fetcher maps each page number and size that getFullResourceList asks for onto the
        // verified-attended events request. The final callback receives the resulting list.
        bridge.getFullResourceList(new SLMAPIBridge.FullResourceListFetcher<Event>() {
            @Override public void getResourceList(int pageNumber, int pageSize, GetRequestCallBack<ResourcesListResource<Event>> callBack) {
                bridge.getEventVerifiedAttended(pageNumber, pageSize, callBack);
            }
        }, new GetRequestCallBack<ResourcesListResource<Event>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<Event> response) {
                List<Event> events;
                if (response == null) {
                    events = null;
                } else {
                    events = new ArrayList<>();
                    for (Event event : response.resourcesList) {
                        // Events whose rating_scale_maximum is -1 are left out. A failed fetch
                        // gives null rather than an empty list, so the two cases stay apart.
                        if (event.rating_scale_maximum != -1) {
                            events.add(event);
                        }
                    }
                }
                callback.result(events);
            }
        });
    }

    public void getVerifiedAttendedUserEvents(final ResultCallback<List<UserEvent>> callback) {
        bridge.getFullResourceList(new SLMAPIBridge.FullResourceListFetcher<UserEvent>() {
            @Override public void getResourceList(int pageNumber, int pageSize, GetRequestCallBack<ResourcesListResource<UserEvent>> callBack) {
                bridge.getUserEventVerifiedAttended(pageNumber, pageSize, callBack);
            }
        }, new GetRequestCallBack<ResourcesListResource<UserEvent>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<UserEvent> response) {
                List<UserEvent> events;
                if (response == null) {
                    events = null;
                } else {
                    events = new ArrayList<>();
                    for (UserEvent event : response.resourcesList) {
                        // Same filter and null-on-failure rule as for events, applied to user
                        // events.
                        if (event.rating_scale_maximum != -1) {
                            events.add(event);
                        }
                    }
                }
                callback.result(events);
            }
        });
    }

    public void getDeals(@Nullable Integer storeId,
                         int page,
                         int pageSize,
                         GetRequestCallBack<ResourcesListResource<Deal>> backRequestCallBack) {
        bridge.getDeals(currentAccountId(), storeId, page, pageSize, backRequestCallBack);
    }

    public void getEventsForStore(int storeId, int page, int pageSize, GetRequestCallBack<ResourcesListResource<Event>> callBack) {
        bridge.getEventsForStoreId(currentAccountId(), storeId, page, pageSize, callBack);
    }

    public void getAttendedEventsForStore(int storeId, GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> callBack) {
        bridge.getAllAttendedEventsForStoreId(storeId, callBack);
    }

    public void getForm(@NonNull String id, GetRequestCallBack<Form> callBack) {
        bridge.getForm(id, callBack);
    }

    public void requestPasswordReset(String emailAddress, PutRequestCallBack<PlainTextResource> putRequestCallBack) {
        // The client id comes from the controller, not from the session model.
        Integer clientId = controller.getClientId();
        bridge.putAppConfigurationRequestResetPassword(clientId, emailAddress, putRequestCallBack);
    }

    public void getInboxList(final int page, final int pageSize, GetRequestCallBack<ResourcesListResource<UserInbox>> backRequestCallBack) {
        bridge.getCurrentUserInboxList(page, pageSize, new GetRequestCallBack<ResourcesListResource<UserInbox>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<UserInbox> response) {
                if (response == null) {
                    return;
                }

                // The unread count in the user model is set from this page's inboxes only. Inboxes
                // on other pages do not add to it.
                controller.getModels().getUserModel().setUnreadInboxCount(countUnreadInbox(response));
            }
        }, backRequestCallBack);
    }

    public void getInboxById(int inboxId, GetRequestCallBack<UserInbox> backRequestCallBack) {
        bridge.getCurrentUserInboxById(inboxId, backRequestCallBack);
    }

    public void updateSocialGroupThread(int id, String comment, List<String> uploadIdList, PutRequestCallBack<SocialGroupThread> putRequestCallBack) {
        bridge.putSocialGroupThread(id, comment, uploadIdList, new PutRequestCallBack<SocialGroupThread>() {
            @Override protected void requestResult(@Nullable SocialGroupThread response) {
                if (response == null) {
                    return;
                }
                controller.getCommunityModel().socialGroupThreadUpdated(response);
            }
        }, putRequestCallBack);
    }

    public void updateSocialGroupThreadComment(int id, String comment, List<String> uploadIdList, PutRequestCallBack<SocialGroupComment> putRequestCallBack) {
        bridge.putSocialGroupThreadComment(id, comment, uploadIdList, new PutRequestCallBack<SocialGroupComment>() {
            @Override protected void requestResult(@Nullable SocialGroupComment response) {
                if (response == null) {
                    return;
                }
                controller.getCommunityModel().socialGroupCommentUpdated(response);
            }
        }, putRequestCallBack);
    }

    public void updateUserFirstName(String firstName, PutRequestCallBack<User> putRequestCallBack) {
        // Name edits, like other current-user edits here, go through newUserUpdateCallBack, so on
        // success the session model's user is replaced by the server's copy.
        bridge.putUserFirstName(firstName, newUserUpdateCallBack(), putRequestCallBack);
    }

    public void updateUserLookingFor(String lookingFor, PutRequestCallBack<User> putRequestCallBack) {
        bridge.putUserLookingFor(lookingFor, newUserUpdateCallBack(), putRequestCallBack);
    }

    public void updateUserLastName(String lastName, PutRequestCallBack<User> putRequestCallBack) {
        bridge.putUserLastName(lastName, newUserUpdateCallBack(), putRequestCallBack);
    }

    public void updateAcademicAccount(int academicAccountId, @Nullable String userName, @NonNull String password, PutRequestCallBack<AcademicAccount> putRequestCallBack) {
        // Unlike linkAcademicAccount, this only sends the PUT and returns. No login follows.
        bridge.putAcademicAccountForAuth(academicAccountId, userName, password, putRequestCallBack);
    }

    public void getUseAsHosts(int page, int pageSize, String queryString, @NonNull GetRequestCallBack<ResourcesListResource<Store>> callBack) {
        boolean mustDispatchCallback;
        User currentUser = controller.getSessionModel().getCurrentUser();
        // Having no current user counts the same as lacking the admin id.
        if (currentUser == null || !currentUser.hasCCAdminId()) {
            mustDispatchCallback = true;
        } else {
            mustDispatchCallback = false;
        }

        // The made-up result carries HTTP 200 and an empty list, so the callback treats it as a
        // successful empty page. It also runs synchronously on the calling thread, not after a
        // request.
        if (mustDispatchCallback) {
            // Users without an admin id get an empty list right away
            callBack.requestCompleted(new SLMAPIRequestResult<>(new ResourcesListResource<Store>(new ArrayList<Store>()),
                                                                new SLMAPIHTTPRequestResponse(200, null), null));
        } else {
            bridge.getUseAsHosts(page, pageSize, queryString, callBack);
        }
    }

    /**
     * Calls the callback with the unread inbox count of the current user, or 0 in case of
     * failure.
     */
    void fetchUnreadInboxCount(final ResultCallback<Integer> callback) {
        // Only the first 100 inboxes are counted. A failure reports 0, so callers cannot tell it
        // from having nothing unread, and the user model's unread count is not changed here.
        bridge.getCurrentUserInboxList(1, 100, new GetRequestCallBack<ResourcesListResource<UserInbox>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<UserInbox> response) {
                if (response == null) {
                    if (callback != null) {
                        callback.result(0);
                    }
                    return;
                }

                if (callback != null) {
                    callback.result(countUnreadInbox(response));
                }
            }
        });
    }

    /**
     * The varargs callbacks are handed to the bridge as one array.
     */
    void getUserFavorites(final boolean unique, GetRequestCallBack<ResourcesListResource<UserFavorite>>... callback) {
        bridge.getUserFavorites(unique, callback);
    }

    void getSocialGroups(@NonNull final ResultCallback<List<SocialGroup>> callback) {
        // With social groups disabled, an empty list comes back at once. A failed full fetch gives
        // null.
        if (!controller.getModels().getSchoolModel().isSocialGroupsEnabled()) {
            callback.result(new ArrayList<SocialGroup>());
            return;
        }

        bridge.getFullResourceList(new SLMAPIBridge.FullResourceListFetcher<SocialGroup>() {
            @Override public void getResourceList(int pageNumber, int pageSize, GetRequestCallBack<ResourcesListResource<SocialGroup>> callBack) {
                bridge.getSocialGroups(pageNumber, pageSize, null, callBack);
            }
        }, new GetRequestCallBack<ResourcesListResource<SocialGroup>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<SocialGroup> response) {
                if (response == null) {
                    callback.result(null);
                } else {
                    callback.result(response.resourcesList);
                }
            }
        });
    }

    public void getSocialGroupThreads(int socialGroupId, final int page, final int pageSize, String queryString, GetRequestCallBack<ResourcesListResource<SocialGroupThread>> callback) {
        // Bounds use the same 1-based conversion as thread comments: page 2 with pageSize 25 asks
        // for items 26 to 50. Only a successful page 1 marks the threads as viewed through the
        // community sync.
        bridge.getSocialGroupThreads(socialGroupId, (page - 1) * pageSize + 1, page * pageSize, queryString, callback, new GetRequestCallBack<ResourcesListResource<SocialGroupThread>>() {
            @Override protected void requestResult(ResourcesListResource<SocialGroupThread> response) {
                if (response == null || page != 1) {
                    return;
                }

                controller.getCommunitySync().socialGroupThreadsViewed();
            }
        });
    }

    // ---------------------
    // | isolated handlers |
    // ---------------------

    public void connect(@Nullable Integer clientId, @Nullable Integer schoolId, @Nullable Integer personaId, String username, String password) {
        // The username is recorded on the controller before connecting, whatever the outcome of
        // the connection.
        controller.lastUsername = username;
        bridge.connect(clientId, schoolId, personaId, username, password);
    }

    public void login(String username, String password) {
        // The school and persona come from the current selections. With no school selected, the
        // bridge gets a null school id.
        Integer clientId = controller.getClientId();
        School selectedSchool = controller.getModels().getSchoolModel().getSelectedSchool();
        Integer personaId = currentPersonaId();
        Integer schoolId;
        if (selectedSchool == null) {
            schoolId = null;
        } else {
            schoolId = selectedSchool.id;
        }
        connect(clientId, schoolId, personaId, username, password);
    }

    public void loginMD5(String username, String password) {
        // Same steps as login, but the bridge's MD5 connect is used. linkAcademicAccount calls
        // this with the temporary password returned by the account PUT.
        controller.lastUsername = username;
        School selectedSchool = controller.getModels().getSchoolModel().getSelectedSchool();
        Integer personaId = currentPersonaId();
        Integer schoolId;
        if (selectedSchool == null) {
            schoolId = null;
        } else {
            schoolId = selectedSchool.id;
        }
        bridge.connectMD5(controller.getClientId(), schoolId, personaId, username, password);
    }

    /**
     * Links the academic account on a background task showing a connecting message, then waits
     * for the home page dependencies to load
     */
    public void connectAcademicAccount(final int academicAccountId,
                                       @Nullable final String userName,
                                       @NonNull final String password,
                                       @Nullable final ResultCallback<Pair<AcademicAccount, Integer>> resultCallback) {
        controller.runWithProgressDialog(new PageController.ProgressTaskParams().setMessageResId(com.blackboardmobile.mosaic.evergladesuniversity.R.string.connecting)
                .setTask(new Runnable() {
            @Override public void run() {
                // Both steps block, so they run inside the dialog's task: the account link first,
                // then the wait for what the home page needs. The wait also runs after a failed
                // link, and it ends early only if the session status becomes 0.
                linkAcademicAccount(academicAccountId, userName, password, resultCallback);
                waitForHomeReady();
            }
        }));
    }

    public void createUser(int schoolId, int integrationDataId, String username, String password, PostRequestCallBack<User> callBack) {
        // The client id is taken from the onboarding model's selection, not from the session, and
        // it may be null.
        Integer clientId = controller.getOnboardingModel().getSelectedClientId();
        bridge.postUser(schoolId, clientId, integrationDataId, username, password, callBack);
    }

    public void createUserWithCredentials(int schoolId, String firstName, String lastName, String emailAddress, String password, PostRequestCallBack<User> callBack) {
        Integer clientId = controller.getOnboardingModel().getSelectedClientId();
        bridge.postUser(schoolId, clientId, emailAddress, password, firstName, lastName, callBack);
    }

    public void acceptTou(long timeStamp, @NonNull PutRequestCallBack<User> putRequestCallBack) {
        bridge.putUserTOUAccepted(timeStamp, newUserUpdateCallBack(), putRequestCallBack);
    }

    void sendVerificationLink(String emailAddress, PutRequestCallBack<PlainTextResource> callBack) {
        Integer schoolId = controller.getSessionModel().getCurrentSchoolId();
        bridge.putSendVerificationLinkRequest(schoolId, emailAddress, callBack);
    }

    public void addSecondaryEmail(String emailAddress, PutRequestCallBack<User> putRequestCallBack) {
        bridge.putCurrentUserSecondaryEmailAdd(emailAddress, newUserUpdateCallBack(), putRequestCallBack);
    }

    public void removeSecondaryEmail(String emailAddress) {
        // Only the session model is updated, and the caller gets no callback for this change.
        bridge.putCurrentUserSecondaryEmailRemove(emailAddress, newUserUpdateCallBack());
    }

    public void updateUserPassword(String currentPassword, String newPassword, PutRequestCallBack<User> callBack) {
        // The bridge takes the new password before the current one, the reverse of this method's
        // parameter order.
        bridge.putUserPassword(newPassword, currentPassword, callBack);
    }

    public void getCampusLink(int id, GetRequestCallBack<CampusLink> callback) {
        bridge.getCampusLink(currentAccountId(), id, callback);
    }

    public void getCampusLinkFromDeepLink(@NonNull String url, GetRequestCallBack<CampusLink> callback) {
        bridge.getCampusLinkFromDeepLink(currentAccountId(), url, callback);
    }

    public void getCampusLinks(final int page, final int pageSize, List<Integer> resourceIds, GetRequestCallBack<ResourcesListResource<CampusLink>> callBack) {
        bridge.getCampusLinks(currentAccountId(), page, pageSize, resourceIds, callBack);
    }

    // Kills the API bridge
    void destroy() {
        // Unlike close, this unregisters no listeners. It only tells the bridge to stop.
        bridge.kill();
    }

    public void postExternalSession(PostRequestCallBack<ExternalSession> callBack) {
        bridge.postExternalSession(callBack);
    }

    public void postFormResponse(int formId, PostRequestCallBack<FormResponseId> callBack) {
        bridge.postFormResponse(formId, callBack);
    }

    public void getNextFormBlock(int formId, int blockId, String conditionId, GetRequestCallBack<FormBlockId> callback) {
        bridge.getNextFormBlock(formId, blockId, conditionId, callback);
    }

    public void getNextFormBlockByContentId(int formId, int blockId, Collection<Integer> contentIds, GetRequestCallBack<FormBlockId> callback) {
        bridge.getNextFormBlockByBlockContentId(formId, blockId, contentIds, callback);
    }

    public void getFormBlocks(int formId, GetRequestCallBack<ResourcesListResource<FormBlock>> callBack) {
        bridge.getFormBlocks(formId, callBack);
    }

    public void postFormBlockResponses(int formId, @NonNull List<FormBlockResponse> responses, PostRequestCallBack<PlainTextResource> callBack) {
        bridge.postFormBlockResponses(formId, responses, callBack);
    }

    public void getFollettBookstore(final int schoolId, final GetRequestCallBack<FollettBookstore> callBack) {
        bridge.getFollettBookstore(schoolId, callBack);
    }

    public void getNotificationSettings(GetRequestCallBack<ResourcesListResource<UserNotificationSetting>> callBack) {
        bridge.getUserNotificationSettings(callBack);
    }

    public void getNotificationCategories(@NonNull GetRequestCallBack<ResourcesListResource<UserNotificationCategory>> callback) {
        bridge.getUserNotificationCategories(callback);
    }

    public void updateNotificationSettings(final int notificationSettingId, List<UserNotificationSettingPutRequestParamSet.NotificationSettingParamEntry> userNotificationList,
                                           PutRequestCallBack<PlainTextResource> callBack) {
        bridge.putUserNotificationSettings(notificationSettingId, userNotificationList, callBack);
    }

    public void getSchoolCourseExamTimes(String filterOnName, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callBack) {
        bridge.getSchoolCourseExamTimes(currentAccountId(), filterOnName, callBack);
    }

    public void getSchoolCourseExamTimesBySet(Set<Integer> programYearCourseIds, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callBack) {
        bridge.getSchoolCourseExamTimes(currentAccountId(), programYearCourseIds, callBack);
    }

    public void getSchoolPersonas(final int schoolId, GetRequestCallBack<ResourcesListResource<SchoolPersona>> callback) {
        bridge.getAllSchoolPersonas(schoolId, callback);
    }

    /**
     * Sets the school's first persona that has a login requirement on the current user, then
     * reports it with all such personas
     */
    @Deprecated
    void selectDefaultSchoolPersona(final int schoolId, final ResultCallback<Pair<SchoolPersona, List<SchoolPersona>>> callback) {
        // The callback is not called at all if the fetch fails, no persona qualifies, or the user
        // update fails.
        bridge.getAllSchoolPersonas(schoolId, new GetRequestCallBack<ResourcesListResource<SchoolPersona>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<SchoolPersona> response) {
                if (response == null) {
                    return;
                }

                final List<SchoolPersona> personas = new ArrayList<>();
                SchoolPersona firstPersona = null;
                for (SchoolPersona persona : response.resourcesList) {
                    // Personas with login_requirement -1 are skipped, both for the choice and for
                    // the list handed back. The first remaining persona, in server order, is
                    // chosen.
                    if (persona.login_requirement == -1) {
                        continue;
                    }
                    personas.add(persona);
                    if (firstPersona == null) {
                        firstPersona = persona;
                    }
                }
                if (firstPersona == null) {
                    return;
                }

                final SchoolPersona selectedPersona = firstPersona;
                // The user's school and persona are set together. The internal callback stores the
                // updated user, and the caller learns of the choice only after that update
                // succeeds.
                bridge.putUserSchoolId(schoolId, selectedPersona.id, newUserUpdateCallBack(), new PutRequestCallBack<User>() {
                    @Override protected void requestResult(@Nullable User response) {
                        if (response == null) {
                            return;
                        }
                        callback.result(new Pair<>(selectedPersona, personas));
                    }
                });
            }
        });
    }

    public void getUsersByName(String queryString, GetRequestCallBack<ResourcesListResource<User>> callback) {
        // At most 50 users are requested per search.
        bridge.getUserListFromName(queryString, 50, callback);
    }

    public void getUserEventsForCalendar(int calendarId, GetRequestCallBack<ResourcesListResource<UserEvent>> callBack) {
        // Start time in seconds: now minus 60 * 60 * 24 * 15, which is 1,296,000 seconds, so
        // events from the last 15 days onward are requested.
        final long startTime = System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 15;
        bridge.getAllUserEventsForCalendarId(currentAccountId(), calendarId, startTime, callBack);
    }

    public void getUserEvents(GetRequestCallBack<ResourcesListResource<UserEvent>> callBack) {
        bridge.getAllUserEvents(callBack);
    }

    public void getUserEvent(int eventId, GetRequestCallBack<UserEvent> callBack) {
        // The bridge gets a flag for whether an account id is present, not the id itself.
        bridge.getUserEvent(currentAccountId() != null, eventId, callBack);
    }

    public void submitUserEventFeedback(int eventId, int ratingValue, String freeFormResponse, PutRequestCallBack<UserEvent> putRequestCallBack) {
        bridge.putUserEventBasicFeedback(eventId, ratingValue, freeFormResponse, putRequestCallBack);
    }

    public void submitUserEventAttendance(@NonNull AttendanceEntryInterface.AttendanceMethod attendanceMethodType, String attendanceCode, PutRequestCallBack<UserEvent> putRequestCallBack) {
        bridge.putUserEventAttendance(attendanceMethodType, attendanceCode, putRequestCallBack);
    }

    public void getCompletedForms(@Nullable Integer category, @Nullable Integer eventId, GetRequestCallBack<ResourcesListResource<Form>> callBack) {
        bridge.getCompletedForms(category, eventId, callBack);
    }

    /**
     * Loads a school from another environment.
     * @param callback called on fetch completion
     */
    void getSchoolOnOtherEnv(String baseURL, String schoolSearchText, int clientId, GetRequestCallBack<School> callback) {
        bridge.getSchoolOnOtherEnv(baseURL, schoolSearchText, clientId, callback);
    }

    public void getSchool(int schoolId, GetRequestCallBack<School>... callBack) {
        bridge.getSchool(schoolId, callBack);
    }

    public void getSchoolWithPersonas(final int schoolId, @NonNull final ResultCallback<Pair<School, List<SchoolPersona>>> callback) {
        // The personas request starts only after the school arrives. A failure at either step
        // gives null, and a success pairs the school with all of its personas, unfiltered.
        bridge.getSchool(schoolId, new GetRequestCallBack<School>() {
            @Override protected void requestResult(@Nullable final School school) {
                if (school == null) {
                    callback.result(null);
                    return;
                }

                bridge.getAllSchoolPersonas(schoolId, new GetRequestCallBack<ResourcesListResource<SchoolPersona>>() {
                    @Override protected void requestResult(@Nullable ResourcesListResource<SchoolPersona> response) {
                        if (response == null) {
                            callback.result(null);
                        } else {
                            callback.result(new Pair<>(school, response.resourcesList));
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the client (the current one, else from the given client id, else from the given
     * school id) with its integration data and provides them to the callback.
     * @param clientId Overrides a school_id, if provided
     * @param voidCallback Called when a request fails with HTTP 401 and no session
     * @param callback Called once fetch is complete
     */
    public void loadClient(@Nullable Integer clientId,
                           @Nullable Integer schoolId,
                           @Nullable final ResultCallback<Void> voidCallback,
                           @NonNull final ResultCallback<Pair<Client, List<IntegrationData>>> callback) {
        Client currentClient = controller.getOnboardingModel().getClient();
        // A client already chosen in onboarding overrides both ids and is paired with its first
        // sandbox school group. A client fetched by id uses its first production group instead.
        if (currentClient != null) {
            loadIntegrationData(currentClient, currentClient.getFirstSandboxSchoolGroup(), callback);
            return;
        }

        // With neither id there is nothing to look up, so the result is null and no request is
        // made.
        if (clientId == null && schoolId == null) {
            callback.result(null);
            return;
        }

        if (clientId == null) {
            // The school is fetched only to learn its client id. Example: loadClient(null, 12,
            // ...) fetches school 12, then calls loadClient(client_id, null, ...). If that client
            // id is null too, the second call ends at the check for missing ids.
            bridge.getSchool(schoolId, new GetRequestCallBack<School>() {
                @Override protected void requestResult(@NonNull SLMAPIRequestResult<School> response) {
                    School school = response.resource;
                    if (school == null) {
                        ResultCallback.result(callback, null);
                        // The null result is delivered first, and the void callback follows only
                        // for a 401 with no session id. Other failures give just the null result.
                        if (response.getHttpResponseCode() == 401 && response.sessionId == null) {
                            ResultCallback.result(voidCallback, null);
                        }
                        return;
                    }

                    // Re-do the call on the fetched client id
                    loadClient(school.client_id, null, voidCallback, callback);
                }
            });
        } else {
            bridge.getClient(clientId, new GetRequestCallBack<Client>() {
                @Override protected void requestResult(@NonNull SLMAPIRequestResult<Client> response) {
                    final Client client = response.resource;
                    if (client == null) {
                        callback.result(null);
                        if (response.getHttpResponseCode() == 401 && response.sessionId == null) {
                            ResultCallback.result(voidCallback, null);
                        }
                        return;
                    }

                    // The production group chosen here is what loadIntegrationData fetches for. A
                    // client without one ends with null.
                    loadIntegrationData(client, client.getFirstProdSchoolGroup(), callback);
                }
            });
        }
    }

    public void getSchoolWithClientIntegrations(final int schoolId, @NonNull final ResultCallback<Triple<Client, School, List<IntegrationData>>> callback) {
        bridge.getSchool(schoolId, new GetRequestCallBack<School>() {
            @Override protected void requestResult(@Nullable final School school) {
                // A missing or 0 client id ends with null before loadClient is reached.
                if (school == null || school.client_id == null || school.client_id == 0) {
                    callback.result(null);
                    return;
                }

                // No void callback is passed, so a 401 only shows up as a null result. loadClient
                // prefers the onboarding model's client when one is set, and that client is then
                // paired with this school.
                loadClient(school.client_id, null, null, new ResultCallback<Pair<Client, List<IntegrationData>>>() {
                    @Override public void result(@Nullable Pair<Client, List<IntegrationData>> param) {
                        if (param == null) {
                            callback.result(null);
                        } else {
                            callback.result(new Triple<>(param.first(), school, param.second()));
                        }
                    }
                });
            }
        });
    }

    public void getSchoolCalendars(final int calendarType, final int pageNumber, final int pageSize, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        bridge.getSchoolCalendars(currentAccountId(), calendarType, pageNumber, pageSize, callback);
    }

    public void getUserFriends(final int userId, final int page, final int pageSize, final int scope, final GetRequestCallBack<ResourcesListResource<User>> callback) {
        bridge.getUserFriends(userId, page, pageSize, scope, callback);
    }

    public void getUserInfoList(final int socialGroupId, final int page, final int pageSize, final GetRequestCallBack<ResourcesListResource<User>> callback) {
        bridge.getUsersFromSocialGroupId(socialGroupId, page, pageSize, callback);
    }

    public void getSocialGroup(int id, GetRequestCallBack<SocialGroup> callback) {
        bridge.getSocialGroup(id, callback);
    }

    public void getSocialGroupsByCalendar(int calendarId, GetRequestCallBack<ResourcesListResource<SocialGroup>>... callback) {
        // The varargs callbacks are handed to the bridge as one array, as in the other social
        // group lookups below.
        bridge.getSocialGroupByCalendarId(calendarId, callback);
    }

    public void getSocialGroupsByStore(int storeId, int page, GetRequestCallBack<ResourcesListResource<SocialGroup>>... callback) {
        bridge.getSocialGroupByStoreId(storeId, page, callback);
    }

    public void getSocialGroupsBySchoolCourse(int schoolCourseId, GetRequestCallBack<ResourcesListResource<SocialGroup>>... callback) {
        bridge.getSocialGroupBySchoolCourseId(schoolCourseId, callback);
    }

    public void setSocialGroupMembershipVisibility(int socialGroupId, boolean visible, PutRequestCallBack<SocialGroup> callBack) {
        bridge.putSocialGroupMembershipVisibility(socialGroupId, visible, callBack);
    }

    /**
     * Joins or leaves a social group, then refreshes the social groups before reporting success
     */
    public void changeSocialGroupMembership(int socialGroupId, boolean membership, final ResultCallback<Boolean> callback) {
        // The pending operation covers both the membership request and the refresh that follows.
        // It is removed once both are done, or as soon as the change fails.
        final Object lock = new Object();
        controller.getSessionModel().addPendingOperation(lock);

        setSocialGroupMembershipChecked(socialGroupId, membership, new ResultCallback<Boolean>() {
            @Override public void result(@Nullable Boolean result) {
                // Only a TRUE result triggers a refresh. A false from an invalid id, or a failed
                // request, is forwarded unchanged.
                if (Boolean.TRUE.equals(result)) {
                    controller.getCommunitySync().refreshSocialGroups(new ResultCallback<Void>() {
                        @Override public void result(@Nullable Void param) {
                            controller.getSessionModel().removePendingOperation(lock);
                            callback.result(Boolean.TRUE);
                        }
                    });
                } else {
                    controller.getSessionModel().removePendingOperation(lock);
                    callback.result(result);
                }
            }
        });
    }

    public void getAppConfiguration(int accountId, int configurationId, GetRequestCallBack<AppConfiguration> callback) {
        // A cached configuration for the account answers the callback and skips the request.
        if (controller.getAppConfigurationCache().tryServe(accountId, callback)) {
            return;
        }

        bridge.getAppConfiguration(accountId, configurationId, callback);
    }

    public void getAppConfigurationCached(@Nullable Integer configurationId, final GetRequestCallBack<AppConfiguration> callback) {
        // On a cache miss, the fetch uses the current account id, and the full request result,
        // including HTTP details, is forwarded to the caller.
        if (controller.getAppConfigurationCache().tryServeCurrent(callback)) {
            return;
        }

        Integer accountId = currentAccountId();
        bridge.getAppConfiguration(accountId, configurationId, new GetRequestCallBack<AppConfiguration>() {
            @Override protected void requestResult(@NonNull SLMAPIRequestResult<AppConfiguration> result) {
                callback.requestCompleted(result);
            }
        });
    }

    public void getUserById(final int id, GetRequestCallBack<User> callBack) {
        User currentUser = controller.getSessionModel().getCurrentUser();
        // Asking for the current user by id goes through refreshCurrentUser, so the session
        // model's copy is updated too. Any other id is a plain lookup.
        if (currentUser != null && currentUser.id == id) {
            // to refresh the current user
            refreshCurrentUser(callBack);
        } else {
            bridge.getUserFromId(id, callBack);
        }
    }

    public void getCampusPOIsWithCategories(final ResultCallback<Pair<List<CampusPOICategory>, List<CampusPOI>>> callback) {
        Integer accountId = currentAccountId();
        // Categories are fetched first, and POIs only after they arrive. Both requests use the
        // account id read once above, and either failure gives null.
        bridge.getCampusPOICategories(accountId, new GetRequestCallBack<ResourcesListResource<CampusPOICategory>>() {
            @Override protected void requestResult(@Nullable final ResourcesListResource<CampusPOICategory> categoryResponse) {
                if (categoryResponse == null) {
                    callback.result(null);
                    return;
                }

                bridge.getAllCampusPOIs(accountId, new GetRequestCallBack<ResourcesListResource<CampusPOI>>() {
                    @Override protected void requestResult(@Nullable ResourcesListResource<CampusPOI> poiResponse) {
                        if (poiResponse == null) {
                            callback.result(null);
                            return;
                        }

                        Pair<List<CampusPOICategory>, List<CampusPOI>> result = filterPoiCategories(categoryResponse, poiResponse);

                        // The map model gets the filtered categories before the caller's callback
                        // runs.
                        controller.getMapModel().setPoiCategories(result.first());
                        callback.result(result);
                    }
                });
            }
        });
    }

    public void getCampusPOI(int campusPoiId, Integer typeId, GetRequestCallBack<CampusPOI> callback) {
        bridge.getCampusPOI(currentAccountId(), campusPoiId, typeId, callback);
    }

    public void getCampusPOIs(int pageNumber, int pageSize, String searchFilterText, GetRequestCallBack<ResourcesListResource<CampusPOI>> callback) {
        bridge.getCampusPOIs(currentAccountId(), pageNumber, pageSize, searchFilterText, callback);
    }

    public void getCampusEvents(int pageNumber, int pageSize, String searchFilterText, GetRequestCallBack<ResourcesListResource<Event>> callback) {
        bridge.getCampusEvents(currentAccountId(), pageNumber, pageSize, searchFilterText, callback);
    }

    public void getStores(Integer storeType,
                          int pageNumber,
                          int pageSize,
                          String queryText,
                          GetRequestCallBack<ResourcesListResource<Store>> callback) {
        Double latitude;
        Double longitude;
        // For store types 0 and 16 no coordinates are sent. For any other type, null included, the
        // selected school's coordinates go with the request, or 0, 0 when no school is selected.
        if (storeType != null && (storeType == 0 || storeType == 16)) {
            latitude = null;
            longitude = null;
        } else {
            School selectedSchool = controller.getModels().getSchoolModel().getSelectedSchool();
            if (selectedSchool == null) {
                // No school selected, fall back to 0, 0
                latitude = 0.0;
                longitude = 0.0;
            } else {
                latitude = selectedSchool.latitude;
                longitude = selectedSchool.longitude;
            }
        }
        bridge.getStores(currentAccountId(), storeType, latitude, longitude, pageNumber, pageSize, queryText, callback);
    }

    public void searchResources(String queryText, GetRequestCallBack<ResourcesListResource<Search>> callback) {
        // The third argument is the negation of the school model's search restriction.
        bridge.getSearch(currentAccountId(), queryText, !controller.getModels().getSchoolModel().isSearchRestricted(), callback);
    }

    public void deleteUserFavorite(final int id, @Nullable final DeleteRequestCallBack<UserFavorite> callback) {
        // A pending operation spans the delete. The favorite leaves the user model only when the
        // delete succeeds, and the pending operation is removed in either case.
        final Object lock = new Object();
        controller.getSessionModel().addPendingOperation(lock);

        bridge.deleteUserFavorite(id, new DeleteRequestCallBack<UserFavorite>() {
            @Override public void requestResult(boolean result) {
                if (result) {
                    controller.getModels().getUserModel().removeFavorite(id);
                }

                controller.getSessionModel().removePendingOperation(lock);
            }
        }, callback);
    }

    public void addFavorite(@NonNull UserFavorite userFavorite, @Nullable final PostRequestCallBack<UserFavorite> callback) {
        // A single favorite goes through the bulk call. The list result is reduced to its first
        // element, or to null when the list is missing or empty, and the original HTTP details are
        // kept.
        addUserFavorites(Collections.singletonList(userFavorite), new PostRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override protected void requestResult(@NonNull SLMAPIRequestResult<ResourcesListResource<UserFavorite>> reqResponse) {
                if (callback == null) {
                    return;
                }

                SLMAPIRequestResult<UserFavorite> targetResponse;

                ResourcesListResource<UserFavorite> favorites = reqResponse.resource;
                if (favorites == null || favorites.resourcesList.isEmpty()) {
                    targetResponse = new SLMAPIRequestResult<>(reqResponse, null);
                } else {
                    targetResponse = new SLMAPIRequestResult<>(reqResponse, reqResponse.resource.resourcesList.get(0));
                }
                callback.requestCompleted(targetResponse);
            }
        });
    }

    public void addUserFavorites(@NonNull List<UserFavorite> userFavorites, @Nullable final PostRequestCallBack<ResourcesListResource<UserFavorite>> callback) {
        final Object lock = new Object();
        controller.getSessionModel().addPendingOperation(lock);

        // Only each favorite's object type and id are sent, as pairs in the order given.
        List<Pair<Integer, Integer>> favorites = new ArrayList<>();
        for (UserFavorite userFavorite : userFavorites) {
            favorites.add(new Pair<>(userFavorite.obj_type, userFavorite.obj_id));
        }
        bridge.postUserFavorite(favorites, new PostRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<UserFavorite> reponse, int resultCode, String errorDescription) {
                if (reponse != null) {
                    // Every favorite the server returns is added to the user model before the
                    // pending operation ends. The caller's callback goes to the bridge separately.
                    for (UserFavorite userFavorite : reponse.resourcesList) {
                        controller.getModels().getUserModel().addFavorite(userFavorite);
                    }
                }
                controller.getSessionModel().removePendingOperation(lock);
            }
        }, callback);
    }

    public void updateFavoritesOrder(@NonNull List<Integer> ordering, @Nullable final ResultCallback<Integer> callback) {
        final Object lock = new Object();
        controller.getSessionModel().addPendingOperation(lock);

        bridge.putUserFavoritesOrder(ordering, new PutRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<UserFavorite> response, int resultCode, String errorDescription) {
                // The caller gets the HTTP result code, even on failure, before the user model
                // takes the new order from the response.
                ResultCallback.result(callback, resultCode);
                if (response != null) {
                    controller.getModels().getUserModel().setFavorites(response.resourcesList);
                }
                controller.getSessionModel().removePendingOperation(lock);
            }
        });
    }

    public void getBlockedUsers(GetRequestCallBack<ResourcesListResource<User>> callback) {
        bridge.getCurrentUserBlockList(callback);
    }

    public void blockUser(int userId, PutRequestCallBack<User> callBack) {
        // On success the current user is fetched again rather than taken from this response, so
        // the session model gets its copy through a second request.
        bridge.putUserBlock(userId, new PutRequestCallBack<User>() {
            @Override public void requestResult(User resource, int resultCode, String errorDescription) {
                if (resource == null) {
                    return;
                }
                reloadCurrentUser();
            }
        }, callBack);
    }


    public void unblockUser(int userId, PutRequestCallBack<User> callBack) {
        // Unlike blocking, unblocking does not reload the current user.
        bridge.putUserUnblock(userId, callBack);
    }

    public void getUserChannels(@NonNull final ResultCallback<List<Channel>> callback) {
        if (!controller.getModels().getSchoolModel().isChannelsEnabled()) {
            callback.result(new ArrayList<Channel>());
            return;
        }

        bridge.getUserChannels(new GetRequestCallBack<ResourcesListResource<Channel>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<Channel> response) {
                if (response == null) {
                    callback.result(null);
                } else {
                    callback.result(response.resourcesList);
                }
            }
        });
    }

    public void unfriendUser(int userId, PutRequestCallBack<User> callBack) {
        bridge.putUserUnfriend(userId, new PutRequestCallBack<User>() {
            @Override public void requestResult(User resource, int resultCode, String errorDescription) {
                if (resource == null) {
                    return;
                }
                reloadCurrentUser();
            }
        }, callBack);
    }

    public void postFriendRequest(int userId, PostRequestCallBack<FriendRequest> callBack) {
        bridge.postFriendRequest(userId, callBack);
    }

    public void respondFriendRequest(int friendRequestId, boolean status, PutRequestCallBack<PlainTextResource> callBack) {
        bridge.putFriendRequest(friendRequestId, status, new PutRequestCallBack<PlainTextResource>() {
            @Override public void requestResult(PlainTextResource response, int resultCode, String errorDescription) {
                // Only an accepted request that succeeded reloads the current user. The user
                // content reload runs after every response, including failures and declines.
                if (status && response != null) {
                    reloadCurrentUser();
                }
                controller.getUserContent().reload();
            }
        }, callBack);
    }

    void reloadCurrentUser() {
        refreshCurrentUser(null);
    }

    public void updateUserSchoolPersona(int schoolPersonaId, PutRequestCallBack<User> callBack) {
        bridge.putUserSchoolPersonaId(schoolPersonaId, newUserUpdateCallBack(), callBack);
    }

    public void updateUserSchool(int schoolId, int schoolPersonaId, @Nullable PutRequestCallBack<User> callBack) {
        bridge.putUserSchoolId(schoolId, schoolPersonaId, newUserUpdateCallBack(), new PutRequestCallBack<User>() {
            @Override protected void requestResult(@Nullable User response) {
                // User content is reloaded after the response, whatever it contains. The internal
                // update callback handles the session model separately.
                controller.getUserContent().reload();
            }
        }, callBack);
    }

    /**
     * Uploads a bitmap then calls {@link #updateCoverPicture(String, PutRequestCallBack)}
     * @param image the bitmap to upload
     */
    public void uploadCoverImage(@Nullable Bitmap image, boolean showProgress, @Nullable final ResultCallback<Boolean> callback) {
        // A null bitmap reports false without registering a pending operation or starting an
        // upload.
        if (image == null) {
            ResultCallback.result(callback, false);
            return;
        }

        final Object lock = new Object();
        // The pending operation stays in place across the upload and the user update that follows.
        // It is removed by whichever step ends the chain.
        controller.getSessionModel().addPendingOperation(lock);

        // Covers use upload id 4 and target type 3, and the profile path uses 3 and 2.
        controller.getApiRepository().uploadBitmapImage(4, image, 3, showProgress, new PostRequestCallBack<UploadedImage>() {
            @Override public void requestResult(UploadedImage response, int result, String error) {
                if (response == null) {
                    controller.getSessionModel().removePendingOperation(lock);
                    if (callback != null) {
                        callback.result(false);
                    }
                    return;
                }
                // The uploaded image's URL becomes the new cover. The caller's result is true only
                // if the user update also succeeds.
                controller.getApiRepository().updateCoverPicture(response.image_url, new PutRequestCallBack<User>() {
                    @Override protected void requestResult(User resource) {
                        controller.getSessionModel().removePendingOperation(lock);
                        if (callback != null) {
                            callback.result(resource != null);
                        }
                    }
                });
            }
        });
    }

    public void uploadBitmapImage(int uploadId, Bitmap image, int targetType, boolean showProgress, PostRequestCallBack<UploadedImage> callBack) {
        // Progress starts on the calling thread before the background task runs, so the indicator
        // already shows while the file is written.
        if (showProgress) {
            controller.setUploadProgress(uploadId, 0);
        }

        // Encoding, file writing and starting the upload all happen in a background task, not on
        // the calling thread.
        controller.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file is deleted once the upload ends; deleteOnExit covers a process
                    // that ends before it.
                    File file = File.createTempFile("img", ".png");
                    file.deleteOnExit();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // PNG is lossless, so Android ignores the quality value of 100 for this
                    // format.
                    boolean compressed = image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();

                    // When compression fails, the progress indicator is ended, no upload is
                    // made and the caller gets a failed request (-1).
                    if (!compressed) {
                        file.delete();
                        if (showProgress) {
                            controller.uploadFinished(uploadId);
                        }
                        AbstractRequestCallBack.requestCompleted(new SLMAPIRequestResult<UploadedImage>(-1), callBack);
                        return;
                    }

                    // The internal callback deletes the temp file and ends progress when the
                    // upload finishes, whatever the outcome. The caller's callback is passed
                    // alongside and gets the upload result.
                    bridge.postImage(file, targetType, new PostRequestCallBack<UploadedImage>() {
                        @Override public void requestResult(UploadedImage resource, int resultCode, String errorDescription) {
                            file.delete();
                            if (showProgress) {
                                controller.uploadFinished(uploadId);
                            }
                        }

                        // Progress values from the bridge reach the controller only when
                        // showProgress was requested.
                        @Override public void requestProgress(int value) {
                            if (showProgress) {
                                controller.setUploadProgress(uploadId, value);
                            }
                        }
                    }, callBack);
                } catch (Throwable t) {
                    // A throwable from writing the file or starting the upload is printed here,
                    // ends the progress indicator and reaches the caller as a failed request (-1).
                    t.printStackTrace();
                    if (showProgress) {
                        controller.uploadFinished(uploadId);
                    }
                    AbstractRequestCallBack.requestCompleted(new SLMAPIRequestResult<UploadedImage>(-1), callBack);
                }
            }
        });
    }

    /**
     * Uploads a bitmap then calls {@link #updateProfilePicture(String, String, PutRequestCallBack)}
     * @param image the bitmap to upload
     */
    public void uploadProfileImage(Bitmap image, boolean showProgress, @Nullable final ResultCallback<Boolean> callback) {
        if (image == null) {
            ResultCallback.result(callback, false);
            return;
        }

        final Object lock = new Object();
        controller.getSessionModel().addPendingOperation(lock);

        // Same null check and pending-operation handling as the cover upload, but with upload id 3
        // and target type 2.
        uploadBitmapImage(3, image, 2, showProgress, new PostRequestCallBack<UploadedImage>() {
            @Override public void requestResult(UploadedImage response, int result, String errorDescription) {
                if (response == null) {
                    controller.getSessionModel().removePendingOperation(lock);
                    if (callback != null) {
                        callback.result(false);
                    }
                    return;
                }
                // Both the full image URL and its thumbnail URL from the upload are stored on the
                // user.
                controller.getApiRepository().updateProfilePicture(response.image_url, response.image_thumb_url, new PutRequestCallBack<User>() {
                    @Override public void requestResult(User resource, int resultCode, String errorDescription) {
                        controller.getSessionModel().removePendingOperation(lock);
                        if (callback != null) {
                            callback.result(resource != null);
                        }
                    }
                });
            }
        });
    }

    public void getSchoolTerms(GetRequestCallBack<ResourcesListResource<SchoolTerm>> callback) {
        bridge.getSchoolTerms(callback);
    }

    public void getAdvisors(final int page, final int pageSize, Integer calendarId, GetRequestCallBack<ResourcesListResource<Advisor>> callBack) {
        bridge.getAdvisors(page, pageSize, calendarId, callBack);
    }

    public void getUserFinance(GetRequestCallBack<UserFinance> callback) {
        bridge.getUserFinance(callback);
    }

    public void getHealthPass(GetRequestCallBack<HealthPass> callback) {
        bridge.getHealthPass(callback);
    }

    public void updateOnboarding(@NonNull UserOnboardingPutRequestParamSet onboarding) {
        // No callback is taken, and the result is not recorded locally.
        bridge.putUserOnboarding(onboarding);
    }

    public void getOnboarding(GetRequestCallBack<UserOnboarding> callback) {
        bridge.getUserOnboarding(callback);
    }

    public void getServiceProvidersPendingFeedback(final ResultCallback<List<CampusServiceProvider>> callback) {
        bridge.getAllServiceProviderFeedbackNotRated(new GetRequestCallBack<ResourcesListResource<CampusServiceProvider>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<CampusServiceProvider> response) {
                // Failure gives null, so callers can tell it from an empty list of providers.
                if (response == null) {
                    callback.result(null);
                } else {
                    callback.result(response.resourcesList);
                }
            }
        });
    }

    public void getServiceProvidersByServiceId(int campusServiceId, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> callback) {
        bridge.getAllAttendedServiceProvidersByServiceId(campusServiceId, callback);
    }

    public void uploadBitmapPost(int uploadId, Bitmap bitmap, int uploadTargetType, PostRequestCallBack<UploadedImage> callBack) {
        // Progress is shown for every post upload, under the caller's upload id.
        uploadBitmapImage(uploadId, bitmap, uploadTargetType, true, callBack);
    }

    public void setSocialGroupThreadLiked(int threadId,
                                          @Nullable Boolean liked,
                                          @Nullable final ResultCallback<Boolean> callBack) {
        // A null liked value is passed through to the bridge unchanged. The caller is told first,
        // and then, on success, the community model is told that the thread's like changed.
        bridge.putSocialGroupThreadLike(threadId, liked, new PutRequestCallBack<SocialGroupThread>() {
            @Override protected void requestResult(@Nullable SocialGroupThread response) {
                boolean result;
                if (response != null) {
                    result = true;
                } else {
                    result = false;
                }

                ResultCallback.result(callBack, result);
                if (result) {
                    controller.getCommunityModel().socialGroupThreadLikeChanged(threadId);
                }
            }
        });
    }

    public void setSocialGroupThreadCommentLiked(int commentId,
                                                 @Nullable Boolean liked,
                                                 @Nullable final ResultCallback<Boolean> callBack) {
        bridge.putSocialGroupThreadCommentLike(commentId, liked, new PutRequestCallBack<SocialGroupComment>() {
            @Override protected void requestResult(@Nullable SocialGroupComment response) {
                // Unlike thread likes and comment flags, a comment like leaves the community model
                // untouched. Only success or failure reaches the caller.
                ResultCallback.result(callBack, response != null);
            }
        });
    }

    public void flagSocialGroupComment(int commentId,
                                       @Nullable Boolean liked,
                                       @Nullable final ResultCallback<Boolean> callBack) {
        // The flag goes out as the comment's like value (FALSE sends -1, which isFlagged reads
        // back). Unlike a like, the flagged comment goes to the community model, so the pages
        // showing it redraw it.
        bridge.putSocialGroupThreadCommentLike(commentId, liked, new PutRequestCallBack<SocialGroupComment>() {
            @Override protected void requestResult(@Nullable SocialGroupComment response) {
                ResultCallback.result(callBack, response != null);
                if (response != null) {
                    controller.getCommunityModel().socialGroupCommentUpdated(response);
                }
            }
        });
    }

    public void setChannelPostLiked(final int postId,
                                    boolean liked,
                                    @NonNull final ResultCallback<Boolean> callBack) {
        // Shared by both branches below: it forwards the boolean and, on success, tells the
        // community model that the post's like changed.
        final ResultCallback<Boolean> updateCallBack = new ResultCallback<Boolean>() {
            @Override public void result(@NonNull Boolean result) {
                ResultCallback.result(callBack, result);
                if (result) {
                    controller.getCommunityModel().channelPostLikeChanged(postId);
                }
            }
        };
        // Liking posts a like interaction, and unliking deletes the like reaction. In both cases
        // success reads as true.
        if (liked) {
            bridge.postChannelPostLike(postId, new PostRequestCallBack<ChannelPostInteraction>() {
                @Override protected void requestResult(@Nullable ChannelPostInteraction channelPostInteraction) {
                    updateCallBack.result(channelPostInteraction != null);
                }
            });
        } else {
            bridge.deleteChannelPostLikeReaction(postId, new DeleteRequestCallBack<ChannelPostInteraction>() {
                @Override protected void requestResult(boolean modified) {
                    updateCallBack.result(modified);
                }
            });
        }
    }

    public void respondChannelInvite(int channelMembershipRequestId, boolean acceptInvite, @NonNull PutRequestCallBack<PlainTextResource> callBak) {
        bridge.putUserChannelInviteResponse(channelMembershipRequestId, acceptInvite, new PutRequestCallBack<PlainTextResource>() {
            // The result is held until the invites and then the channels are refreshed, in that
            // order. It is forwarded unchanged whether the invite was accepted, declined, or the
            // request failed.
            @Override protected void requestResult(@NonNull final SLMAPIRequestResult<PlainTextResource> result) {
                // Refresh the invites, then the channels, before forwarding the result
                controller.getCommunitySync().refreshChannelInvites(new ResultCallback<Void>() {
                    @Override public void result(@Nullable Void param) {
                        controller.getCommunitySync().refreshChannels(new ResultCallback<Void>() {
                            @Override public void result(@Nullable Void param) {
                                callBak.requestCompleted(result);
                            }
                        });
                    }
                });
            }
        });
    }

    public void requestChannelMembership(int channelId, PostRequestCallBack<PlainTextResource> callback) {
        // The membership request's result reaches the caller only after the channels are
        // refreshed.
        bridge.postChannelMembershipRequest(channelId, new PostRequestCallBack<PlainTextResource>() {
            @Override protected void requestResult(@NonNull final SLMAPIRequestResult<PlainTextResource> result) {
                controller.getCommunitySync().refreshChannels(new ResultCallback<Void>() {
                    @Override public void result(@Nullable Void param) {
                        callback.requestCompleted(result);
                    }
                });
            }
        });
    }

    public void flagChannelPost(int channelPostId) {
        // No callback: the flag is sent and its result is not observed here.
        bridge.postChannelPostFlag(channelPostId);
    }

    public void postSocialGroupThread(int groupId, String comment, List<String> photoUrlList, PostRequestCallBack<SocialGroupThread> callback) {
        // A posted thread is added to the community model on success, and the photo URL list is
        // sent as given.
        bridge.postSocialGroupThread(groupId, comment, photoUrlList, new PostRequestCallBack<SocialGroupThread>() {
            @Override protected void requestResult(SocialGroupThread response) {
                if (response == null) {
                    return;
                }

                controller.getCommunityModel().socialGroupThreadPosted(response);
            }
        }, callback);
    }

    public void postSocialGroupThreadComment(@Nullable Integer parentCommentId, int socialGroupThreadId, String comment, List<String> photoUrlList, PostRequestCallBack<SocialGroupComment> callback) {
        // A null parent comment id is passed to the bridge as is, and a posted comment is added to
        // the community model.
        bridge.postSocialGroupThreadComment(parentCommentId, socialGroupThreadId, comment, photoUrlList, new PostRequestCallBack<SocialGroupComment>() {
            @Override protected void requestResult(SocialGroupComment response) {
                if (response == null) {
                    return;
                }

                controller.getCommunityModel().socialGroupCommentPosted(response);
            }
        }, callback);
    }

    public void postSocialGroupThreadSubComment(@Nullable Integer parentSubCommentId, int socialGroupCommentId, String comment, PostRequestCallBack<SocialGroupSubComment> callback) {
        // Sub-comments follow the same pattern, with a null parent sub-comment id passed through
        // unchanged.
        bridge.postSocialGroupThreadSubComment(parentSubCommentId, socialGroupCommentId, comment, new PostRequestCallBack<SocialGroupSubComment>() {
            @Override protected void requestResult(@Nullable SocialGroupSubComment response) {
                if (response == null) {
                    return;
                }

                controller.getCommunityModel().socialGroupSubCommentPosted(response);
            }
        }, callback);
    }

    public void postReportUser(int userId, int reasonId, @Nullable String details, @Nullable PostRequestCallBack<PlainTextResource> callBack) {
        bridge.postReportUser(userId, reasonId, details, callBack);
    }

    public void getSocialGroupThread(int id, GetRequestCallBack<SocialGroupThread> callback) {
        bridge.getSocialGroupThread(id, callback);
    }

    public void getSchoolByName(String queryString, GetRequestCallBack<ResourcesListResource<School>> callback) {
        // Schools are searched by name through the bridge's string overload of getSchool.
        bridge.getSchool(queryString, callback);
    }

    public void init(final REService service) {
        // After close, init does nothing, so a later init cannot bring a closed repository back.
        if (closed) {
            return;
        }

        // The bridge is taken before the listeners are registered, because their callbacks and the
        // final reload use it.
        bridge = service.getApiBridge();

        sessionListener = new SessionManagerListener() {
            @Override public void onSessionStatusChanged() {
                int sessionState = controller.getSessionModel().getStatus();
                // Only status 2 triggers the session-opened handling and the top bar refresh.
                // Other statuses are ignored by this listener.
                if (sessionState == 2) {
                    controller.onSessionOpened();
                    service.getAppViews().getTopBar().refresh();
                }
            }
        };
        controller.getSessionModel().addSessionListener(sessionListener);

        notificationListener = new AppEventAdapter() {
            @Override public void onForegroundChanged(boolean foreground) {
                // Going to the background does nothing. Returning to the foreground reloads the
                // current user and refreshes the top bar and the notification center.
                if (!foreground) {
                    return;
                }

                reloadCurrentUser();

                service.getAppViews().getTopBar().refresh();
                service.getNotificationCenter().refresh();
            }

            @Override public void onImageSelected(@NonNull AppEventListener.ImageResult request) {
                // Request code 1 sends the image to the cover upload and 2 to the profile upload,
                // both with progress shown and no result callback. Other codes are ignored.
                if (request.requestCode == 1) {
                    uploadCover(request.bitmap);
                } else if (request.requestCode == 2) {
                    uploadProfile(request.bitmap);
                }
            }
        };
        controller.getMainActivity().addAppEventListener(notificationListener);

        // Load the current user
        reloadCurrentUser();
    }

}
