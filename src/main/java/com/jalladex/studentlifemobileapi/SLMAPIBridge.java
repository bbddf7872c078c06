package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;
import com.jalladex.studentlifemobileapi.cache.UserCredentialsCache;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.AppEvent;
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
import com.jalladex.studentlifemobileapi.resource.DeviceIdentifier;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.ExternalSession;
import com.jalladex.studentlifemobileapi.resource.FCMRegistrationID;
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
import com.jalladex.studentlifemobileapi.resource.PaginatedResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SchoolCampaign;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseAnnouncement;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseExamTime;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseMaterial;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseSync;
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
import com.jalladex.studentlifemobileapi.resource.UnifiedEvent;
import com.jalladex.studentlifemobileapi.resource.UploadedImage;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.UserCurriculum;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.UserFinance;
import com.jalladex.studentlifemobileapi.resource.UserInbox;
import com.jalladex.studentlifemobileapi.resource.UserNotification;
import com.jalladex.studentlifemobileapi.resource.UserNotificationCategory;
import com.jalladex.studentlifemobileapi.resource.UserNotificationSetting;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.UserReport;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.callback.RequestBatchCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.AbstractDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.AcademicAccountDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelCommentDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelMemberDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelMembershipRequestDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelPostDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelPostInteractionDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.SessionDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.SocialGroupCommentDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.SocialGroupThreadDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserCalendarDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserChatMessageDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserEventDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserFavoriteDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.AbstractPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.AcademicAccountPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.AppEventPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ChannelCommentPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ChannelMembershipRequestPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ChannelPostInteractionPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ChannelPostPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.DeviceIdentifierPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ExternalSessionPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.FCMRegistrationIDPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.FormBlockResponseBulkPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.FormResponsePostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.FriendRequestPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ProgressFileRequestBody;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.ReportUserPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SchoolCourseIntegrationSyncPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SchoolCoursePostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SocialGroupCommentPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SocialGroupSubCommentPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SocialGroupThreadPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UploadedImagePostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UserCalendarPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UserEventIntegrationSyncPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UserEventPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UserFavoriteBulkPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UserPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AbstractPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AcademicAccountPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AppConfigurationPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.CampusServiceProviderPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.CampusServiceProviderScanPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.ChannelCommentPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.ChannelMembershipRequestPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.ChannelPostPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.DeviceIdentifierPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.EventPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.FCMRegistrationIDPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.FriendRequestPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.SchoolCoursePutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.SocialGroupCommentPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.SocialGroupPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.SocialGroupThreadPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserCalendarPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserEventPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserFavoritePutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserIntegrationSyncPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserNotificationPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserNotificationSettingPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserOnboardingPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.AbstractGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.AbstractUserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.AcademicAccountGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.AdvisorGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.AppConfigurationGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ArticleResourceGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusLinkGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusPOICategoryGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusPOIGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusServiceGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusServiceProviderGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusTourGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelCommentGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelMemberGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelMembershipRequestGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelPostGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ClientGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CourseQuizGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CourseRosterItemGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.DealGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.EventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FollettBookstoreGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormBlockGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormBlockIdGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormResponseGetParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FriendRequestGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.GradeGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.HealthPassGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.IntegrationDataGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.JobListingGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCampaignGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseAnnouncementGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseExamTimeGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseMaterialGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseSyncGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolPersonaGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolTermGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SearchGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SimpleUserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupCommentGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupSubCommentGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupThreadGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.StoreAnnouncementGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.StoreGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UnifiedAttendanceLogRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UnifiedEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserCalendarGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserChatMessageGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserCurriculumGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserFavoriteGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserFinanceGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserInboxGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationCategoryGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationSettingGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserOnboardingGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.RecurringTimeInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.SchoolCourseTime;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import logging.Logger;

import utils.StringUtils;

import threading.QueryExecutor;
import threading.SessionQueue;

import structures.Range;

import tuples.Pair;

/**
 * One instance holds one connection: the web service caller built in the constructor, the cached
 * credentials, the current session and the single SLMAPICallBack that receives connection state
 * changes and errors. Connection states are passed to that callback as the byte values 0, 1 and 2,
 * and this class only forwards them; callers must not read more into the values than the callback
 * code defines.
 */
public class SLMAPIBridge {

    /**
     * Pause before authentication is retried after an HTTP 503 reply. Retries for 503 do not use
     * up the attempt counter, so while the server keeps answering 503 the connect loop sends one
     * authenticate request about every second and holds the session queue thread the whole time.
     */
    static final long AFTER_503_ERROR_RETRY_COOLDOWN = 1000l;
    /**
     * Pause after an authentication attempt that produced no valid response (code -1). The pause
     * is taken before the remaining-attempts check, so the last failed attempt is also followed by
     * one full pause before the network error is reported.
     */
    static final long AFTER_NETWORK_ERROR_RETRY_COOLDOWN = 500l;

    /**
     * Number of extra authentication attempts after a -1 response. It is copied into a local array
     * once at the start of each runAttemptConnect, so changing it only affects connects started
     * later. With the value 5, a connect that never gets a response makes 6 authenticate calls
     * (the first one plus 5 retries) and sleeps 6 × 500 ms = 3000 ms in total before reporting a
     * network error.
     */
    public static int ON_REQUEST_FAIL_ATTEMPTS_NUMBER = 5;

    /**
     * Factory used by the constructor to create wsCaller. It is static and read only in the
     * constructor, so a replacement builder (for example one that returns a subclass of
     * SLMAPIWebServiceCaller) has to be installed before an SLMAPIBridge is created, and it then
     * applies to every bridge created afterwards.
     */
    public static WebServiceCallerBuilder WEBSERVICE_CALLER_BUILDER = new WebServiceCallerBuilder() {
        @Override
        public SLMAPIWebServiceCaller buildWebServiceCaller(SLMAPIBridgeProperties properties) {
            return new SLMAPIWebServiceCaller(properties);
        }
    };

    /**
     * Hook type for WEBSERVICE_CALLER_BUILDER; its one method turns the bridge properties into the
     * caller that performs every HTTP request of one bridge, authentication included.
     */
    public static abstract class WebServiceCallerBuilder {
        public abstract SLMAPIWebServiceCaller buildWebServiceCaller(SLMAPIBridgeProperties properties);
    }

    /**
     * Holds the school group id, school id, email, MD5 password hash, user and session. It feeds
     * hasLoginCredentials and the cached reconnect, is rewritten by logoutRun and by a successful
     * password change, and can be saved and restored as a string through the two credentials cache
     * methods near the end of the class.
     */
    private final UserCredentialsCache userCredentialsCache = new UserCredentialsCache();

    /**
     * Created once from the properties in the constructor; every request in this class,
     * authenticate included, goes through this one caller.
     */
    private final SLMAPIWebServiceCaller wsCaller;

    /**
     * Session whose id is given to requests; null means not connected, and isSessionValid,
     * getClient and getIntegrationData test exactly that. Writes go through setCurrentSession on
     * the session queue thread, except in setCurrentUserCredentialsCache, which assigns it
     * straight from the restored cache.
     */
    @Nullable
    Session currentSession = null;

    /**
     * Single queue for work that reads or changes the session: connects, logout, cached reconnects
     * and several current-user PUTs. setCurrentSession and runAttemptConnect check that they run
     * on this queue's thread and throw otherwise.
     */
    private final SessionQueue sessionRelatedNetworkActionsQueue = new SessionQueue("SLMAPIB-session-queue");
    /**
     * Runs the ordinary resource requests. Each public get, post, put and delete entry point hands
     * its ...Run counterpart to it as a Runnable and returns at once.
     */
    final QueryExecutor networkActionsExecutor = new QueryExecutor("SLMAPIB-query-executor-thread");

    /**
     * Receives connection state changes, HTTP errors and network errors; the constructor rejects
     * null, so every later use can call it without a check.
     */
    SLMAPICallBack callback;


    /**
     * Bridge settings. Apart from building wsCaller, isIntegrationDevEnv() from it is passed into
     * many param-set constructors, so one bridge keeps one environment flag for all its requests.
     */
    private final SLMAPIBridgeProperties properties;


    /**
     * Builds wsCaller through whatever WEBSERVICE_CALLER_BUILDER holds at this moment, then stores
     * the callback. The null check comes after the caller is built, so with a null callback the
     * builder has already run when the RuntimeException is thrown.
     */
    public SLMAPIBridge(SLMAPIBridgeProperties properties, SLMAPICallBack _callback) {
        this.properties = properties;

        this.wsCaller = WEBSERVICE_CALLER_BUILDER.buildWebServiceCaller(properties);


        if (_callback == null) throw new RuntimeException("Callback cannot be null");
        this.callback = _callback;
    }

    /**
     * Re-authenticates with the email and password hash stored in userCredentialsCache and blocks
     * the calling thread, which must be the session queue thread, until runAttemptConnect has
     * finished. Without both stored values it returns at once and leaves currentSession as it was,
     * so a caller then sees the old session or null.
     */
    private void connectFromCachedCredentialsBlockingRun() {
        if (!hasLoginCredentials()) {
            return;
        }

        // Clearing the session first makes isSessionValid false inside runAttemptConnect, so a
        // fresh authenticate request is sent even though a session object was still held. This
        // call also needs the queue thread, which setCurrentSession enforces.
        setCurrentSession(null);

        // The persona id is passed as null, so after a 201 reply
        // runAttemptSendConnectedStateToCallbackWithUser takes its getCurrentUserRun branch and
        // does not PUT the school onto the user.
        runAttemptConnect(
                userCredentialsCache.getSchoolGroupId(),
                userCredentialsCache.getSchoolId(),
                null,
                userCredentialsCache.getUserEmail(),
                userCredentialsCache.getUserPasswordMD5Hash());
    }

    /**
     * Runs on the calling thread: deleteResource brings it onto networkActionsExecutor, while
     * logoutRun calls it directly on the session queue thread. Unlike the get and single put Run
     * methods, it does not reset the callbacks' completed flags first. The resource class is
     * passed as both request and response type, so callbacks are typed on the deleted resource.
     */
    private <T extends AbstractResource> void deleteResourceRun(Class<T> resourceClass, final AbstractDeleteRequestParamSet<T> _resourceDeleteRequestParams, DeleteRequestCallBack<T>... _callbacks) {
        new SLMAPIRequestProcess<T, T>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<T> performRequest(String _sessionId, Class<T> responseClass) {
                return wsCaller.deleteResource(_sessionId, _resourceDeleteRequestParams);
            }
        }.runRequestProcess(resourceClass, resourceClass, _resourceDeleteRequestParams, new RequestBatchCallBack<DeleteRequestCallBack<T>>(_callbacks));
    }

    /**
     * One page of attendance log entries for a store, limited to the campus-event attendance type
     * through that type's resourcePath. _start and _end are sent as the start_end range;
     * getAllAttendedEventsForStoreId feeds it successive ranges of 10000 positions.
     */
    private void getAttendedEventsForStoreId(int _storeId, int _start, int _end, GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>>... _callbacks) {
        UnifiedAttendanceLogRequestParamSet params = new UnifiedAttendanceLogRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        params.attendance_type.setValue(UnifiedAttendanceLog.UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_CAMPUS_EVENT.resourcePath);
        params.parent_id.setValue(_storeId);
        getResourceList(UnifiedAttendanceLog.class, params, _callbacks);
    }

    /**
     * Campus service providers of one campus service, limited to providers the user verifiably
     * attended (verified_attended_only = 1).
     */
    private void getAttendedServiceProvidersByServiceId(int _serviceId, int _start, int _end, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> _callback) {
        CampusServiceProviderGetRequestParamSet params = new CampusServiceProviderGetRequestParamSet();
        params.campus_service_id.setValue(_serviceId);
        params.verified_attended_only.setValue(1);
        getResourceList(CampusServiceProvider.class, params, _callback);
    }

    /**
     * Only the current user's own membership requests (self_only = 1) with request_type 1, one
     * start_end page per call; getUserChannelInvites pages through all of them.
     */
    private void getChannelMembershipRequests(int _start, int _end, GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>>... _callbacks) {
        ChannelMembershipRequestGetRequestParamSet params = new ChannelMembershipRequestGetRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        params.self_only.setValue(1);
        params.request_type.setValue(1);
        getResourceList(ChannelMembershipRequest.class, params, _callbacks);
    }

    /**
     * One page of forms with has_completed = 1. Each optional category code is sent as its decimal
     * string, for example 12 becomes "12"; a null code leaves that filter unset.
     */
    private void getCompletedForms(int _start, int _end, @Nullable Integer _formCategoryCode, @Nullable Integer _formXCategoryCode, GetRequestCallBack<ResourcesListResource<Form>>... _callbacks) {
        FormGetRequestParamSet params = new FormGetRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        params.has_completed.setValue(1);
        if (_formCategoryCode != null) {
            params.form_categories.setValue(Integer.toString(_formCategoryCode));
        }
        if (_formXCategoryCode != null) {
            params.x_form_categories.setValue(Integer.toString(_formXCategoryCode));
        }

        getResourceList(Form.class, params, _callbacks);
    }

    /**
     * Fetches the current user on the calling thread. When a user comes back it is stored in
     * userCredentialsCache before the raw result is forwarded, so any callback that reads the
     * cache already sees the new user. A failed request leaves the cached user as it was and the
     * callbacks still receive the failure.
     */
    private void getCurrentUserRun(final GetRequestCallBack<User>... _callbacks) {
        getResourceRun(User.class, new UserGetRequestParamSet(properties.isIntegrationDevEnv()), new GetRequestCallBack<User>() {
            @Override
            protected void requestResult(@NonNull SLMAPIRequestResult<User> _requestResult) {
                if (_requestResult.resource != null) {
                    userCredentialsCache.setUser(_requestResult.resource);
                }
                RequestBatchCallBack.callRequestCompletedOnCallbacks(_requestResult, _callbacks);
            }
        });
    }

    /**
     * Course ids are joined by StringUtils.join into course_ids; the order inside that value is
     * the set's iteration order.
     */
    private void getGrades(@NonNull Set<Integer> _courseIds, int _start, int _end, GetRequestCallBack<ResourcesListResource<Grade>>... _callbacks) {
        GradeGetRequestParamSet params = new GradeGetRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        params.course_ids.setValue(StringUtils.join(_courseIds));
        getResourceList(Grade.class, params, _callbacks);
    }

    /**
     * Runs on the calling thread, normally networkActionsExecutor through
     * getPaginatedResourceList. The captured _returnClass selects the element type, and
     * runRequestProcess receives null as response class because performRequest never reads
     * responseClass.
     */
    private <T extends AbstractResource, R extends AbstractResource> void getPaginatedResourceListRun(Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams, GetRequestCallBack<PaginatedResourcesListResource<R>>... _callbacks) {
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        new SLMAPIRequestProcess<T, PaginatedResourcesListResource<R>>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<PaginatedResourcesListResource<R>> performRequest(String _sessionId, Class<PaginatedResourcesListResource<R>> responseClass) {
                return wsCaller.getPaginatedResourceList(_sessionId, _returnClass, _resourceGetRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourceGetRequestParams, new RequestBatchCallBack<GetRequestCallBack<PaginatedResourcesListResource<R>>>(_callbacks));
    }

    /**
     * Same shape as the paginated variant: completed flags are reset, wsCaller.getResourceList is
     * called with the captured _returnClass, and the null response class given to
     * runRequestProcess goes unused.
     */
    private <T extends AbstractResource, R extends AbstractResource> void getResourceListRun(Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams, final GetRequestCallBack<ResourcesListResource<R>>... _callbacks) {
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        new SLMAPIRequestProcess<T, ResourcesListResource<R>>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<ResourcesListResource<R>> performRequest(String _sessionId, Class<ResourcesListResource<R>> responseClass) {
                return wsCaller.getResourceList(_sessionId, _returnClass, _resourceGetRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourceGetRequestParams, new RequestBatchCallBack<GetRequestCallBack<ResourcesListResource<R>>>(_callbacks));
    }

    private <T extends AbstractResource> void getResourceRun(Class<T> _targetClass, AbstractGetRequestParamSet<T> _resourceGetRequestParams, GetRequestCallBack<T>... _callbacks) {
        // Same RequestType and ResponseType
        getResourceRun(_targetClass, _targetClass, _resourceGetRequestParams, _callbacks);
    }

    /**
     * Generic method responsible for executing a resource get request that returns a single resource.
     * This method also handles the execution of callbacks with the request result.
     * 
     * @param _targetClass           The class corresponding to the resource type being targeted in the web server
     * @param _returnClass           The class corresponding to the resource type that should be returned by the method
     * @param _resourceGetRequestParams  Parameters that should be used to query the server
     * @param _callbacks             Callbacks that should be executed with the result of the request
     * @param <T>                    Type of resource being targeted in the web service
     * @param <R>                    Type of resource that should be returned by the method
     */
    private <T extends AbstractResource, R extends AbstractResource> void getResourceRun(Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams, GetRequestCallBack<R>... _callbacks) {
        // Reset CallBacks flag
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        // Start request
        new SLMAPIRequestProcess<T, R>(this) {
            // Unlike the list variants, this reads the response class handed in by
            // runRequestProcess, which is the _returnClass passed just below; the two must agree
            // for the reply to be parsed as R.
            @NonNull
            @Override
            protected SLMAPIRequestResult<R> performRequest(String _sessionId, Class<R> responseClass) {
                return wsCaller.getResource(_sessionId, responseClass, _resourceGetRequestParams);
            }
        }.runRequestProcess(_targetClass, _returnClass, _resourceGetRequestParams, new RequestBatchCallBack<GetRequestCallBack<R>>(_callbacks));
    }

    /**
     * School personas of one school within a start_end range; getAllSchoolPersonas drives it page
     * by page through getFullResourceList.
     */
    private void getSchoolPersona(int _schoolId, int _start, int _end, GetRequestCallBack<ResourcesListResource<SchoolPersona>>... _callbacks) {
        SchoolPersonaGetRequestParamSet params = new SchoolPersonaGetRequestParamSet();

        params.school_id.setValue(_schoolId);
        params.start_end.setValue(new Range<>(_start, _end));

        getResourceList(SchoolPersona.class, params, _callbacks);
    }

    /**
     * One page of the current user's calendars with no other filter; getAllUserCalendars walks all
     * pages.
     */
    private void getUserCalendars(int _start, int _end, GetRequestCallBack<ResourcesListResource<UserCalendar>> _callback) {
        UserCalendarGetRequestParamSet params = new UserCalendarGetRequestParamSet();

        params.start_end.setValue(new Range<>(_start, _end));

        getResourceList(UserCalendar.class, params, _callback);
    }

    /**
     * start = 0 and end = Long.MAX_VALUE open the time window as wide as a long allows, so only
     * the start_end index range limits what comes back.
     */
    private void getUserEvents(int _start, int _end, GetRequestCallBack<ResourcesListResource<UserEvent>> _callback) {
        UserEventGetRequestParamSet params = new UserEventGetRequestParamSet();

        params.start_end.setValue(new Range<>(_start, _end));
        params.start.setValue(0l);
        params.end.setValue(Long.MAX_VALUE);

        getResourceList(UserEvent.class, params, _callback);
    }

    /**
     * Users who liked one content object. _contentObjType is the code the callers choose: 3 from
     * getSocialGroupThreadLikes and 4 from getSocialGroupThreadCommentLikes.
     */
    private void getUserLikesForObject(int _contentObjType, int _contentObjId, int _start, int _end, GetRequestCallBack<ResourcesListResource<SimpleUser>> _callback) {
        SimpleUserGetRequestParamSet params =  new SimpleUserGetRequestParamSet(properties.isIntegrationDevEnv());

        params.start_end.setValue(new Range<>(_start, _end));
        params.liked_content_obj_type.setValue(_contentObjType);
        params.liked_content_obj_id.setValue(_contentObjId);

        getResourceList(SimpleUser.class, params, _callback);
    }

    /**
     * Must run on the session queue thread, because setCurrentSession throws elsewhere. The
     * session delete goes through deleteResourceRun directly and without callbacks, so its outcome
     * is not checked before local state is cleared. The cache keeps only the email, with null for
     * school group, school and password hash, which makes hasLoginCredentials false after this.
     */
    private void logoutRun() {
        if (currentSession != null)
            deleteResourceRun(Session.class, new SessionDeleteRequestParamSet(currentSession.id));

        setCurrentSession(null);

        userCredentialsCache.setUser(null);
        userCredentialsCache.cacheUserInfos(null, null, userCredentialsCache.getUserEmail(), null);

        // State 0 is reported with a null user and an extra true argument that the other state-0
        // calls in this class do not pass.
        callback.setConnectionState((byte) 0, null, true);
    }

    /**
     * Last step of a connect. With a user it caches it and reports state 2; without one it reports
     * state 0 and then an HTTP error. A -1 status, which the connect code treats as no valid
     * response, becomes error code 0; any other status becomes code 8, so for example a 404 from
     * the user fetch is reported as 8.
     */
    private void onAttemptSendConnectedStateToCallbackWithUserResult(User _user, int _requestErrorCode) {
        if (_user == null) { // An error occurred when fetching user info
            callback.setConnectionState((byte) 0, null);
            if (_requestErrorCode == -1)
                callback.connectionHttpErrorOccurred(0, null);
            else
                callback.connectionHttpErrorOccurred(8, null);
        }
        else {
            userCredentialsCache.setUser(_user);
            callback.setConnectionState((byte) 2, _user);
        }
    }

    /**
     * Not to be used outside SLMAPIBridge
     */
    private <T extends AbstractResource> void postResourceList(final Class<T> _resourceClass, final AbstractPostRequestParamSet<T> _resourcePostRequestParams, final PostRequestCallBack<ResourcesListResource<T>>... _callbacks) {
        // Schedules the list-returning post on networkActionsExecutor and returns at once;
        // postUserFavorite is its caller in this class.
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                postResourceListRun(_resourceClass, _resourcePostRequestParams, _callbacks);
            }
        });
    }

    /**
     * Should be called on the query executor handler thread
     */
    private <T extends AbstractResource> void postResourceListRun(Class<T> _targetClass, AbstractPostRequestParamSet<T> _resourcePostRequestParams, PostRequestCallBack<ResourcesListResource<T>>... _callbacks) {
        // Same-type overload: the posted resource class also serves as the element type of the
        // returned list.
        postResourceListRun(_targetClass, _targetClass, _resourcePostRequestParams, _callbacks);
    }

    /**
     * Generic method responsible for executing a resource post request that returns a list of resources.
     * This method also handles the execution of callbacks with the request result.
     *
     * @param _targetClass           The class corresponding to the resource type being targeted in the web server
     * @param _returnClass           The class corresponding to the resource type that should be returned by the method
     * @param _resourcePostRequestParams  Parameters that should be used to query the server
     * @param _callbacks             Callbacks that should be executed with the result of the request
     * @param <T>                    Type of resource being targeted in the web service
     * @param <R>                    Type of resource that should be returned by the method
     */
    private <T extends AbstractResource, R extends AbstractResource> void postResourceListRun(Class<T> _targetClass, final Class<R> _returnClass, final AbstractPostRequestParamSet<T> _resourcePostRequestParams, PostRequestCallBack<ResourcesListResource<R>>... _callbacks) {
        // No completed-flag reset here, unlike postResourceRun. The list is requested with the
        // captured _returnClass, and runRequestProcess gets null as response class because
        // performRequest does not use it.
        new SLMAPIRequestProcess<T, ResourcesListResource<R>>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<ResourcesListResource<R>> performRequest(String _sessionId, Class<ResourcesListResource<R>> responseClass) {
                return wsCaller.postResourceList(_sessionId, _returnClass, _resourcePostRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourcePostRequestParams, new RequestBatchCallBack<PostRequestCallBack<ResourcesListResource<R>>>(_callbacks));
    }

    /**
     * Runs on the calling thread; postResource brings it onto networkActionsExecutor. Completed
     * flags are reset before the request starts.
     */
    private <T extends AbstractResource, R extends AbstractResource> void postResourceRun(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPostRequestParamSet<T> _resourcePostRequestParams, PostRequestCallBack<R>... _callbacks) {
        // Reset CallBacks flag
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        new SLMAPIRequestProcess<T, R>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<R> performRequest(String _sessionId, Class<R> responseClass) {
                return wsCaller.postResource(_sessionId, responseClass, _resourcePostRequestParams);
            }
        }.runRequestProcess(_targetClass, _returnClass, _resourcePostRequestParams, new RequestBatchCallBack<PostRequestCallBack<R>>(_callbacks));
    }

    /**
     * Runs on the session queue through enqueue, while the other current-user PUTs use execute.
     * _add = true sends is_remove_secondary_email = 0 and false sends 1, so the same request shape
     * adds or removes the given address.
     */
    private void putCurrentUserSecondaryEmail(final String _secondaryEmail,final boolean _add, final PutRequestCallBack<User>[] _callbacks) {
        sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.secondary_email.setValue(_secondaryEmail);
                params.is_remove_secondary_email.setValue(_add ? 0 : 1);
                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    /**
     * Not to be used outside SLMAPIBridge
     */
    private <T extends AbstractResource, R extends AbstractResource> void putResourceListM(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, final PutRequestCallBack<ResourcesListResource<R>>... _callbacks) {
        // Schedules the list-returning put on networkActionsExecutor; putUserFavoritesOrder is its
        // only caller here.
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                putResourceListRunM(_targetClass, _returnClass, _resourcePutRequestParams, _callbacks);
            }
        });
    }


    //Methods
    //================================================

    /**
     * Connects using the given parameters, this method is asynchronous and returns immediately.
     * The password is hashed before being handed to connectMD5.
     */
    public void connect(@Nullable Integer _schoolGroupId, @Nullable Integer _schoolId, @Nullable Integer _schoolPersonaId, String _userEmail, String _userPassword) {
        // Hashing happens on the caller's thread, before anything is queued, so only the hash
        // reaches the queue and later the credentials cache.
        connectMD5(_schoolGroupId, _schoolId, _schoolPersonaId, _userEmail, StringUtils.md5Hash(_userPassword));
    }

    /**
     * Same than ::connect but with a pre-hashed user password.
     */
    public void connectMD5(@Nullable final Integer _schoolGroupId, @Nullable final Integer _schoolId, @Nullable final Integer _schoolPersonaId, final String _userEmail, final String _userPasswordMD5Hash) {
        //In queue thread
        sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
            // The connect itself runs later on the session queue thread, so connectMD5 returns
            // before any authenticate request is made and results arrive only through the
            // SLMAPICallBack.
            @Override public void run() { runAttemptConnect(_schoolGroupId, _schoolId, _schoolPersonaId, _userEmail, _userPasswordMD5Hash); }
        });
    }

    /**
     * Reconnects from the cached credentials and returns the resulting session.
     * Outside of the session queue thread, the reconnection only happens if no session was created meanwhile
     * and the current session is missing or is the invalid one.
     */
    Session connectFromCachedCredentialsBlocking(@Nullable final String _invalidSessionId) {
        // A one-element array lets the anonymous Runnable hand the session back, since a local
        // variable captured by an inner class must be effectively final.
        final Session[] res = {null};
        // On the queue thread the reconnect runs inline, with no check for a reconnect made in the
        // meantime, and the resulting session is returned.
        if (sessionRelatedNetworkActionsQueue.isInQueueThread()) {
            connectFromCachedCredentialsBlockingRun();
            res[0] = currentSession;
        } else {
            // Snapshot taken before waiting on the queue; comparing it with the session found
            // inside the queued task tells whether another task connected in between.
            final Session pastSession = currentSession;
            sessionRelatedNetworkActionsQueue.prepareBlockingRun();
            sessionRelatedNetworkActionsQueue.runBlocking(new Runnable() {
                @Override public void run() {
                    Session currentSession = SLMAPIBridge.this.currentSession;
                    // Example: a request failed with session "A" and passes "A" as
                    // _invalidSessionId. If the queue still holds "A", sessionInvalid is true and
                    // a reconnect happens. If another task already replaced it with "B", the ids
                    // differ and "B" is returned without a new authenticate. If no session was
                    // held at snapshot time and one exists now, connectedMeanwhile skips the
                    // reconnect.
                    boolean connectedMeanwhile = pastSession == null && currentSession != null;
                    boolean sessionInvalid = currentSession == null || currentSession.id.equals(_invalidSessionId);
                    if (!connectedMeanwhile && sessionInvalid) {
                        connectFromCachedCredentialsBlockingRun();
                    }
                    res[0] = SLMAPIBridge.this.currentSession;
                }
            });
        }
        return res[0];
    }

    // IMPORTANT NOTE: This must be called in the session related network thread !
    private void runAttemptConnect(@Nullable final Integer _schoolGroupId, @Nullable final Integer _schoolId, @Nullable final Integer _schoolPersonaId, final String _userEmail, final String _userPasswordMD5Hash) {
        // The guard comes first because the loop below blocks on network calls, sleeps, and writes
        // the session through setCurrentSession.
        throwExceptionIfNotInQueueThread();

        //If we are already connected, use runAttemptSendConnectedStateToCallbackWithUser to continue past the authentication part.
        if (isSessionValid()) {
            runAttemptSendConnectedStateToCallbackWithUser(_schoolId, _schoolPersonaId);
            return;
        }

        //If we aren't already connected, start a connection attempt !
        callback.setConnectionState((byte) 1, userCredentialsCache.getUser());

        //In case of failure we will try connection ON_REQUEST_FAIL_ATTEMPTS_NUMBER times.
        final int[] remainingAttempts = {ON_REQUEST_FAIL_ATTEMPTS_NUMBER};

        //Define what to do to cache new session id & related user infos
        final Runnable runCacheUserInfos = new Runnable() {
            // Caching is wrapped in a Runnable so it runs only on a 201, from
            // runAttemptConnectHandleResult; in this method failed attempts do not overwrite the
            // stored credentials.
            @Override public void run() { userCredentialsCache.cacheUserInfos(_schoolGroupId, _schoolId, _userEmail, _userPasswordMD5Hash); }
        };

        // remainingAttempts, declared just above, is an int array so runAttemptConnectHandleResult
        // can decrement one count shared across loop turns.
        long requestStartTimeMillis;
        // Each turn makes one authenticate call and lets runAttemptConnectHandleResult decide. It
        // returns true only for a 503, or for a -1 with attempts left, so the loop ends after a
        // 201 or any other code.
        do {
            // The time is taken per attempt and is used only in the log line of that attempt.
            requestStartTimeMillis = System.currentTimeMillis();

            //Attempting a session creation request.
            SLMAPIWebServiceCaller.SLMAPIRequestResult<Session> result = wsCaller.authenticate(_schoolGroupId, _schoolId, _userEmail, _userPasswordMD5Hash);

            boolean attemptRestart = runAttemptConnectHandleResult(_schoolId, _schoolPersonaId, result, runCacheUserInfos, remainingAttempts, System.currentTimeMillis() - requestStartTimeMillis);
            if (!attemptRestart) {
                break;
            }
        } while (true);

    }

    /**
     * Handles one authenticate result and returns whether to try again. 201 stores the session,
     * caches the credentials and moves on to the user step; -1 retries while _remainingAttempts[0]
     * is above zero, decrementing it; 503 retries without touching the counter; any other code
     * reports the HTTP error and logs out.
     */
    private boolean runAttemptConnectHandleResult(@Nullable final Integer _schoolId, @Nullable final Integer _schoolPersonaId, final SLMAPIWebServiceCaller.SLMAPIRequestResult<Session> _result, Runnable _runCacheUserInfos, final int[] _remainingAttempts, long _requestTimeMillis) {
        //Print log :
        Logger.log(Logger.LogCategory.WS_API_SESSION_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis));

        switch (_result.rawHttpResponse.responseCode) {
            case 201: {
                //It appears we are authenticated, we cache credentials for further session creations.
                setCurrentSession(_result.resource);
                // Credentials are cached after the session is set and before the user step below,
                // so the cache already holds the new session and credentials when the user
                // callbacks run.
                _runCacheUserInfos.run();
                runAttemptSendConnectedStateToCallbackWithUser(_schoolId, _schoolPersonaId);
                break;
            }
            case -1: { //No valid response => we calculate if we have to attempt more or not
                //Pause 500ms before new attempt.
                Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
                // The sleep runs on the session queue thread, so other queued session work waits
                // for this pause too.
                StringUtils.sleep(AFTER_NETWORK_ERROR_RETRY_COOLDOWN);

                //And try again while attempts remain
                if (_remainingAttempts[0] > 0) {
                    // Trace with 5: failures see 5, 4, 3, 2 and 1 and retry after each decrement;
                    // the sixth failure sees 0 and falls through to report the error.
                    _remainingAttempts[0]--;
                    //Signal to restart process
                    return true;
                }

                //We failed to connect, set the state to disconnected & notify the network error.
                Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
                // State 0 is reported with the cached user, which may still be the user of an
                // earlier login, followed by a separate network error notification.
                callback.setConnectionState((byte) 0, userCredentialsCache.getUser());
                callback.networkErrorOccurred();
                break;
            }
            case 503: { //Service unavailable, we pause 1000 mills and try connection again.
                //Retries indefinitely.
                Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
                // Because the attempt counter is not touched, later queued session tasks wait
                // until a reply other than 503 arrives.
                StringUtils.sleep(AFTER_503_ERROR_RETRY_COOLDOWN);
                return true;
            }
            default: {//The HTTP server refused the connection.
                      //We forward the error to the callback
                      //and cancel the current connection
                Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
                // The raw code and body reach the callback first. logoutRun then clears the cached
                // user and password hash, and a second state 0 is reported with whatever user the
                // cache gives after that. currentSession is null on this path, since
                // runAttemptConnect authenticates only when no session is held, so logoutRun sends
                // no session delete.
                callback.connectionHttpErrorOccurred(_result.rawHttpResponse.responseCode, _result.rawHttpResponse.responseBody);
                logoutRun();
                callback.setConnectionState((byte) 0, userCredentialsCache.getUser());
                break;
            }
        }

        //No further attempts to ask
        return false;
    }

    /**
     * Reports state 1 again, then obtains the user. With both a school id and a persona id it PUTs
     * them onto the user through putUserSchoolId; otherwise it fetches the current user. Both
     * paths end in onAttemptSendConnectedStateToCallbackWithUserResult with the user, or null, and
     * the status code.
     */
    private void runAttemptSendConnectedStateToCallbackWithUser(@Nullable Integer _schoolId, @Nullable Integer _schoolPersonaId) {
        callback.setConnectionState((byte) 1, userCredentialsCache.getUser());
        // A school id without a persona id, or the reverse, falls to the plain fetch, and the id
        // that was given is not sent.
        if ((_schoolId != null) && (_schoolPersonaId != null)){
            // putUserSchoolId posts its work to the session queue through execute, while the other
            // branch fetches inline on the current thread.
            putUserSchoolId(_schoolId, _schoolPersonaId, new PutRequestCallBack<User>(){
                @Override protected void requestResult(@Nullable User _result, int _statusCode, String _httpResponseBody) {
                    onAttemptSendConnectedStateToCallbackWithUserResult(_result, _statusCode);
                }
            });
        }else{
            getCurrentUserRun(new GetRequestCallBack<User>() {
                @Override public void requestResult(User _result, int _statusCode, String _httpResponseBody) {
                    onAttemptSendConnectedStateToCallbackWithUserResult(_result, _statusCode);
                }
            });
        }
    }

    // IMPORTANT NOTE: This must be called in the session related network thread !
    private void setCurrentSession(Session _currentSession) {
        // Cache first, then field. The cache copy is what setCurrentUserCredentialsCache later
        // reads back through getSession, so both are updated together here.
        throwExceptionIfNotInQueueThread();
        userCredentialsCache.setSession(_currentSession);
        this.currentSession = _currentSession;
    }

    /**
     * Used by runAttemptConnect and setCurrentSession; calling either from another thread throws
     * RuntimeException instead of changing the session off the queue.
     */
    private void throwExceptionIfNotInQueueThread() {
        if (!sessionRelatedNetworkActionsQueue.isInQueueThread()) {
            throw new RuntimeException("Illegal thread access, this action must be made from the network session related queue thread !");
        }
    }

    //	FULL LIST ATTENDED EVENTS
    //--------------------------------------------------------------------


    public void getAllAttendedEventsForStoreId(final int _storeId, final GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> _callback) {
        // Walks all attendance logs of one store. The fetcher maps getFullResourceList's start and
        // end pair onto getAttendedEventsForStoreId, whose single callback becomes a one-element
        // varargs array.
        getFullResourceList(new FullResourceListFetcher<UnifiedAttendanceLog>() {
            @Override
            public void getResourceList(int _offset, int _limit, final GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> _callback) {
                getAttendedEventsForStoreId(_storeId, _offset, _limit, _callback);
            }
        }, _callback);
    }

    //	PUT
    //--------------------------------------------------------------------

    private <T extends AbstractResource, R extends AbstractResource> void putResourceListRunM(Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<ResourcesListResource<R>>... _callbacks) {
        // List-returning PUT. The captured _returnClass selects the element type, and
        // runRequestProcess receives null as response class since performRequest ignores
        // _resultClass. No completed-flag reset is done here.
        new SLMAPIRequestProcess<T, ResourcesListResource<R>>(this) {
            @Override
            @NonNull
            protected SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> performRequest(String _sessionId, Class<ResourcesListResource<R>> _resultClass) {
                return wsCaller.putResourceList(_sessionId, _returnClass, _resourcePutRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourcePutRequestParams, new RequestBatchCallBack<>(_callbacks));
    }

    /**
     * Single-resource PUT run in the list style: performRequest uses the captured _returnClass
     * with wsCaller.putResource and runRequestProcess gets null, unlike putResourceRun, which
     * passes _returnClass. putUserNotification reaches it through putResourceListS.
     */
    private <T extends AbstractResource, R extends AbstractResource> void putResourceListRunS(Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<R>... _callbacks) {
        new SLMAPIRequestProcess<T, R>(this) {
            @Override
            @NonNull
            protected SLMAPIWebServiceCaller.SLMAPIRequestResult<R> performRequest(String _sessionId, Class<R> _resultClass) {
                return wsCaller.putResource(_sessionId, _returnClass, _resourcePutRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourcePutRequestParams, new RequestBatchCallBack<>(_callbacks));
    }

    /**
     * Schedules putResourceListRunS on networkActionsExecutor and returns at once.
     */
    private <T extends AbstractResource, R extends AbstractResource> void putResourceListS(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, final PutRequestCallBack<R>... _callbacks) {
        networkActionsExecutor.execute(new Runnable() {
            @Override public void run() { putResourceListRunS(_targetClass, _returnClass, _resourcePutRequestParams, _callbacks); }
        });
    }

    /**
     * Same-type overload; the current-user PUTs call it directly on the session queue thread.
     */
    private <T extends AbstractResource> void putResourceRun(Class<T> _targetClass, AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<T>... _callbacks) {
        putResourceRun(_targetClass, _targetClass, _resourcePutRequestParams, _callbacks);
    }

    /**
     * Runs on the calling thread: networkActionsExecutor for putResource, the session queue thread
     * for the user PUTs scheduled there. Completed flags are reset before the request starts, as
     * in getResourceRun.
     */
    private <T extends AbstractResource, R extends AbstractResource> void putResourceRun(Class<T> _targetClass, Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<R>... _callbacks) {
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);
        new SLMAPIRequestProcess<T, R>(this) {
            @Override
            @NonNull
            protected SLMAPIWebServiceCaller.SLMAPIRequestResult<R> performRequest(String _sessionId, Class<R> _resultClass) {
                return wsCaller.putResource(_sessionId, _resultClass, _resourcePutRequestParams);
            }
        }.runRequestProcess(_targetClass, _returnClass, _resourcePutRequestParams, new RequestBatchCallBack<>(_callbacks));
    }



    /**
     * Looks up the academic account linked to one integration data record; the argument goes into
     * integration_data_id, not into an account id.
     */
    public void getAcademicAccount(int _studentId, GetRequestCallBack<AcademicAccount> _callback) {
        AcademicAccountGetRequestParamSet params = new AcademicAccountGetRequestParamSet(properties.isIntegrationDevEnv());
        params.integration_data_id.setValue(_studentId);
        getResource(AcademicAccount.class, params, _callback);
    }

    /**
     * Same resource, selected by account_id instead of integration_data_id.
     */
    public void getAcademicAccountById(int _accountId, GetRequestCallBack<AcademicAccount>... _callback) {
        AcademicAccountGetRequestParamSet params = new AcademicAccountGetRequestParamSet(properties.isIntegrationDevEnv());
        params.account_id.setValue(_accountId);
        getResource(AcademicAccount.class, params, _callback);
    }




    /**
     * Deletes by account id; the param set constructor also takes the dev-environment flag from
     * properties.
     */
    public void deleteAcademicAccount(int _id, DeleteRequestCallBack<AcademicAccount> _callback) {
        deleteResource(AcademicAccount.class, new AcademicAccountDeleteRequestParamSet(properties.isIntegrationDevEnv(), _id), _callback);
    }



    //	ADVISORS
    //--------------------------------------------------------------------


    public void getAdvisors(int _startId, int _endId, Integer _calendarId, GetRequestCallBack<ResourcesListResource<Advisor>>... _callbacks) {
        // _startId and _endId become the start_end range; _calendarId is set even when null.
        AdvisorGetRequestParamSet params = new AdvisorGetRequestParamSet();
        params.start_end.setValue(new Range<>(_startId, _endId));
        params.calendar_id.setValue(_calendarId);
        getResourceList(Advisor.class, params, _callbacks);
    }


    /**
     * The delete wrappers below build the matching delete param set from one id and go through
     * deleteResource, so each one runs later on networkActionsExecutor.
     */
    public void deleteUserFavorite(int _favoriteId, DeleteRequestCallBack<UserFavorite>... _callbacks) {
        deleteResource(UserFavorite.class, new UserFavoriteDeleteRequestParamSet(_favoriteId), _callbacks);
    }

    public void deleteUserEvent(int _eventId, DeleteRequestCallBack<UserEvent> _callback) {
        deleteResource(UserEvent.class, new UserEventDeleteRequestParamSet(_eventId), _callback);
    }

    public void deleteUserCalendar(int _calendarId, DeleteRequestCallBack<UserCalendar> _callbacks) {
        deleteResource(UserCalendar.class, new UserCalendarDeleteRequestParamSet(_calendarId), _callbacks);
    }

    //  SOCIAL_GROUP THREADS / COMMENTS
    //----------------------------

    public void deleteSocialGroupThread(int _threadId, DeleteRequestCallBack<SocialGroupThread>... _callbacks) {
        deleteResource(SocialGroupThread.class, new SocialGroupThreadDeleteRequestParamSet(_threadId), _callbacks);
    }

    public void deleteSocialGroupThreadComment(int _commentId, DeleteRequestCallBack<SocialGroupComment>... _callbacks) {
        deleteResource(SocialGroupComment.class, new SocialGroupCommentDeleteRequestParamSet(_commentId), _callbacks);
    }

    //  Channel MEMBER / MEMBERSHIP REQUEST
    //----------------------------

    public void deleteChannelMember(int _memberId, DeleteRequestCallBack<ChannelMember>... _callbacks) {
        deleteResource(ChannelMember.class, new ChannelMemberDeleteRequestParamSet(_memberId), _callbacks);
    }

    public void deleteChannelMembershipRequest(int _membershipRequestId, DeleteRequestCallBack<ChannelMembershipRequest>... _callbacks) {
        deleteResource(ChannelMembershipRequest.class, new ChannelMembershipRequestDeleteRequestParamSet(_membershipRequestId), _callbacks);
    }

    //  Channel POST / POST REACTION / COMMENT
    //----------------------------

    public void deleteChannelPost(int _channelPostId, @NonNull DeleteRequestCallBack<ChannelPost>... _callbacks) {
        deleteResource(ChannelPost.class, new ChannelPostDeleteRequestParamSet(_channelPostId), _callbacks);
    }

    public void deleteChannelComment(int _channelCommentId, @NonNull DeleteRequestCallBack<ChannelComment>... _callbacks) {
        deleteResource(ChannelComment.class, new ChannelCommentDeleteRequestParamSet(_channelCommentId), _callbacks);
    }

    public void deleteChannelPostLikeReaction(int _channelPostId, DeleteRequestCallBack<ChannelPostInteraction>... _callbacks) {
        // The like is identified by post id, interaction type 1 and the interaction data, not by
        // an interaction id; the post id is given both to the constructor and to channel_post_id.
        ChannelPostInteractionDeleteRequestParamSet params = new ChannelPostInteractionDeleteRequestParamSet(_channelPostId);
        params.channel_post_id.setValue(_channelPostId);
        params.interaction_type.setValue(1);
        params.interaction_data.setValue("👍");
        deleteResource(ChannelPostInteraction.class, params, _callbacks);
    }

    //  Chat MESSAGE
    //----------------------------
    public void deleteChatMessage(int _messageId, DeleteRequestCallBack<UserChatMessage> _callback) {
        // Deletes one message by message_id; deleteChatMessageBulk below uses other_user_id
        // instead, on the same resource type.
        UserChatMessageDeleteRequestParamSet deleteMessageParams = new UserChatMessageDeleteRequestParamSet();
        deleteMessageParams.message_id.setValue(_messageId);
        deleteResource(UserChatMessage.class, deleteMessageParams, _callback);
    }

    /**
     * Only other_user_id is set, so this single request is aimed at the messages shared with that
     * user rather than at one message id.
     */
    public void deleteChatMessageBulk(int _otherUserId, DeleteRequestCallBack<UserChatMessage> _callback) {
        UserChatMessageDeleteRequestParamSet deleteMessageParams = new UserChatMessageDeleteRequestParamSet();
        deleteMessageParams.other_user_id.setValue(_otherUserId);
        deleteResource(UserChatMessage.class, deleteMessageParams, _callback);
    }


    // USER
    //----------------------------

    /**
     * @param _reason : the reason the user left the service.
     */
    public void deleteCurrentUser(String _reason, boolean _deleteUserData, boolean _cascadeUserData, DeleteRequestCallBack<User> _callback) {
        // A false flag becomes null, not 0, so cascade and delete_user_data stay unset unless
        // requested; the reason is set as given.
        UserDeleteRequestParamSet deleteUserParams = new UserDeleteRequestParamSet();
        deleteUserParams.reason.setValue(_reason);
        deleteUserParams.cascade.setValue(_cascadeUserData ? 1 : null);
        deleteUserParams.delete_user_data.setValue(_deleteUserData ? 1 : null);
        deleteResource(User.class, deleteUserParams, _callback);
    }

    //--------------------------------------------------------------------

    /**
     * Runs the delete request on the network actions executor.
     */
    public <T extends AbstractResource> void deleteResource(final Class<T> _resourceClass, final AbstractDeleteRequestParamSet<T> _resourceDeleteRequestParams, final DeleteRequestCallBack<T>... _callbacks) {
        // Returns at once; deleteResourceRun runs later on networkActionsExecutor and reports to
        // _callbacks.
        networkActionsExecutor.execute(new Runnable() {
            @Override public void run() { deleteResourceRun(_resourceClass, _resourceDeleteRequestParams, _callbacks); }
        });
    }

    public void getAllAttendedServiceProvidersByServiceId(final int campusServiceId, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> _callback) {
        // Walks all pages of attended providers for one service, joining them into one list for
        // _callback.
        getFullResourceList(new FullResourceListFetcher<CampusServiceProvider>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> callback) {
                getAttendedServiceProvidersByServiceId(campusServiceId, startParam, endParam, callback);
            }
        }, _callback);
    }

    public void getAllAttendedUserEventsForCalendar(final Integer _schoolIdForNSRequest, final int _calendarId, GetRequestCallBack<ResourcesListResource<UserEvent>> _callback) {
        // All attended events of one calendar, page by page; each page uses the widest time window
        // from getAttendedUserEventsForCalendar.
        getFullResourceList(new FullResourceListFetcher<UserEvent>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
                getAttendedUserEventsForCalendar(_schoolIdForNSRequest, _calendarId, startParam, endParam, callback);
            }
        }, _callback);
    }

    public void getAllCampusPOIs(@Nullable final Integer _schoolIdForNSRequest, GetRequestCallBack<ResourcesListResource<CampusPOI>> callback) {
        // All POIs, with the location type left null on every page so no type filter is applied.
        getFullResourceList(new FullResourceListFetcher<CampusPOI>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<CampusPOI>> callback) {
                getCampusPOIs(_schoolIdForNSRequest, startParam, endParam, null, callback);
            }
        }, callback);
    }

    public void getAllChannelsAsMember(@Nullable final CommunityMemberInterface.UseAsMemberInfo _useAsMemberInfo, GetRequestCallBack<ResourcesListResource<Channel>> callback) {
        // All channels with membership_only = 1 and no search string, read as the given acting
        // member when one is supplied.
        getFullResourceList(new FullResourceListFetcher<Channel>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<Channel>> callback) {
                getChannels(_useAsMemberInfo, startParam, endParam, true, null, callback);
            }
        }, callback);
    }

    /**
     * The course id set is captured and joined again into course_ids for every page of grades.
     */
    public void getAllGrades(@NonNull final Set<Integer> _schoolCourseIds, GetRequestCallBack<ResourcesListResource<Grade>> callback) {
        getFullResourceList(new FullResourceListFetcher<Grade>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<Grade>> callback) {
                // getGrades takes its callbacks as an array, so the page callback is wrapped in
                // a one-element array. The raw GetRequestCallBack[] makes this an unchecked
                // conversion.
                getGrades(_schoolCourseIds, startParam, endParam, new GetRequestCallBack[]{callback});
            }
        }, callback);
    }

    public void getAllIntegrationData(final int _schoolGroupId, GetRequestCallBack<ResourcesListResource<IntegrationData>> callback) {
        // Pages through integration data for the given id until a page shorter than 10000 arrives.
        getFullResourceList(new FullResourceListFetcher<IntegrationData>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<IntegrationData>> callback) {
                getIntegrationData(_schoolGroupId, startParam, endParam, callback);
            }
        }, callback);
    }

    public void getAllSchoolPersonas(final int _schoolId, GetRequestCallBack<ResourcesListResource<SchoolPersona>> callback) {
        getFullResourceList(new FullResourceListFetcher<SchoolPersona>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<SchoolPersona>> callback) {
                // As with grades, the page callback is wrapped in a one-element array for the
                // private getSchoolPersona helper.
                getSchoolPersona(_schoolId, startParam, endParam, new GetRequestCallBack[]{callback});
            }
        }, callback);
    }

    /**
     * A single request, with no paging and no start_end, for providers still waiting for feedback
     * (need_feedback_only = 1).
     */
    public void getAllServiceProviderFeedbackNotRated(GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> _callback) {
        CampusServiceProviderGetRequestParamSet campusServiceProviderRequestParams = new CampusServiceProviderGetRequestParamSet();
        campusServiceProviderRequestParams.need_feedback_only.setValue(1);
        getResourceList(CampusServiceProvider.class, campusServiceProviderRequestParams, _callback);
    }


    public void getAllSocialGroupCommentSubComments(final int _socialGroupCommentId, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>> _callback) {
        // All sub-comments of one comment, joined across pages.
        getFullResourceList(new FullResourceListFetcher<SocialGroupSubComment>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>> callback) {
                getSocialGroupCommentSubComments(_socialGroupCommentId, startParam, endParam, callback);
            }
        }, _callback);
    }

    public void getAllUserCalendars(GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        // All of the current user's calendars, joined across pages, with no type filter.
        getFullResourceList(new FullResourceListFetcher<UserCalendar>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
                getUserCalendars(startParam, endParam, callback);
            }
        }, callback);
    }

    public void getAllUserEvents(GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
        // All of the current user's events, joined across pages, each page using the widest time
        // window.
        getFullResourceList(new FullResourceListFetcher<UserEvent>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
                getUserEvents(startParam, endParam, callback);
            }
        }, callback);
    }

    public void getAllUserEventsForCalendarId(final Integer _schoolIdForNSRequest, final int _calendarId, final long _startTimeEpochSeconds, GetRequestCallBack<ResourcesListResource<UserEvent>> _callback) {
        // _startTimeEpochSeconds becomes the start of the time window for every page, while the
        // end stays Long.MAX_VALUE.
        getFullResourceList(new FullResourceListFetcher<UserEvent>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
                getUserEventsForCalendarId(_schoolIdForNSRequest, _calendarId, startParam, endParam, _startTimeEpochSeconds, callback);
            }
        }, _callback);
    }

    /**
     * The param set is told only whether a school id exists. School and persona ids are then sent
     * together, so a persona id given without a school id is dropped. with_service_status = 1 is
     * sent on every call.
     */
    public void getAppConfiguration(@Nullable Integer schoolId, @Nullable Integer schoolPersonaId, @Nullable GetRequestCallBack<AppConfiguration>... _callbacks) {
        AppConfigurationGetRequestParamSet appConfigurationRequestParams = new AppConfigurationGetRequestParamSet(schoolId != null);
        appConfigurationRequestParams.with_service_status.setValue(1);
        if (schoolId != null){
            appConfigurationRequestParams.school_id.setValue(schoolId);
            appConfigurationRequestParams.school_persona_id.setValue(schoolPersonaId);
        }
        getResource(AppConfiguration.class, appConfigurationRequestParams, _callbacks);
    }

    /**
     * schoolId goes straight into the param set constructor and may be null.
     */
    public void getArticleResourceById(@Nullable Integer schoolId, int resourceId, GetRequestCallBack<ArticleResource>... _callbacks) {
        ArticleResourceGetRequestParamSet articleResourceRequestParams = new ArticleResourceGetRequestParamSet(schoolId);
        articleResourceRequestParams.resource_id.setValue(resourceId);
        getResource(ArticleResource.class, articleResourceRequestParams, _callbacks);
    }

    /**
     * A null or empty search string is sent as null. The calendar id is sent as a one-id string,
     * for example 42 becomes "42".
     */
    public void getArticleResourcesForCalendar(@Nullable Integer schoolId, int calendarId, int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<ArticleResource>>... _callbacks) {
        ArticleResourceGetRequestParamSet articleResourceRequestParams = new ArticleResourceGetRequestParamSet(schoolId);
        articleResourceRequestParams.calendar_ids.setValue(Integer.toString(calendarId));
        articleResourceRequestParams.start_end.setValue(new Range<>(start, end));
        articleResourceRequestParams.search_str.setValue(StringUtils.isEmpty(searchStr) ? null : searchStr);
        getResourceList(ArticleResource.class, articleResourceRequestParams, _callbacks);
    }

    /**
     * Same as the calendar version, filtered by store_ids instead.
     */
    public void getArticleResourcesForStore(@Nullable Integer schoolId, int storeId, int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<ArticleResource>>... _callbacks) {
        ArticleResourceGetRequestParamSet articleResourceRequestParams = new ArticleResourceGetRequestParamSet(schoolId);
        articleResourceRequestParams.store_ids.setValue(Integer.toString(storeId));
        articleResourceRequestParams.start_end.setValue(new Range<>(start, end));
        articleResourceRequestParams.search_str.setValue(StringUtils.isEmpty(searchStr) ? null : searchStr);
        getResourceList(ArticleResource.class, articleResourceRequestParams, _callbacks);
    }

    /**
     * The param set only learns whether a school id exists; the school id itself is not set as a
     * parameter here.
     */
    public void getAttendedUserEventsForCalendar(Integer schoolId, int calendarId, int start, int end, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
        UserEventGetRequestParamSet userEventGetRequestParamSet = new UserEventGetRequestParamSet(schoolId != null);
        userEventGetRequestParamSet.start_end.setValue(new Range<>(start, end));
        userEventGetRequestParamSet.calendar_id.setValue(calendarId);
        userEventGetRequestParamSet.verified_attended_only.setValue(1);

        //Widest time window so that no attended event is filtered out by date
        userEventGetRequestParamSet.start.setValue(0L);
        userEventGetRequestParamSet.end.setValue(Long.MAX_VALUE);
        getResourceList(UserEvent.class, userEventGetRequestParamSet, callback);
    }

    /**
     * school_id is set even when null, and the param set is told whether it exists; the search
     * string is added only when non-empty.
     */
    public void getCampusEvents(Integer schoolId, int start, int end, String searchStr, GetRequestCallBack<ResourcesListResource<Event>>... _callbacks) {
        EventGetRequestParamSet eventsRequestParams = new EventGetRequestParamSet(schoolId != null);
        eventsRequestParams.start_end.setValue(new Range<>(start, end));
        eventsRequestParams.school_id.setValue(schoolId);

        if (!StringUtils.isEmpty(searchStr)) {
            eventsRequestParams.search_str.setValue(searchStr);
        }

        getResourceList(Event.class, eventsRequestParams, _callbacks);
    }

    public void getCampusLink(Integer schoolId, int campusLinkId, GetRequestCallBack<CampusLink> callback) {
        CampusLinkGetRequestParamSet campusLinkRequestParams = new CampusLinkGetRequestParamSet(schoolId != null);
        campusLinkRequestParams.school_id.setValue(schoolId);
        campusLinkRequestParams.campus_link_id.setValue(campusLinkId);
        getResource(CampusLink.class, campusLinkRequestParams, callback);
    }

    /**
     * Resolves a link by its deep link path instead of by its id.
     */
    public void getCampusLinkFromDeepLink(@Nullable Integer schoolId, @NonNull String deepLinkPath, GetRequestCallBack<CampusLink> callback) {
        CampusLinkGetRequestParamSet campusLinkRequestParams = new CampusLinkGetRequestParamSet(schoolId != null);
        campusLinkRequestParams.school_id.setValue(schoolId);
        campusLinkRequestParams.deep_link_path.setValue(deepLinkPath);
        getResource(CampusLink.class, campusLinkRequestParams, callback);
    }

    /**
     * Ids are sent only for a non-empty list, joined by StringUtils.listToString; a null or empty
     * list means no id filter.
     */
    public void getCampusLinks(Integer schoolId, int start, int end, List<Integer> campusLinkIds, GetRequestCallBack<ResourcesListResource<CampusLink>> callback) {
        CampusLinkGetRequestParamSet campusLinkRequestParams = new CampusLinkGetRequestParamSet(schoolId != null);
        campusLinkRequestParams.school_id.setValue(schoolId);
        campusLinkRequestParams.start_end.setValue(new Range<>(start, end));

        if (campusLinkIds != null && !campusLinkIds.isEmpty()) {
            campusLinkRequestParams.campus_link_ids.setValue(StringUtils.listToString(campusLinkIds));
        }
        getResourceList(CampusLink.class, campusLinkRequestParams, callback);
    }

    /**
     * campusTourId may be null and is set as is; schoolId is both given to the constructor and set
     * as school_id.
     */
    public void getCampusPOI(Integer schoolId, int buildingId, Integer campusTourId, GetRequestCallBack<CampusPOI> callback) {
        CampusPOIGetRequestParamSet campusPOIRequestParams = new CampusPOIGetRequestParamSet(schoolId);
        campusPOIRequestParams.building_id.setValue(buildingId);
        campusPOIRequestParams.campus_tour_id.setValue(campusTourId);
        campusPOIRequestParams.school_id.setValue(schoolId);
        getResource(CampusPOI.class, campusPOIRequestParams, callback);
    }

    public void getCampusPOICategories(@Nullable Integer schoolId, GetRequestCallBack<ResourcesListResource<CampusPOICategory>> callback) {
        CampusPOICategoryGetRequestParamSet mapCategoryRequestParams = new CampusPOICategoryGetRequestParamSet(schoolId);
        getResourceList(CampusPOICategory.class, mapCategoryRequestParams, callback);
    }

    /**
     * locationType may be null, which is what getAllCampusPOIs passes to get every type.
     */
    public void getCampusPOIs(Integer schoolId, int start, int end, String locationType, GetRequestCallBack<ResourcesListResource<CampusPOI>> callback) {
        CampusPOIGetRequestParamSet campusPOIRequestParams = new CampusPOIGetRequestParamSet(schoolId);
        campusPOIRequestParams.start_end.setValue(new Range<>(start, end));
        campusPOIRequestParams.school_id.setValue(schoolId);
        campusPOIRequestParams.location_type.setValue(locationType);
        getResourceList(CampusPOI.class, campusPOIRequestParams, callback);
    }

    public void getCampusService(@Nullable Integer schoolId, int campusServiceId, GetRequestCallBack<CampusService>... _callbacks) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.campus_service_id.setValue(campusServiceId);
        getResource(CampusService.class, campusServiceRequestParams, _callbacks);
    }

    /**
     * Looks a service up by the store it belongs to, within one school.
     */
    public void getCampusServiceByStoreId(@Nullable Integer schoolId, int storeId, GetRequestCallBack<CampusService>... _callbacks) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.school_id.setValue(schoolId);
        campusServiceRequestParams.store_id.setValue(storeId);
        getResource(CampusService.class, campusServiceRequestParams, _callbacks);
    }

    /**
     * Example: categoryIds "3,4" with xCategoryIds "9" sends only category_ids; a blank
     * categoryIds with "9" sends only x_category_ids; both blank sends neither. name is set even
     * when null.
     */
    public void getCampusServices(@Nullable Integer schoolId, String categoryIds,
                                  String xCategoryIds, String name, int start, int end, GetRequestCallBack<ResourcesListResource<CampusService>> callback) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.start_end.setValue(new Range<>(start, end));

        //Excluded categories are only sent when no category filter is given
        if (StringUtils.isBlank(categoryIds)) {
            if (!StringUtils.isBlank(xCategoryIds)) {
                campusServiceRequestParams.x_category_ids.setValue(xCategoryIds);
            }
        } else {
            campusServiceRequestParams.category_ids.setValue(categoryIds);
        }
        campusServiceRequestParams.name.setValue(name);

        getResourceList(CampusService.class, campusServiceRequestParams, callback);
    }

    /**
     * Ids are joined with commas, for example [5, 8] becomes "5,8"; the list must not be null.
     */
    public void getCampusServices(@Nullable Integer schoolId, @NonNull List<Integer> campusServiceIds, GetRequestCallBack<ResourcesListResource<CampusService>>... _callbacks) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.campus_service_ids.setValue(StringUtils.join(campusServiceIds, ","));
        getResourceList(CampusService.class, campusServiceRequestParams, _callbacks);
    }

    /**
     * Targets CampusService but returns CampusServiceCategory items: category_only = 1 selects
     * categories, and the two-class getResourceList parses the reply as that type.
     */
    public void getCampusServicesCategories(@Nullable Integer schoolId, GetRequestCallBack<ResourcesListResource<CampusServiceCategory>> callback) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.category_only.setValue(1);
        getResourceList(CampusService.class, CampusServiceCategory.class, campusServiceRequestParams, callback);
    }

    public void getCampusTour(Integer schoolId, int campusTourId, GetRequestCallBack<CampusTour> callback) {
        CampusTourGetRequestParamSet campusTourRequestParams = new CampusTourGetRequestParamSet(schoolId != null);
        campusTourRequestParams.campus_tour_id.setValue(campusTourId);
        campusTourRequestParams.school_id.setValue(schoolId);
        getResource(CampusTour.class, campusTourRequestParams, callback);
    }

    public void getCampusTours(Integer schoolId, int start, int end, GetRequestCallBack<ResourcesListResource<CampusTour>> callback) {
        CampusTourGetRequestParamSet campusTourRequestParams = new CampusTourGetRequestParamSet(schoolId != null);
        campusTourRequestParams.start_end.setValue(new Range<>(start, end));
        campusTourRequestParams.school_id.setValue(schoolId);
        getResourceList(CampusTour.class, campusTourRequestParams, callback);
    }

    /**
     * When useAsMemberInfo is given, the request is made as that member by sending its type code
     * and id; otherwise neither field is set. The other channel methods use the same pattern.
     */
    public void getChannel(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, int channelId, GetRequestCallBack<Channel>... _callbacks) {
        ChannelGetRequestParamSet channelRequestParams = new ChannelGetRequestParamSet();
        if (useAsMemberInfo != null) {
            channelRequestParams.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            channelRequestParams.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        channelRequestParams.channel_id.setValue(channelId);
        getResource(Channel.class, channelRequestParams, _callbacks);
    }

    /**
     * Comments under one post of one channel, in a start_end range, read as the optional acting
     * member.
     */
    public void getChannelComments(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo,
                                   int channelId, int channelPostId, int start, int end,
                                   GetRequestCallBack<ResourcesListResource<ChannelComment>>... _callbacks) {
        ChannelCommentGetRequestParamSet channelCommentRequestParams = new ChannelCommentGetRequestParamSet();
        if (useAsMemberInfo != null) {
            channelCommentRequestParams.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            channelCommentRequestParams.as_member_id.setValue(useAsMemberInfo.memberId);
        }

        channelCommentRequestParams.channel_id.setValue(channelId);
        channelCommentRequestParams.parent_post_id.setValue(channelPostId);
        channelCommentRequestParams.start_end.setValue(new Range<>(start, end));
        getResourceList(ChannelComment.class, channelCommentRequestParams, _callbacks);
    }

    /**
     * A blank or null search string is not sent.
     */
    public void getChannelMembers(int channelId, int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<ChannelMember>>... _callbacks) {
        ChannelMemberGetRequestParamSet channelMemberRequestParams = new ChannelMemberGetRequestParamSet();
        channelMemberRequestParams.start_end.setValue(new Range<>(start, end));

        channelMemberRequestParams.channel_id.setValue(channelId);
        if (!StringUtils.isBlank(searchStr)) {
            channelMemberRequestParams.search_str.setValue(searchStr);
        }
        getResourceList(ChannelMember.class, channelMemberRequestParams, _callbacks);
    }

    public void getChannelMembershipRequest(int membershipRequestId, GetRequestCallBack<ChannelMembershipRequest>... _callbacks) {
        ChannelMembershipRequestGetRequestParamSet channelMemberShipRequestRequestParams = new ChannelMembershipRequestGetRequestParamSet();
        channelMemberShipRequestRequestParams.membership_request_id.setValue(membershipRequestId);
        getResource(ChannelMembershipRequest.class, channelMemberShipRequestRequestParams, _callbacks);
    }

    public void getChannelPost(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, int channelPostId, GetRequestCallBack<ChannelPost>... _callbacks) {
        ChannelPostGetRequestParamSet channelPostRequestParams = new ChannelPostGetRequestParamSet();
        if (useAsMemberInfo != null) {
            channelPostRequestParams.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            channelPostRequestParams.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        channelPostRequestParams.channel_post_id.setValue(channelPostId);
        getResource(ChannelPost.class, channelPostRequestParams, _callbacks);
    }

    /**
     * Channel members who reacted to one post with interaction type 1 and the given interaction
     * data.
     */
    public void getChannelPostLikes(int channelId, int channelPostId, int start, int end, GetRequestCallBack<ResourcesListResource<ChannelMember>>... _callbacks) {
        ChannelMemberGetRequestParamSet channelMemberRequestParams = new ChannelMemberGetRequestParamSet();

        channelMemberRequestParams.channel_id.setValue(channelId);
        channelMemberRequestParams.channel_post_id.setValue(channelPostId);

        channelMemberRequestParams.start_end.setValue(new Range<>(start, end));
        channelMemberRequestParams.interaction_type.setValue(1);
        channelMemberRequestParams.interaction_data.setValue("\uD83D\uDC4D");//Thumbs-up emoji
        getResourceList(ChannelMember.class, channelMemberRequestParams, _callbacks);
    }

    /**
     * The search string is sent only when not blank.
     */
    public void getChannelPosts(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, int channelId, int start, int end,
                                String searchStr, GetRequestCallBack<ResourcesListResource<ChannelPost>>... _callbacks) {
        ChannelPostGetRequestParamSet channelPostRequestParams = new ChannelPostGetRequestParamSet();
        if (useAsMemberInfo != null) {
            channelPostRequestParams.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            channelPostRequestParams.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        channelPostRequestParams.channel_id.setValue(channelId);
        channelPostRequestParams.start_end.setValue(new Range<>(start, end));
        if (!StringUtils.isBlank(searchStr)) {
            channelPostRequestParams.search_str.setValue(searchStr);
        }
        getResourceList(ChannelPost.class, channelPostRequestParams, _callbacks);
    }

    /**
     * Adapter that getFullResourceList calls once per page with a start and end position. An
     * implementation runs one paged request and must report its result to the given callback,
     * because that callback decides whether the next page is fetched.
     */
    public static abstract class FullResourceListFetcher<R extends AbstractResource>
    {
        /**
         * Page size for getFullResourceList. A page of exactly this many items is taken as a sign
         * that more may follow, so a list of exactly 10000 items costs a second request that
         * returns nothing.
         */
        private static final int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;

        public abstract void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<R>> callback);
    }

    /**
     * isMembershipOnly false sends null, not 0, leaving membership_only unset; a null or empty
     * search string is not sent.
     */
    public void getChannels(@Nullable CommunityMemberInterface.UseAsMemberInfo memberInfo, int start, int end, boolean isMembershipOnly, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<Channel>>... callbacks)
    {
        ChannelGetRequestParamSet params = new ChannelGetRequestParamSet();
        if (memberInfo != null)
        {
            params.as_member_type.setValue(memberInfo.memberType.typeCode);
            params.as_member_id.setValue(memberInfo.memberId);
        }
        params.start_end.setValue(new Range<Integer>(start, end));
        params.membership_only.setValue(isMembershipOnly ? Integer.valueOf(1) : null);
        if (!StringUtils.isEmpty(searchStr))
            params.search_str.setValue(searchStr);

        getResourceList(Channel.class, params, callbacks);
    }

    /**
     * The param set constructor receives true when no session is held, read from currentSession on
     * the caller's thread.
     */
    public void getClient(int clientId, GetRequestCallBack<Client>... callbacks)
    {
        ClientGetRequestParamSet params = new ClientGetRequestParamSet(currentSession == null);
        params.client_id.setValue(clientId);
        getResource(Client.class, params, callbacks);
    }

    /**
     * formId may be null and is set as is; category codes are sent through toString when present,
     * for example 7 becomes "7".
     */
    public void getCompletedFormResponses(@Nullable Integer formId, int start, int end, @Nullable Integer formCategory, @Nullable Integer xFormCategory, GetRequestCallBack<ResourcesListResource<FormResponse>>... callbacks)
    {
        FormResponseGetParamSet params = new FormResponseGetParamSet();
        params.start_end.setValue(new Range<Integer>(start, end));
        params.form_id.setValue(formId);
        params.has_completed.setValue(1);
        if (formCategory != null)
            params.form_categories.setValue(formCategory.toString());
        if (xFormCategory != null)
            params.x_form_categories.setValue(xFormCategory.toString());

        getResourceList(FormResponse.class, params, callbacks);
    }

    /**
     * Full-list form of getCompletedForms: the private page method with the same name is chosen by
     * its int start and end, and the page callback is wrapped in a one-element raw array.
     */
    public void getCompletedForms(final @Nullable Integer _formCategoryCode, final @Nullable Integer _formXCategoryCode, GetRequestCallBack<ResourcesListResource<Form>> callback)
    {
        getFullResourceList(new FullResourceListFetcher<Form>() {
            @Override
            public void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<Form>> resourceListCallBack)
            {
                getCompletedForms(start, end, _formCategoryCode, _formXCategoryCode, new GetRequestCallBack[]{ resourceListCallBack });
            }
        }, callback);
    }

    public void getCourseQuiz(int courseQuizId, GetRequestCallBack<CourseQuiz>... callbacks)
    {
        CourseQuizGetRequestParamSet params = new CourseQuizGetRequestParamSet();
        params.course_quiz_id.setValue(courseQuizId);
        getResource(CourseQuiz.class, params, callbacks);
    }

    /**
     * Reads the field without going through the session queue, so the value may change as soon as
     * queued session work runs.
     */
    public @Nullable Session getCurrentSession()
    {
        return currentSession;
    }

    public void getCurrentUser(final GetRequestCallBack<User>... _callbacks)
    {
        // Queued behind the session related actions, so that the session state is settled before it is read
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run()
            {
                // With no session, the callbacks get a made-up 401 result right away and no
                // request is sent.
                if (currentSession == null)
                {
                    AbstractRequestCallBack.requestCompleted(new SLMAPIWebServiceCaller.SLMAPIRequestResult<User>(HttpURLConnection.HTTP_UNAUTHORIZED), _callbacks); // faking an unauthorized request
                }
                else
                    getCurrentUserRun(_callbacks);
            }});
    }

    /**
     * Blocked users are read through the inbox resource: blocked_only and with_other_user_resource
     * are both 1, and each inbox's other_user is taken out of the reply.
     */
    public void getCurrentUserBlockList(final GetRequestCallBack<ResourcesListResource<User>> _callback)
    {
        UserInboxGetRequestParamSet params = new UserInboxGetRequestParamSet();
        params.blocked_only.setValue(1);
        params.with_other_user_resource.setValue(1);
        getResourceList(UserInbox.class, params, new GetRequestCallBack<ResourcesListResource<UserInbox>>() {
            @Override
            protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<UserInbox>> result)
            {
                List<User> blockedUsers = null;
                // A failed request keeps blockedUsers null, so the callback gets a null list
                // rather than an empty one; a success with no entries gives an empty list.
                if (result.resource != null)
                {
                    blockedUsers = new ArrayList<>();
                    for (UserInbox inbox : result.resource.resourcesList)
                        blockedUsers.add(inbox.other_user);
                }

                // The result handed on is built from the original result plus the new user list.
                SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<User>> res = new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(result,
                        blockedUsers != null ? new ResourcesListResource<>(blockedUsers) : null);
                RequestBatchCallBack.callRequestCompletedOnCallbacks(res, _callback);
            }
        });
    }

    public void getCurrentUserCalendars(int start, int end, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback)
    {
        UserCalendarGetRequestParamSet params = new UserCalendarGetRequestParamSet();
        params.start_end.setValue(new Range<Integer>(start, end));

        getResourceList(UserCalendar.class, params, callback);
    }

    /**
     * Any Throwable while turning the cache into a string is printed and becomes a null return.
     */
    public String getCurrentUserCredentialsCacheToString()
    {
        try
        {
            return userCredentialsCache.getCacheContentToString();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * calendarId limits the query to one calendar; start and end are the time window, and startInd
     * and endInd the index range sent as start_end.
     */
    public void getCurrentUserEvents(int calendarId, long start, long end, int startInd, int endInd, GetRequestCallBack<ResourcesListResource<UserEvent>> callback)
    {
        UserEventGetRequestParamSet params = new UserEventGetRequestParamSet();
        params.start_end.setValue(new Range<Integer>(startInd, endInd));
        params.start.setValue(start);
        params.end.setValue(end);
        params.calendar_id.setValue(calendarId);

        getResourceList(UserEvent.class, params, callback);
    }

    /**
     * with_other_user_resource = 1 asks for the other user's resource inside the inbox.
     */
    public void getCurrentUserInboxById(int inboxId, GetRequestCallBack<UserInbox> callback)
    {
        UserInboxGetRequestParamSet params = new UserInboxGetRequestParamSet();
        params.inbox_id.setValue(inboxId);
        params.with_other_user_resource.setValue(1);

        getResource(UserInbox.class, params, callback);
    }

    public void getCurrentUserInboxList(int start, int end, GetRequestCallBack<ResourcesListResource<UserInbox>>... callbacks)
    {
        UserInboxGetRequestParamSet params = new UserInboxGetRequestParamSet();
        params.start_end.setValue(new Range<Integer>(start, end));
        params.with_other_user_resource.setValue(1);

        getResourceList(UserInbox.class, params, callbacks);
    }

    /**
     * No filter is set on the param set.
     */
    public void getCurrentUserSchoolCourses(GetRequestCallBack<ResourcesListResource<SchoolCourse>> callback)
    {
        SchoolCourseGetRequestParamSet params = new SchoolCourseGetRequestParamSet();

        getResourceList(SchoolCourse.class, params, callback);
    }

    /**
     * dealPushId may be null and goes only into the param set constructor.
     */
    public void getDealById(Integer dealPushId, int dealId, GetRequestCallBack<Deal> callback)
    {
        DealGetRequestParamSet params = new DealGetRequestParamSet(dealPushId);
        params.deal_id.setValue(dealId);

        getResource(Deal.class, params, callback);
    }

    /**
     * A null storeId leaves the store filter unset.
     */
    public void getDeals(Integer dealPushId, @Nullable Integer storeId, int start, int end, GetRequestCallBack<ResourcesListResource<Deal>> callback)
    {
        DealGetRequestParamSet params = new DealGetRequestParamSet(dealPushId);
        params.store_id.setValue(storeId);
        params.start_end.setValue(new Range<Integer>(start, end));

        getResourceList(Deal.class, params, callback);
    }

    public void getEvent(Integer schoolId, int eventId, GetRequestCallBack<Event> callback)
    {
        EventGetRequestParamSet params = new EventGetRequestParamSet(schoolId != null);
        params.event_id.setValue(eventId);
        params.school_id.setValue(schoolId);

        getResource(Event.class, params, callback);
    }

    /**
     * Events with verified attendance and no feedback yet, both flags set to 1.
     */
    public void getEventVerifiedAttended(int start, int end, GetRequestCallBack<ResourcesListResource<Event>>... callbacks)
    {
        EventGetRequestParamSet params = new EventGetRequestParamSet();
        params.start_end.setValue(new Range<Integer>(start, end));
        params.verified_attended_only.setValue(1);
        params.no_feedback_only.setValue(1);

        getResourceList(Event.class, params, callbacks);
    }

    public void getEventsForStoreId(Integer schoolId, int storeId, int start, int end, GetRequestCallBack<ResourcesListResource<Event>> callback)
    {
        EventGetRequestParamSet params = new EventGetRequestParamSet(schoolId != null);
        params.store_id.setValue(storeId);
        params.start_end.setValue(new Range<Integer>(start, end));
        params.school_id.setValue(schoolId);

        getResourceList(Event.class, params, callback);
    }

    public void getFollettBookstore(int bookstoreId, GetRequestCallBack<FollettBookstore>... callbacks)
    {
        FollettBookstoreGetRequestParamSet params = new FollettBookstoreGetRequestParamSet(bookstoreId);

        getResource(FollettBookstore.class, params, callbacks);
    }

    /**
     * The form id is a String here, while getFormBlocks takes an int.
     */
    public void getForm(@NonNull String formId, GetRequestCallBack<Form>... callbacks)
    {
        FormGetRequestParamSet params = new FormGetRequestParamSet();
        params.form_id.setValue(formId);

        getResource(Form.class, params, callbacks);
    }

    public void getFormBlocks(int formId, GetRequestCallBack<ResourcesListResource<FormBlock>>... callbacks)
    {
        FormBlockGetRequestParamSet params = new FormBlockGetRequestParamSet(formId);

        getResourceList(FormBlock.class, params, callbacks);
    }

    public void getFormResponse(int formResponseId, GetRequestCallBack<FormResponse>... callbacks)
    {
        FormResponseGetParamSet params = new FormResponseGetParamSet();
        params.form_response_id.setValue(formResponseId);

        getResource(FormResponse.class, params, callbacks);
    }

    /**
     * Overloaded by argument count: this one pages by start and end, while the next one filters by
     * other_user_id with no range.
     */
    public void getFriendRequestIncoming(int start, int end, GetRequestCallBack<ResourcesListResource<FriendRequest>> callback)
    {
        FriendRequestGetRequestParamSet params = new FriendRequestGetRequestParamSet();
        params.start_end.setValue(new Range<Integer>(start, end));
        params.with_other_user_resource.setValue(1);

        getResourceList(FriendRequest.class, params, callback);
    }

    public void getFriendRequestIncoming(int otherUserId, GetRequestCallBack<ResourcesListResource<FriendRequest>> callback)
    {
        FriendRequestGetRequestParamSet params = new FriendRequestGetRequestParamSet();
        params.other_user_id.setValue(otherUserId);
        params.with_other_user_resource.setValue(1);

        getResourceList(FriendRequest.class, params, callback);
    }

    /**
     * Fetches pages through _resourcesFetcher and joins them before calling _callback once. The
     * first page covers positions 1 to 10000; after each page its items are appended and counted,
     * a page of exactly 10000 items triggers the next range, and anything shorter ends the walk.
     * Example: pages of 10000 and 3500 items request 1-10000, then 10001-20000, and deliver 13500
     * items. A failed page (null resource) is passed on as is, and the items gathered so far are
     * dropped.
     */
    public <R extends AbstractResource> void getFullResourceList(final FullResourceListFetcher<R> _resourcesFetcher, final GetRequestCallBack<ResourcesListResource<R>> _callback)
    {
        // The accumulator lives outside the anonymous callback so every page appends to the same
        // list.
        final ResourcesListResource<R> result = new ResourcesListResource<>(new ArrayList<>());

        // The same callback object is handed back to the fetcher for each page, so
        // retrievedItemCount keeps counting across pages.
        _resourcesFetcher.getResourceList(1, FullResourceListFetcher.FULL_LIST_RETRIEVE_BATCH_COUNT, new GetRequestCallBack<ResourcesListResource<R>>() {
            private int retrievedItemCount = 0;

            @Override
            protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> requestResult)
            {
                if (requestResult.resource == null)
                {
                    // _callback is called directly here, not through RequestBatchCallBack.
                    _callback.requestCompleted(requestResult);
                    return;
                }

                result.resourcesList.addAll(requestResult.resource.resourcesList);

                retrievedItemCount += requestResult.resource.resourcesList.size();

                if (requestResult.resource.resourcesList.size() == FullResourceListFetcher.FULL_LIST_RETRIEVE_BATCH_COUNT) // a full batch may mean more remain, retrieve the next one
                    _resourcesFetcher.getResourceList(1 + retrievedItemCount, retrievedItemCount + FullResourceListFetcher.FULL_LIST_RETRIEVE_BATCH_COUNT, this);
                else
                    _callback.requestCompleted(new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(requestResult, result));
            }
        });
    }

    public void getHealthPass(GetRequestCallBack<HealthPass>... callbacks)
    {
        HealthPassGetRequestParamSet params = new HealthPassGetRequestParamSet();

        getResource(HealthPass.class, params, callbacks);
    }

    /**
     * itemCategoryId goes into the constructor along with the dev flag and a flag that is true
     * when no session is held.
     */
    public void getIntegrationData(int itemCategoryId, int start, int end, GetRequestCallBack<ResourcesListResource<IntegrationData>>... callbacks)
    {
        IntegrationDataGetRequestParamSet params = new IntegrationDataGetRequestParamSet(itemCategoryId, properties.isIntegrationDevEnv(), currentSession == null);
        params.start_end.setValue(new Range<Integer>(start, end));

        getResourceList(IntegrationData.class, params, callbacks);
    }

    /**
     * searchStr may be null and is set as is.
     */
    public void getJobListings(int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<JobListing>> callback)
    {
        JobListingGetRequestParamSet params = new JobListingGetRequestParamSet();
        params.start_end.setValue(new Range<Integer>(start, end));
        params.search_str.setValue(searchStr);

        getResourceList(JobListing.class, params, callback);
    }

    /**
     * Same name as the list overload, but takes one id and returns one listing.
     */
    public void getJobListings(int jobListingId, GetRequestCallBack<JobListing> callback)
    {
        JobListingGetRequestParamSet params = new JobListingGetRequestParamSet();
        params.job_listing_id.setValue(jobListingId);

        getResource(JobListing.class, params, callback);
    }

    /**
     * Asks which block follows currentFormBlockId given the response data string; the reply is a
     * FormBlockId, not a full block.
     */
    public void getNextFormBlock(int formId, int currentFormBlockId, String formResponseData, GetRequestCallBack<FormBlockId>... callbacks)
    {
        FormBlockIdGetRequestParamSet params = new FormBlockIdGetRequestParamSet(formId);
        params.current_id.setValue(currentFormBlockId);
        params.response_data.setValue(formResponseData);

        getResource(FormBlockId.class, params, callbacks);
    }

    /**
     * Content ids are joined with StringUtils.join only for a non-empty collection; null or empty
     * sends no response content ids.
     */
    public void getNextFormBlockByBlockContentId(int formId, int currentFormBlockId, Collection<Integer> formBlockContentIds, GetRequestCallBack<FormBlockId>... callbacks)
    {
        FormBlockIdGetRequestParamSet params = new FormBlockIdGetRequestParamSet(formId);
        params.current_id.setValue(currentFormBlockId);
        if (formBlockContentIds != null && !formBlockContentIds.isEmpty())
            params.response_form_block_content_ids.setValue(StringUtils.join(formBlockContentIds));

        getResource(FormBlockId.class, params, callbacks);
    }

    public void getOtherUserSchoolCourses(int otherUserId, GetRequestCallBack<ResourcesListResource<SchoolCourse>> callback)
    {
        SchoolCourseGetRequestParamSet params = new SchoolCourseGetRequestParamSet();
        params.user_id.setValue(otherUserId);

        getResourceList(SchoolCourse.class, params, callback);
    }

    /**
     * Paginated variants return PaginatedResourcesListResource instead of a plain list and are
     * scheduled on networkActionsExecutor like the others.
     */
    public <T extends AbstractResource> void getPaginatedResourceList(Class<T> resourceClass, AbstractGetRequestParamSet<T> params, GetRequestCallBack<PaginatedResourcesListResource<T>>... callbacks)
    {
        getPaginatedResourceList(resourceClass, resourceClass, params, callbacks);
    }

    public <T extends AbstractResource, R extends AbstractResource> void getPaginatedResourceList(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams,
            final GetRequestCallBack<PaginatedResourcesListResource<R>>... _callbacks)
    {
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run()
            {
                getPaginatedResourceListRun(_targetClass, _returnClass, _resourceGetRequestParams, _callbacks);
            }
        });
    }

    /**
     * Public get entry points return at once and run their ...Run method later on
     * networkActionsExecutor; results arrive only through the callbacks.
     */
    public <T extends AbstractResource> void getResource(Class<T> resourceClass, AbstractGetRequestParamSet<T> params, GetRequestCallBack<T>... callbacks)
    {
        getResource(resourceClass, resourceClass, params, callbacks);
    }

    /**
     * Two-class form: the request targets _targetClass, while the reply is parsed as _returnClass.
     */
    public <T extends AbstractResource, R extends AbstractResource> void getResource(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams,
            final GetRequestCallBack<R>... _callbacks)
    {
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run()
            {
                getResourceRun(_targetClass, _returnClass, _resourceGetRequestParams, _callbacks);
            }
        });
    }

    public <T extends AbstractResource> void getResourceList(Class<T> resourceClass, AbstractGetRequestParamSet<T> params, GetRequestCallBack<ResourcesListResource<T>>... callbacks)
    {
        getResourceList(resourceClass, resourceClass, params, callbacks);
    }

    public <T extends AbstractResource, R extends AbstractResource> void getResourceList(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams,
            final GetRequestCallBack<ResourcesListResource<R>>... _callbacks)
    {
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run()
            {
                getResourceListRun(_targetClass, _returnClass, _resourceGetRequestParams, _callbacks);
            }
        });
    }

    public void getSchool(int schoolId, GetRequestCallBack<School>... callbacks)
    {
        SchoolGetRequestParamSet params = new SchoolGetRequestParamSet(properties.isIntegrationDevEnv());
        params.school_id.setValue(schoolId);

        getResource(School.class, params, callbacks);
    }

    /**
     * maxCount becomes the range 1 to maxCount; for example 20 asks for positions 1 through 20.
     */
    public void getSchool(Double latitude, Double longitude, int maxCount, GetRequestCallBack<ResourcesListResource<School>> callback)
    {
        SchoolGetRequestParamSet params = new SchoolGetRequestParamSet(properties.isIntegrationDevEnv());
        params.latitude.setValue(latitude);
        params.longitude.setValue(longitude);
        params.start_end.setValue(new Range<Integer>(1, maxCount));

        getResourceList(School.class, params, callback);
    }

    public void getSchool(Double latitude, Double longitude, GetRequestCallBack<ResourcesListResource<School>> callback)
    {
        // Defaults to 20 results.
        getSchool(latitude, longitude, 20, callback);
    }

    public void getSchool(String filterOnName, int nbMaxResults, GetRequestCallBack<ResourcesListResource<School>> callback) {
        SchoolGetRequestParamSet set = new SchoolGetRequestParamSet(properties.isIntegrationDevEnv());

        set.name.setValue(filterOnName);
        set.start_end.setValue(new Range<>(1, nbMaxResults));

        getResourceList(School.class, set, callback);
    }

    public void getSchool(String filterOnName, GetRequestCallBack<ResourcesListResource<School>> callback) {
        // Defaults to 20 results.
        getSchool(filterOnName, 20, callback);
    }

    /**
     * calendarType is sent as its decimal string in types, with browse_calendars = 1; schoolId may
     * be null and is passed to the constructor and set as school_id.
     */
    public void getSchoolCalendars(Integer schoolId, int calendarType, int start, int end, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        UserCalendarGetRequestParamSet set = new UserCalendarGetRequestParamSet(schoolId);

        set.start_end.setValue(new Range<>(start, end));
        set.types.setValue("" + calendarType);

        set.browse_calendars.setValue(1);
        set.school_id.setValue(schoolId);

        getResourceList(UserCalendar.class, set, callback);
    }

    /**
     * The campaign param set receives only whether a school id is present, as a boolean. The id
     * itself goes into school_id below and may be null.
     */
    public void getSchoolCampaign(Integer schoolId, int campaignId, GetRequestCallBack<SchoolCampaign>... callbacks) {
        SchoolCampaignGetRequestParamSet set = new SchoolCampaignGetRequestParamSet(schoolId != null);

        set.school_campaign_id.setValue(campaignId);

        set.school_id.setValue(schoolId);

        getResource(SchoolCampaign.class, set, callbacks);
    }

    /**
     * The constructor gets only whether a school id exists. The id is then set as school_id, which
     * may be null.
     */
    public void getSchoolCampaigns(Integer schoolId, int start, int end, GetRequestCallBack<ResourcesListResource<SchoolCampaign>> callback) {
        SchoolCampaignGetRequestParamSet set = new SchoolCampaignGetRequestParamSet(schoolId != null);

        set.school_id.setValue(schoolId);
        set.start_end.setValue(new Range<>(start, end));

        getResourceList(SchoolCampaign.class, set, callback);
    }

    public void getSchoolCourseAnnouncement(int schoolCourseAnnouncementId, GetRequestCallBack<SchoolCourseAnnouncement>... callbacks) {
        SchoolCourseAnnouncementGetRequestParamSet set = new SchoolCourseAnnouncementGetRequestParamSet();
        set.course_announcement_id.setValue(schoolCourseAnnouncementId);

        getResource(SchoolCourseAnnouncement.class, set, callbacks);
    }

    /**
     * Announcements of one course; the overload below takes a set of course ids joined into
     * course_ids.
     */
    public void getSchoolCourseAnnouncements(int courseId, int start, int end, GetRequestCallBack<ResourcesListResource<SchoolCourseAnnouncement>>... callbacks) {

        SchoolCourseAnnouncementGetRequestParamSet set = new SchoolCourseAnnouncementGetRequestParamSet();
        set.start_end.setValue(new Range<>(start, end));

        set.course_id.setValue(courseId);

        getResourceList(SchoolCourseAnnouncement.class, set, callbacks);
    }

    public void getSchoolCourseAnnouncements(Set<Integer> courseIds, int start, int end, GetRequestCallBack<ResourcesListResource<SchoolCourseAnnouncement>>... callbacks) {
        SchoolCourseAnnouncementGetRequestParamSet set = new SchoolCourseAnnouncementGetRequestParamSet();

        set.start_end.setValue(new Range<>(start, end));

        set.course_ids.setValue(StringUtils.join(courseIds));
        getResourceList(SchoolCourseAnnouncement.class, set, callbacks);
    }

    /**
     * Overloads differ by second argument: one course id sent as a string, a name filter, or a set
     * of ids.
     */
    public void getSchoolCourseExamTimes(Integer schoolId, int schoolCourseId, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callback) {
        SchoolCourseExamTimeGetRequestParamSet set = new SchoolCourseExamTimeGetRequestParamSet(schoolId);

        set.school_course_ids.setValue("" + schoolCourseId);

        getResourceList(SchoolCourseExamTime.class, set, callback);
    }

    public void getSchoolCourseExamTimes(Integer schoolId, String filterOnName, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callback) {
        SchoolCourseExamTimeGetRequestParamSet set = new SchoolCourseExamTimeGetRequestParamSet(schoolId);

        set.name.setValue(filterOnName);

        getResourceList(SchoolCourseExamTime.class, set, callback);
    }

    public void getSchoolCourseExamTimes(Integer schoolId, Set<Integer> schoolCourseIds, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callback) {

        SchoolCourseExamTimeGetRequestParamSet set = new SchoolCourseExamTimeGetRequestParamSet(schoolId);

        // Builds a comma list by hand: for {3, 7} in that iteration order the value is "3,7"; an
        // empty set leaves the builder empty and "" is still set.
        StringBuilder sb = new StringBuilder();
        if (!schoolCourseIds.isEmpty()) {
            Iterator<Integer> it = schoolCourseIds.iterator();
            while (true) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(",");
                }
                else {
                    break;
                }
            }
        }
        set.school_course_ids.setValue(sb.toString());

        getResourceList(SchoolCourseExamTime.class, set, callback);

    }

    /**
     * The param set is told only whether schoolIdForNSRequest is non-null. schoolIdForNSRequest is
     * not otherwise sent by this method.
     */
    public void getSchoolCourseMaterial(Integer schoolIdForNSRequest, int schoolId, int schoolCourseId, GetRequestCallBack<ResourcesListResource<SchoolCourseMaterial>>... callbacks) {
        SchoolCourseMaterialGetRequestParamSet set = new SchoolCourseMaterialGetRequestParamSet(schoolIdForNSRequest != null);

        set.school_id.setValue(schoolId);
        set.school_course_ids.setValue(Integer.toString(schoolCourseId));

        getResourceList(SchoolCourseMaterial.class, set, callbacks);
    }

    /**
     * Course codes are joined by StringUtils.join; schoolId may be null and is set as is.
     */
    public void getSchoolCourseMaterial(Integer schoolIdForNSRequest, @Nullable Integer schoolId, Set<String> courseCodes, GetRequestCallBack<ResourcesListResource<SchoolCourseMaterial>>... callbacks) {
        SchoolCourseMaterialGetRequestParamSet set = new SchoolCourseMaterialGetRequestParamSet(schoolIdForNSRequest != null);

        set.school_id.setValue(schoolId);
        set.school_course_codes.setValue(StringUtils.join(courseCodes));

        getResourceList(SchoolCourseMaterial.class, set, callbacks);
    }

    public void getSchoolCourseRoster(int schoolCourseId, GetRequestCallBack<ResourcesListResource<CourseRosterItem>>... callbacks) {
        CourseRosterItemGetRequestParamSet set = new CourseRosterItemGetRequestParamSet(schoolCourseId);
        getResourceList(CourseRosterItem.class, set, callbacks);
    }

    public void getSchoolCourseSync(int schoolCourseId, GetRequestCallBack<SchoolCourseSync> callback) {
        // The param set constructor takes the dev flag and the course id; nothing else is set.
        SchoolCourseSyncGetRequestParamSet set = new SchoolCourseSyncGetRequestParamSet(properties.isIntegrationDevEnv(), schoolCourseId);
        getResource(SchoolCourseSync.class, set, callback);
    }

    public void getSchoolCoursesById(int schoolCourseId, GetRequestCallBack<SchoolCourse> callback) {
        SchoolCourseGetRequestParamSet set = new SchoolCourseGetRequestParamSet();

        set.course_id.setValue(schoolCourseId);

        getResource(SchoolCourse.class, set, callback);
    }

    /**
     * Gets a full {@link SchoolCourse} object by fetching the course list and picking the course with the given id.
     */
    public void getSchoolCoursesByIdFullObject(int _schoolCourseId, GetRequestCallBack<SchoolCourse> _callback) {
        // Requests the whole unfiltered course list and scans it once the result arrives; no
        // course_id is sent.
        SchoolCourseGetRequestParamSet set = new SchoolCourseGetRequestParamSet();

        getResourceList(SchoolCourse.class, set, new GetRequestCallBack<ResourcesListResource<SchoolCourse>>() {
            @Override
            protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<SchoolCourse>> result) {
                SchoolCourse targetSchoolCourse = null;

                // Linear scan by id; when nothing matches, or the list request failed, the
                // callback gets a null course together with the details of the list request.
                if (result.resource != null) {
                    for (SchoolCourse schoolCourse : result.resource.resourcesList) {
                        if (schoolCourse.id == _schoolCourseId) {
                            targetSchoolCourse = schoolCourse;
                            break;
                        }
                    }
                }

                RequestBatchCallBack.callRequestCompletedOnCallbacks(new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(result, targetSchoolCourse), _callback);
            }
        });
    }

    public void getSchoolCoursesByName(String courseName, GetRequestCallBack<ResourcesListResource<SchoolCourse>> callback) {
        SchoolCourseGetRequestParamSet set = new SchoolCourseGetRequestParamSet();

        set.name.setValue(courseName);
        getResourceList(SchoolCourse.class, set, callback);
    }

    /**
     * Points this one request at another base URL and API key through the param set overrides; the
     * bridge's own wsCaller still performs it.
     */
    public void getSchoolOnOtherEnv(String urlBase, String apiKey, int schoolId, GetRequestCallBack<School>... callbacks) {
        SchoolGetRequestParamSet set = new SchoolGetRequestParamSet(properties.isIntegrationDevEnv());
        set.setWSURLOverride(urlBase);
        set.setAPIKeyOverride(apiKey);
        set.school_id.setValue(schoolId);

        getResource(School.class, set, callbacks);
    }

    public void getSchoolTerms(GetRequestCallBack<ResourcesListResource<SchoolTerm>>... callbacks) {
        SchoolTermGetRequestParamSet param = new SchoolTermGetRequestParamSet();

        getResourceList(SchoolTerm.class, param, callbacks);
    }

    public void getSearch(Integer schoolId, String searchString, boolean excludeUsers, GetRequestCallBack<ResourcesListResource<Search>> callback) {
        SearchGetRequestParamSet set = new SearchGetRequestParamSet(schoolId);
        // excludeUsers picks between the two object type constants defined on Search.
        set.obj_types.setValue(excludeUsers ? Search.ALL_OBJ_TYPES_EXCEPT_USERS : Search.ALL_OBJ_TYPES);
        set.search_str.setValue(searchString);

        getResourceList(Search.class, set, callback);
    }

    public void getSocialGroup(int groupId, GetRequestCallBack<SocialGroup> callback) {
        SocialGroupGetRequestParamSet set = new SocialGroupGetRequestParamSet();
        set.group_id.setValue(groupId);

        getResource(SocialGroup.class, set, callback);
    }

    public void getSocialGroupByCalendarId(int calendarId, GetRequestCallBack<ResourcesListResource<SocialGroup>>... callbacks) {
        SocialGroupGetRequestParamSet set = new SocialGroupGetRequestParamSet();
        set.calendar_id.setValue(calendarId);

        getResourceList(SocialGroup.class, set, callbacks);
    }

    public void getSocialGroupBySchoolCourseId(int schoolCourseId, GetRequestCallBack<ResourcesListResource<SocialGroup>>... callbacks) {
        SocialGroupGetRequestParamSet set = new SocialGroupGetRequestParamSet();
        set.course_id.setValue(schoolCourseId);

        getResourceList(SocialGroup.class, set, callbacks);
    }

    public void getSocialGroupByStoreId(int storeId, int groupType, GetRequestCallBack<ResourcesListResource<SocialGroup>>... callbacks) {
        SocialGroupGetRequestParamSet set = new SocialGroupGetRequestParamSet();
        set.store_id.setValue(storeId);
        set.group_type.setValue(groupType);

        getResourceList(SocialGroup.class, set, callbacks);
    }

    public void getSocialGroupCommentSubComments(int parentCommentId, int startIndex, int nbMaxResults, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>>... callbacks) {
        SocialGroupSubCommentGetRequestParamSet set = new SocialGroupSubCommentGetRequestParamSet();

        set.comment_id.setValue(parentCommentId);
        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));

        getResourceList(SocialGroupSubComment.class, set, callbacks);
    }

    public void getSocialGroupThread(int socialGroupThreadId, GetRequestCallBack<SocialGroupThread> callback) {
        SocialGroupThreadGetRequestParamSet set = new SocialGroupThreadGetRequestParamSet();
        set.thread_id.setValue(socialGroupThreadId);

        getResource(SocialGroupThread.class, set, callback);
    }

    public void getSocialGroupThreadComment(int commentId, GetRequestCallBack<SocialGroupComment>... callbacks) {
        SocialGroupCommentGetRequestParamSet set = new SocialGroupCommentGetRequestParamSet();
        set.comment_id.setValue(commentId);

        getResource(SocialGroupComment.class, set, callbacks);
    }

    public void getSocialGroupThreadCommentLikes(int commentId, int startIndex, int nbMaxResults, GetRequestCallBack<ResourcesListResource<SimpleUser>> callback) {
        getUserLikesForObject(4, commentId, startIndex, nbMaxResults, callback);
    }

    public void getSocialGroupThreadComments(int socialGroupThreadId, int startIndex, int nbMaxResults, GetRequestCallBack<ResourcesListResource<SocialGroupComment>>... callbacks) {
        SocialGroupCommentGetRequestParamSet set = new SocialGroupCommentGetRequestParamSet();

        set.thread_id.setValue(socialGroupThreadId);
        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));

        getResourceList(SocialGroupComment.class, set, callbacks);
    }

    public void getSocialGroupThreadLikes(int threadId, int startIndex, int nbMaxResults, GetRequestCallBack<ResourcesListResource<SimpleUser>> callback) {
        getUserLikesForObject(3, threadId, startIndex, nbMaxResults, callback);
    }

    public void getSocialGroupThreads(int socialGroupId, int startIndex, int nbMaxResults, String searchString, GetRequestCallBack<ResourcesListResource<SocialGroupThread>>... callbacks) {
        SocialGroupThreadGetRequestParamSet set = new SocialGroupThreadGetRequestParamSet();

        set.group_id.setValue(socialGroupId);
        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));
        if (!StringUtils.isBlank(searchString)) {
            set.search_str.setValue(searchString);
        }

        getResourceList(SocialGroupThread.class, set, callbacks);
    }

    public void getSocialGroups(int startIndex, int nbMaxResults, Integer groupType, GetRequestCallBack<ResourcesListResource<SocialGroup>> callback) {
        SocialGroupGetRequestParamSet set = new SocialGroupGetRequestParamSet();

        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));
        // A null groupType leaves that filter unset.
        set.group_type.setValue(groupType);

        getResourceList(SocialGroup.class, set, callback);
    }

    public void getStore(Integer schoolId, int storeId, GetRequestCallBack<Store> callback) {
        StoreGetRequestParamSet requestParamSet = new StoreGetRequestParamSet(schoolId);

        requestParamSet.store_id.setValue(storeId);

        getResource(Store.class, requestParamSet, callback);
    }

    public void getStoreAnnouncements(Integer schoolId, int start, int end, GetRequestCallBack<ResourcesListResource<StoreAnnouncement>> callback) {
        StoreAnnouncementGetRequestParamSet set = new StoreAnnouncementGetRequestParamSet(schoolId);

        set.start_end.setValue(new Range<>(start, end));

        getResourceList(StoreAnnouncement.class, set, callback);
    }

    /**
     * categoryId is mapped before it is sent: null stays null, 0 becomes -1, any other value is
     * sent as is, for example 5 stays 5. Latitude and longitude may be null; the search string is
     * sent only when non-empty.
     */
    public void getStores(Integer schoolId, Integer categoryId, Double latitude, Double longitude, int start, int nbMaxResults, String searchString, GetRequestCallBack<ResourcesListResource<Store>> callback) {
        StoreGetRequestParamSet set = new StoreGetRequestParamSet(schoolId);

        set.start_end.setValue(new Range<>(start, nbMaxResults));
        set.category_id.setValue(categoryId == null ? null : (categoryId == 0 ? -1 : categoryId));
        set.latitude.setValue(latitude);
        set.longitude.setValue(longitude);
        if (!StringUtils.isEmpty(searchString)) {
            set.search_str.setValue(searchString);
        }

        getResourceList(Store.class, set, callback);
    }

    /**
     * A null type sends null instead of a resource path; parent id and search string are set as
     * given, null included.
     */
    public void getUnifiedAttendanceLog(@Nullable UnifiedAttendanceLog.UnifiedAttendanceLogType attendanceLogType, @Nullable Integer unifiedEventParentId, String searchString, int start, int nbMaxResults, GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>>... callbacks) {
        UnifiedAttendanceLogRequestParamSet set = new UnifiedAttendanceLogRequestParamSet();

        set.start_end.setValue(new Range<>(start, nbMaxResults));
        set.attendance_type.setValue(attendanceLogType == null ? null : attendanceLogType.resourcePath);
        set.parent_id.setValue(unifiedEventParentId);
        set.search_str.setValue(searchString);

        getResourceList(UnifiedAttendanceLog.class, set, callbacks);
    }

    public void getUnifiedEventsAttended(int start, int end, GetRequestCallBack<ResourcesListResource<UnifiedEvent>>... callbacks) {
        UnifiedEventGetRequestParamSet set = new UnifiedEventGetRequestParamSet();
        set.start_end.setValue(new Range<>(start, end));
        set.verified_attended_only.setValue(1);
        getResourceList(UnifiedEvent.class, set, callbacks);
    }

    public void getUseAsHosts(int start, int end, String currentSearchQuery, GetRequestCallBack<ResourcesListResource<Store>>... callbacks) {
        // No school id is given to this param set. post_as set to 1 selects the stores returned
        // here.
        StoreGetRequestParamSet set = new StoreGetRequestParamSet(null);

        set.start_end.setValue(new Range<>(start, end));
        if (!StringUtils.isEmpty(currentSearchQuery)) {
            set.search_str.setValue(currentSearchQuery);
        }
        set.post_as.setValue(1);

        getResourceList(Store.class, set, callbacks);
    }

    public void getUserCalendar(Integer schoolId, int calendarId, GetRequestCallBack<UserCalendar> callback) {
        UserCalendarGetRequestParamSet set = new UserCalendarGetRequestParamSet(schoolId);

        set.calendar_id.setValue(calendarId);
        getResource(UserCalendar.class, set, callback);
    }

    /**
     * Fetches every calendar of the user, then filters by type on the device: the full list is
     * walked with an iterator and each calendar whose type differs from _calendarType is removed
     * in place. No type filter is sent to the server.
     */
    public void getUserCalendarsByType(int _calendarType, GetRequestCallBack<ResourcesListResource<UserCalendar>> _callback) {
        getFullResourceList(new FullResourceListFetcher<UserCalendar>() {
            @Override
            public void getResourceList(int start, int nbMaxResults, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
                UserCalendarGetRequestParamSet set = new UserCalendarGetRequestParamSet();
                set.start_end.setValue(new Range<>(start, nbMaxResults));
                // SLMAPIBridge.this is needed because the anonymous fetcher declares its own
                // getResourceList, which would otherwise be chosen.
                SLMAPIBridge.this.getResourceList(UserCalendar.class, set, callback);
            }
        }, new GetRequestCallBack<ResourcesListResource<UserCalendar>>() {
            @Override
            protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<UserCalendar>> result) {
                if (result.resource != null) {
                    Iterator<UserCalendar> it = result.resource.resourcesList.iterator();
                    while (it.hasNext()) {
                        UserCalendar userCalendar = it.next();
                        if (userCalendar.type != _calendarType) {
                            it.remove();
                        }
                    }
                }

                // _callback may be null here; the check comes after the filtering, so the list is
                // filtered either way.
                if (_callback != null) {
                    _callback.requestCompleted(result);
                }

            }
        });
    }

    /**
     * Pages through the user's own membership requests; the page callback goes through a raw array
     * to match the private varargs helper.
     */
    public void getUserChannelInvites(final GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>> callBack) {
        getFullResourceList(new FullResourceListFetcher<ChannelMembershipRequest>() {
            @Override
            public void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>> generalCallBack) {
                getChannelMembershipRequests(start, end, new GetRequestCallBack[]{generalCallBack});
            }
        },
        callBack);
    }

    public void getUserChannels(final GetRequestCallBack<ResourcesListResource<Channel>> callBack) {
        getFullResourceList(new FullResourceListFetcher<Channel>() {
            @Override
            public void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<Channel>> generalCallBack) {
                // Each page is requested with no acting member, membership only and no search
                // string.
                SLMAPIBridge.this.getChannels(null, start, end, true, null, null, generalCallBack);
            }
        },
        callBack);
    }

    public void getUserChatMessages(final int otherUserId, final int start, final int end, final GetRequestCallBack<ResourcesListResource<UserChatMessage>>... callBacks) {
        UserChatMessageGetRequestParamSet requestParamSet = new UserChatMessageGetRequestParamSet();
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        requestParamSet.user_id.setValue(otherUserId);

        getResourceList(UserChatMessage.class, requestParamSet, callBacks);
    }

    public void getUserCurriculum(final int start, final int end, final int calendarId, final GetRequestCallBack<ResourcesListResource<UserCurriculum>>... callBacks) {
        UserCurriculumGetRequestParamSet requestParamSet = new UserCurriculumGetRequestParamSet();
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        requestParamSet.calendar_id.setValue(calendarId);

        getResourceList(UserCurriculum.class, requestParamSet, callBacks);
    }

    /**
     * fullEvent goes into the param set constructor; only the event id is set.
     */
    public void getUserEvent(final boolean fullEvent, final int eventId, final GetRequestCallBack<UserEvent>... callBacks) {
        UserEventGetRequestParamSet requestParamSet = new UserEventGetRequestParamSet(fullEvent);
        requestParamSet.event_id.setValue(eventId);

        getResource(UserEvent.class, requestParamSet, callBacks);
    }

    public void getUserEventVerifiedAttended(final int start, final int end, final GetRequestCallBack<ResourcesListResource<UserEvent>>... callBacks) {
        UserEventGetRequestParamSet requestParamSet = new UserEventGetRequestParamSet();
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        requestParamSet.verified_attended_only.setValue(1);
        requestParamSet.no_feedback_only.setValue(1);

        getResourceList(UserEvent.class, requestParamSet, callBacks);
    }

    public void getUserEventsForCalendarId(final Integer schoolIdForNSRequest, final int calendarId, final int start, final int end, final long paramTime, final GetRequestCallBack<ResourcesListResource<UserEvent>> callBack) {
        // Only whether a school id was given matters. Its value is passed in but not otherwise
        // used.
        UserEventGetRequestParamSet requestParamSet = new UserEventGetRequestParamSet(schoolIdForNSRequest != null);
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        requestParamSet.calendar_id.setValue(calendarId);
        requestParamSet.start.setValue(paramTime);
        requestParamSet.end.setValue(Long.MAX_VALUE);

        getResourceList(UserEvent.class, requestParamSet, callBack);
    }

    /**
     * all = false leaves the filter unset rather than sending 0.
     */
    public void getUserFavorites(final boolean all, final GetRequestCallBack<ResourcesListResource<UserFavorite>>... callBacks) {
        UserFavoriteGetRequestParamSet requestParamSet = new UserFavoriteGetRequestParamSet();
        if (all) {
            requestParamSet.all.setValue(1);
        }

        getResourceList(UserFavorite.class, requestParamSet, callBacks);
    }

    public void getUserFinance(final GetRequestCallBack<UserFinance>... callBacks) {
        UserFinanceGetRequestParamSet requestParamSet = new UserFinanceGetRequestParamSet();

        getResource(UserFinance.class, requestParamSet, callBacks);
    }

    /**
     * Two paths, chosen by comparing ids. For the logged-in user's own friends it sends a paged
     * list request with friends_only = 1; for another user it fetches that user with with_friends
     * = 1 and start and end (not start_end) and returns its friend_list. Another user with no
     * friend_list gives the callback a null list.
     */
    public void getUserFriends(final int logInUserId, final int otherUserId, final int start, final int end, final GetRequestCallBack<ResourcesListResource<User>> callBack) {
        AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());

        if (logInUserId == otherUserId) {
            requestParamSet.start_end.setValue(new Range<Integer>(start, end));
            requestParamSet.friends_only.setValue(1);

            getResourceList(User.class, requestParamSet, callBack);
        }
        else {
            requestParamSet.user_id.setValue(otherUserId);
            requestParamSet.with_friends.setValue(1);
            requestParamSet.start.setValue(start);
            requestParamSet.end.setValue(end);

            // The friend list comes embedded in the requested user resource.
            getResource(User.class, requestParamSet, new GetRequestCallBack<User>() {
                @Override
                @SuppressWarnings("unchecked")
                protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<User> slmapiRequestResult) {
                    User user = slmapiRequestResult.resource;
                    ResourcesListResource<User> resourceList = null;
                    if (user != null && user.friend_list != null) {
                        resourceList = new ResourcesListResource<>(user.friend_list);
                    }

                    // The result is rebuilt from the list, the raw HTTP response and the session
                    // id of the user request.
                    RequestBatchCallBack.callRequestCompletedOnCallbacks(new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(resourceList, slmapiRequestResult.rawHttpResponse, slmapiRequestResult.sessionId), callBack);
                }
            });
        }
    }

    public void getUserFromId(final int otherUserId, final GetRequestCallBack<User> callBack) {
        final AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());
        // with_friends = 1 asks for the friend list inside the returned user.
        requestParamSet.user_id.setValue(otherUserId);
        requestParamSet.with_friends.setValue(1);

        getResource(User.class, requestParamSet, callBack);
    }

    public void getUserListFromName(final String name, final int resultCount, final GetRequestCallBack<ResourcesListResource<User>> callBack) {
        final AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());
        requestParamSet.name.setValue(name);
        // resultCount becomes the range 1 to resultCount.
        requestParamSet.start_end.setValue(new Range<Integer>(1, resultCount));

        getResourceList(User.class, requestParamSet, callBack);
    }

    public void getUserNotificationCategories(final GetRequestCallBack<ResourcesListResource<UserNotificationCategory>>... callBacks) {
        UserNotificationCategoryGetRequestParamSet requestParamSet = new UserNotificationCategoryGetRequestParamSet();

        getResourceList(UserNotificationCategory.class, requestParamSet, callBacks);
    }

    public void getUserNotificationSettings(final GetRequestCallBack<ResourcesListResource<UserNotificationSetting>>... callBacks) {
        UserNotificationSettingGetRequestParamSet requestParamSet = new UserNotificationSettingGetRequestParamSet();

        getResourceList(UserNotificationSetting.class, requestParamSet, callBacks);
    }

    public void getUserNotifications(final int page, final GetRequestCallBack<PaginatedResourcesListResource<UserNotification>>... callBacks) {
        UserNotificationGetRequestParamSet requestParamSet = new UserNotificationGetRequestParamSet(null);
        // page goes into pagination; the param set constructor receives null.
        requestParamSet.pagination.setValue(page);

        getPaginatedResourceList(UserNotification.class, requestParamSet, callBacks);
    }

    public void getUserOnboarding(final GetRequestCallBack<UserOnboarding>... callBacks) {
        UserOnboardingGetRequestParamSet requestParamSet = new UserOnboardingGetRequestParamSet();

        getResource(UserOnboarding.class, requestParamSet, callBacks);
    }

    public void getUsersFromSocialGroupId(final int id, final int start, final int end, final GetRequestCallBack<ResourcesListResource<User>>... callBacks) {
        AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        requestParamSet.group_id.setValue(id);

        getResourceList(User.class, requestParamSet, callBacks);
    }

       /**
        * Both the email and the MD5 hash must be cached; logoutRun stores null for the hash, so
        * this turns false after a logout.
        */
       public boolean hasLoginCredentials() {
        return (userCredentialsCache.getUserEmail() != null) && (userCredentialsCache.getUserPasswordMD5Hash() != null);
    }

    boolean isSessionValid() {
       // Only checks that a session object is held; no request is made to the server here.
       return (currentSession != null);
    }

    /**
     * Shuts down the request executor first, then the session queue.
     */
    public void kill() {
        networkActionsExecutor.shutdown();
        sessionRelatedNetworkActionsQueue.shutdown();
    }

    public void logout() {
        // Runs through the session queue like connect, so the thread check in setCurrentSession
        // passes inside logoutRun.
        sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                logoutRun();
            }
        });

        sessionRelatedNetworkActionsQueue.processQueue();
    }

    public void postAcademicAccount(final int integrationDataId, final String accountUsername, final String accountPassword, final PostRequestCallBack<AcademicAccount>... callBacks) {
        AcademicAccountPostRequestParamSet paramSet = new AcademicAccountPostRequestParamSet(properties.isIntegrationDevEnv());
        paramSet.integration_data_id.setValue(integrationDataId);
        paramSet.account_username.setValue(accountUsername);
        paramSet.account_password.setValue(accountPassword);

        postResource(AcademicAccount.class, paramSet, callBacks);
    }

    /**
     * Posts a batch of app events for one device identifier and expects a plain text reply rather
     * than an AppEvent.
     */
    public void postAppEventBatch(final int deviceIdentifier, @NonNull final AppEventPostRequestParamSet.AppEventPostBatchedParams appEventPostBatchedParams, final List<AppEvent> appEvents, final PostRequestCallBack<PlainTextResource> postCallBack) {
        AppEventPostRequestParamSet paramSet = new AppEventPostRequestParamSet(appEventPostBatchedParams);
        paramSet.device_identifier.setValue(deviceIdentifier);
        paramSet.setAppEventsList(appEvents);

        postResource(AppEvent.class, PlainTextResource.class, paramSet, postCallBack);
    }

    /**
     * Image URLs are converted by WallImage.imageUrlsToPrimitiveObjectsArray; the acting member is
     * sent as in getChannel.
     */
    public void postChannelComment(@Nullable final CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, final int channelId, final int postId, final String message, final List<String> imageUrls, final PostRequestCallBack<ChannelComment>... callBacks) {
        ChannelCommentPostRequestParamSet paramSet = new ChannelCommentPostRequestParamSet();

        if (useAsMemberInfo != null) {
            paramSet.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            paramSet.as_member_id.setValue(useAsMemberInfo.memberId);
        }

        paramSet.channel_id.setValue(channelId);
        paramSet.parent_post_id.setValue(postId);
        paramSet.message.setValue(message);
        paramSet.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(imageUrls));

        postResource(ChannelComment.class, paramSet, callBacks);
    }

    public void postChannelMembershipRequest(final int channelId, final PostRequestCallBack<PlainTextResource>... callBacks) {
        // The reply is parsed as plain text, not as a membership request.
        postResource(ChannelMembershipRequest.class, PlainTextResource.class, new ChannelMembershipRequestPostRequestParamSet(channelId), callBacks);
    }

    public void postChannelPost(@Nullable final CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, final int channelId, final String message, final List<String> imageUrls, final PostRequestCallBack<ChannelPost>... callBacks) {
        ChannelPostPostRequestParamSet paramSet = new ChannelPostPostRequestParamSet();
        paramSet.channel_id.setValue(channelId);

        if (useAsMemberInfo != null) {
            paramSet.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            paramSet.as_member_id.setValue(useAsMemberInfo.memberId);
        }

        // parent_post_id is fixed at 0, and a null or empty message is sent as "" rather than
        // null.
        paramSet.parent_post_id.setValue(0);

        if (StringUtils.isNullOrEmpty(message)) {
            paramSet.message.setValue("");
        }
        else {
            paramSet.message.setValue(message);
        }

        paramSet.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(imageUrls));

        postResource(ChannelPost.class, paramSet, callBacks);
    }

    /**
     * interaction_type 2 with no interaction data, unlike postChannelPostLike, which sends type 1
     * with data.
     */
    public void postChannelPostFlag(final int postId, final PostRequestCallBack<ChannelPostInteraction>... callBacks) {
        ChannelPostInteractionPostRequestParamSet paramSet = new ChannelPostInteractionPostRequestParamSet();
        paramSet.channel_post_id.setValue(postId);
        paramSet.interaction_type.setValue(2);

        postResource(ChannelPostInteraction.class, paramSet, callBacks);
    }

    public void postChannelPostLike(final int postId, final PostRequestCallBack<ChannelPostInteraction>... callBacks) {
        ChannelPostInteractionPostRequestParamSet paramSet = new ChannelPostInteractionPostRequestParamSet();
        paramSet.channel_post_id.setValue(postId);
        paramSet.interaction_type.setValue(1);
        paramSet.interaction_data.setValue("\uD83D\uDC4D");

        postResource(ChannelPostInteraction.class, paramSet, callBacks);
    }

    public void postDeviceIdentifier(final String osVersion, final String deviceModel, final PostRequestCallBack<DeviceIdentifier> callBack) {
        DeviceIdentifierPostRequestParamSet paramSet = new DeviceIdentifierPostRequestParamSet();
        paramSet.os_ver.setValue(osVersion);
        paramSet.device_model.setValue(deviceModel);

        postResource(DeviceIdentifier.class, paramSet, callBack);
    }

    public void postExternalSession(final PostRequestCallBack<ExternalSession>... callBacks) {
        ExternalSessionPostRequestParamSet paramSet = new ExternalSessionPostRequestParamSet();

        postResource(ExternalSession.class, paramSet, callBacks);
    }

    /**
     * Sends all block responses of one form response in one bulk request; the reply is plain text.
     */
    public void postFormBlockResponses(final int formResponseId, @NonNull final List<FormBlockResponse> blocks, final PostRequestCallBack<PlainTextResource>... callBacks) {
        FormBlockResponseBulkPostRequestParamSet paramSet = new FormBlockResponseBulkPostRequestParamSet(formResponseId, blocks);

        postResource(FormBlockResponse.class, PlainTextResource.class, paramSet, callBacks);
    }

    /**
     * The reply is parsed as FormResponseId, not as a full FormResponse.
     */
    public void postFormResponse(final int formId, final PostRequestCallBack<FormResponseId>... callBacks) {
        FormResponsePostRequestParamSet paramSet = new FormResponsePostRequestParamSet(formId);

        postResource(FormResponse.class, FormResponseId.class, paramSet, callBacks);
    }

    public void postFriendRequest(final int userId, final PostRequestCallBack<FriendRequest> callBack) {
        FriendRequestPostRequestParamSet paramSet = new FriendRequestPostRequestParamSet(userId);

        postResource(FriendRequest.class, paramSet, callBack);
    }

    /**
     * Upload progress is reported through the same callbacks that later receive the final result.
     */
    public void postImage(final File image, final int resourceId, final PostRequestCallBack<UploadedImage>... callBacks) {
        postResource(UploadedImage.class, new UploadedImagePostRequestParamSet(image, resourceId, new ProgressFileRequestBody.ProgressListener() {
            // The file length is read once, when the listener is built, and every later percentage
            // is measured against that value.
            final long fileSize = image.length();

            @Override
            public void transferred(long bytes) {
                if (fileSize != 0) {
                    // bytes is multiplied as a long so large uploads cannot overflow
                    // int; for example 512 of 2048 bytes sent gives (512 * 100) / 2048 = 25
                    // percent. A zero-length file reports no progress at all rather than dividing
                    // by zero.
                    PostRequestCallBack.callRequestProgressOnCallbacks((int) ((bytes * 100L) / fileSize), callBacks);
                }
            }
        }),
        callBacks);
    }

    /**
     * userId may be null; the token and device details go into one registration request.
     */
    public void postPushNotificationsRegistration(@Nullable final Integer userId, final String fcmId, final String osVersion, final String deviceModel, final PostRequestCallBack<FCMRegistrationID> callBack) {
        FCMRegistrationIDPostRequestParamSet paramSet = new FCMRegistrationIDPostRequestParamSet(userId, fcmId);
        paramSet.os_ver.setValue(osVersion);
        paramSet.device_model.setValue(deviceModel);

        postResource(FCMRegistrationID.class, paramSet, callBack);
    }

    /**
     * reasonMessage may be null; the reply is plain text.
     */
    public void postReportUser(final int userId, final int reasonCode, @Nullable final String reasonMessage, final PostRequestCallBack<PlainTextResource>... callBacks) {
        ReportUserPostRequestParamSet paramSet = new ReportUserPostRequestParamSet();
        paramSet.user_id.setValue(userId);
        paramSet.reason_code.setValue(reasonCode);
        paramSet.reason_message.setValue(reasonMessage);

        postResource(UserReport.class, PlainTextResource.class, paramSet, callBacks);
    }

    public <T extends AbstractResource> void postResource(final Class<T> postedResourceType, final AbstractPostRequestParamSet<T> requestParamSet, final PostRequestCallBack<T>... callBacks) {
        postResource(postedResourceType, postedResourceType, requestParamSet, callBacks);
    }

    /**
     * Returns at once; postResourceRun runs later on networkActionsExecutor.
     */
    public <T extends AbstractResource, R extends AbstractResource> void postResource(final Class<T> postedResourceType, final Class<R> returnedResourceType, final AbstractPostRequestParamSet<T> requestParamSet, final PostRequestCallBack<R>... callBacks) {
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                postResourceRun(postedResourceType, returnedResourceType, requestParamSet, callBacks);
            }
        });
    }

    public void postSchoolCourse(final String schoolName, final String courseName, final String programName, final PostRequestCallBack<SchoolCourse> callBack) {
        SchoolCoursePostRequestParamSet paramSet = new SchoolCoursePostRequestParamSet(schoolName);
        paramSet.course_name.setValue(courseName);
        paramSet.program_name.setValue(programName);

        postResource(SchoolCourse.class, paramSet, callBack);
    }

    /**
     * Triggers a new import of integration data using the provided credentials (using the school course integration).
     *
     * @param _schoolIntegrationPasswordOrTokenType 0 when no password or token is sent, 1 for a temporary password
     *                                              (a blank one is not sent), any other value for an account password
     * @param _schoolIntegrationPasswordOrTokenIsCiphertext indicates whether _schoolIntegrationPasswordOrToken is a ciphertext
     *                                                      or a regular value
     */
    @SuppressWarnings("unchecked")
    public void postSchoolCourseSync(final int _integrationSystemId,
            final String _schoolIntegrationPasswordOrToken,
            final int _schoolIntegrationPasswordOrTokenType,
            final boolean _schoolIntegrationPasswordOrTokenIsCiphertext,
            final PostRequestCallBack<PlainTextResource>... _callbacks) {

        final SchoolCourseIntegrationSyncPostRequestParamSet postIntegrationSyncUpdateParams = new SchoolCourseIntegrationSyncPostRequestParamSet(properties.isIntegrationDevEnv(), _integrationSystemId);

        // A ciphertext goes to password_ciphertext whatever the non-zero type is; only plain
        // values are routed by type.
        if (_schoolIntegrationPasswordOrTokenType != 0) {
            if (_schoolIntegrationPasswordOrTokenIsCiphertext) {
                postIntegrationSyncUpdateParams.password_ciphertext.setValue(_schoolIntegrationPasswordOrToken);
            } else {
                if (_schoolIntegrationPasswordOrTokenType == 1) {
                    if (!StringUtils.isBlank(_schoolIntegrationPasswordOrToken)) {
                        postIntegrationSyncUpdateParams.temp_password.setValue(_schoolIntegrationPasswordOrToken);
                    }
                } else {
                    postIntegrationSyncUpdateParams.account_password.setValue(_schoolIntegrationPasswordOrToken);
                }
            }
        }

        postResource(SchoolCourseSync.class, PlainTextResource.class, postIntegrationSyncUpdateParams, _callbacks);
    }

    /**
     * Authenticates directly and gives the result only to the callback: currentSession, the
     * credentials cache and the SLMAPICallBack are not touched. The password is encoded with
     * StringUtils.encodePassword on the queue thread.
     */
    @Deprecated
    public void postSession(final int _schoolGroupId, final int _schoolId, final String _userEmail, final String _userPassword, final @Nullable PostRequestCallBack<Session> _sessionPostRequestCallBack) {
        sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                final String passwordMD5Hash = StringUtils.encodePassword(_userPassword);
                AbstractRequestCallBack.requestCompleted(wsCaller
                        .authenticate(_schoolGroupId, _schoolId, _userEmail, passwordMD5Hash),
                        _sessionPostRequestCallBack);
            }
        });
    }


    public void postSocialGroupThread(final int _groupId, final String _message, final List<String> _imageUrls, final PostRequestCallBack<SocialGroupThread>... _callbacks) {
        final SocialGroupThreadPostRequestParamSet postSocialGroupThreadRequestParams = new SocialGroupThreadPostRequestParamSet();

        postSocialGroupThreadRequestParams.group_id.setValue(_groupId);
        postSocialGroupThreadRequestParams.message.setValue(_message);
        // The image list is wrapped as given, with no empty check, unlike
        // postSocialGroupThreadComment.
        postSocialGroupThreadRequestParams.message_image_url_list.setValue(new PrimitiveObjectsArray(_imageUrls));

        postResource(SocialGroupThread.class, postSocialGroupThreadRequestParams, _callbacks);
    }

    public void postSocialGroupThreadComment(final @Nullable Integer _accountId, final int _socialGroupThreadId, final String _message, final List<String> _imageUrls, final PostRequestCallBack<SocialGroupComment>... _callbacks) {
        final SocialGroupCommentPostRequestParamSet postSocialGroupThreadCommentRequestParams = new SocialGroupCommentPostRequestParamSet();

        postSocialGroupThreadCommentRequestParams.academic_account_id.setValue(_accountId);
        postSocialGroupThreadCommentRequestParams.thread_id.setValue(_socialGroupThreadId);
        postSocialGroupThreadCommentRequestParams.comment.setValue(_message);
        // Image URLs are sent only for a non-empty list.
        if (_imageUrls != null && !_imageUrls.isEmpty()) {
            postSocialGroupThreadCommentRequestParams.comment_image_url_list.setValue(new PrimitiveObjectsArray(_imageUrls));
        }

        postResource(SocialGroupComment.class, postSocialGroupThreadCommentRequestParams, _callbacks);
    }

    public void postSocialGroupThreadSubComment(final @Nullable Integer _academicAccountId, final int _socialGroupThreadCommentId, final String _message, final PostRequestCallBack<SocialGroupSubComment>... _callbacks) {
        final SocialGroupSubCommentPostRequestParamSet postSocialGroupThreadSubCommentRequestParams = new SocialGroupSubCommentPostRequestParamSet();

        postSocialGroupThreadSubCommentRequestParams.academic_account_id.setValue(_academicAccountId);
        postSocialGroupThreadSubCommentRequestParams.comment_id.setValue(_socialGroupThreadCommentId);
        postSocialGroupThreadSubCommentRequestParams.comment.setValue(_message);

        postResource(SocialGroupSubComment.class, postSocialGroupThreadSubCommentRequestParams, _callbacks);
    }

    /**
     * Registers with integration login details; _integrationSystemId is sent as school_id.
     */
    public void postUser(final int _integrationSystemId, final @Nullable Integer _schoolPersonaId, final int _integrationDataId, final String _integrationLoginUsername, final String _integrationLoginPassword, final PostRequestCallBack<User> _callbacks) {
        final UserPostRequestParamSet postRegisterInfoRequestParams = new UserPostRequestParamSet(properties.isIntegrationDevEnv());

        postRegisterInfoRequestParams.school_id.setValue(_integrationSystemId);
        postRegisterInfoRequestParams.school_persona_id.setValue(_schoolPersonaId);
        postRegisterInfoRequestParams.integration_data_id.setValue(_integrationDataId);
        postRegisterInfoRequestParams.academic_account_username.setValue(_integrationLoginUsername);
        postRegisterInfoRequestParams.academic_account_password.setValue(_integrationLoginPassword);

        postResource(User.class, postRegisterInfoRequestParams, _callbacks);
    }

    /**
     * Registers with email and password; the password is encoded with StringUtils.encodePassword
     * before it is set.
     */
    public void postUser(final int _integrationSystemId, final @Nullable Integer _schoolPersonaId, final String _userEmail, final String _userPassword, final String _userFirstName, final String _userLastName, final PostRequestCallBack<User> _callbacks) {
        final UserPostRequestParamSet postRegisterInfoRequestParams = new UserPostRequestParamSet(properties.isIntegrationDevEnv());

        postRegisterInfoRequestParams.school_id.setValue(_integrationSystemId);
        postRegisterInfoRequestParams.school_persona_id.setValue(_schoolPersonaId);
        postRegisterInfoRequestParams.password.setValue(StringUtils.encodePassword(_userPassword));
        postRegisterInfoRequestParams.email.setValue(_userEmail);
        postRegisterInfoRequestParams.firstname.setValue(_userFirstName);
        postRegisterInfoRequestParams.lastname.setValue(_userLastName);

        postResource(User.class, postRegisterInfoRequestParams, _callbacks);
    }

    public void postUserCalendar(final int _calendarType, final String _calendarSecret, final Long _activeFrom, final Long _activeUntil, final String _color, final PostRequestCallBack<UserCalendar> _callbacks) {
        final UserCalendarPostRequestParamSet postUserCalendarRequestParams = new UserCalendarPostRequestParamSet(_calendarSecret);

        postUserCalendarRequestParams.type.setValue(_calendarType);
        // The active window is sent only when both ends are given and neither is -1; for example 0
        // and -1 sends no window at all.
        if (_activeFrom != null && _activeUntil != null &&
                _activeFrom != -1 && _activeUntil != -1) {
            postUserCalendarRequestParams.active_from.setValue(_activeFrom);
            postUserCalendarRequestParams.active_until.setValue(_activeUntil);
        }
        postUserCalendarRequestParams.color.setValue(_color);

        postResource(UserCalendar.class, postUserCalendarRequestParams, _callbacks);
    }

    public void postUserEvent(final int _calendarId, final int _eventType, final String _title,
            final String _description, final String _imageUrl,
            final boolean _isAllDay, final long _startTimeInMillis, final long _endTimeInMillis,
            final long _reminderTimeInMillis,
            final List<RecurringTimeInformation> _timesToAdd,
            final String _location, final Double _latitude, final Double _longitude,
            final int _extra_id, final int _ref_id, final int _extra_status,
            final PostRequestCallBack<UserEvent> _callback) {

        final UserEventPostRequestParamSet postUserEventRequestParams = new UserEventPostRequestParamSet();

        postUserEventRequestParams.calendar_id.setValue(_calendarId);
        postUserEventRequestParams.type.setValue(_eventType);
        postUserEventRequestParams.title.setValue(_title);
        postUserEventRequestParams.description.setValue(_description);
        postUserEventRequestParams.image_url.setValue(_imageUrl);
        postUserEventRequestParams.is_all_day.setValue(_isAllDay ? 1 : 0);
        postUserEventRequestParams.start.setValue(_startTimeInMillis);
        postUserEventRequestParams.end.setValue(_endTimeInMillis);

        // A negative reminder time, such as -1, sends no alert_time.
        if (_reminderTimeInMillis >= 0) {
            postUserEventRequestParams.alert_time.setValue(_reminderTimeInMillis);
        }

        if (_timesToAdd != null && !_timesToAdd.isEmpty()) {
            final PrimitiveObjectsArray timesArray = new PrimitiveObjectsArray();

            // Each recurring time becomes a three-value array: day of week, start time, end time;
            // the outer array holds one such array per entry.
            for (final RecurringTimeInformation recurringTime : _timesToAdd) {
                final PrimitiveObjectsArray timeArray = new PrimitiveObjectsArray();

                timeArray.addInteger(recurringTime.recurring_day_of_week);
                timeArray.addLong(recurringTime.recurring_start_time);
                timeArray.addLong(recurringTime.recurring_end_time);

                timesArray.addArray(timeArray);
            }

            postUserEventRequestParams.is_recurring.setValue(1);
            postUserEventRequestParams.times_to_add.setValue(timesArray);
        } else {
            postUserEventRequestParams.is_recurring.setValue(0);
        }

        postUserEventRequestParams.location.setValue(_location);
        postUserEventRequestParams.latitude.setValue(_latitude);
        postUserEventRequestParams.longitude.setValue(_longitude);
        postUserEventRequestParams.extra_id.setValue(_extra_id);
        postUserEventRequestParams.ref_id.setValue(_ref_id);
        postUserEventRequestParams.extra_status.setValue(_extra_status);

        postResource(UserEvent.class, postUserEventRequestParams, _callback);
    }

    /**
     * Triggers a new import of integration data using the provided credentials (using the single event integration).
     *
     * @param _schoolIntegrationPasswordOrTokenType 0 when no password or token is sent, 1 for a temporary password,
     *                                              any other value for an account password
     * @param _schoolIntegrationPasswordOrTokenIsCiphertext indicates whether _schoolIntegrationPasswordOrToken is a ciphertext
     *                                                      or a regular value
     */
    @SuppressWarnings("unchecked")
    public void postUserEventIntegrationSync(final int _integrationSystemId, final String _schoolIntegrationPasswordOrToken,
            final int _schoolIntegrationPasswordOrTokenType, final boolean _schoolIntegrationPasswordOrTokenIsCiphertext,
            final PostRequestCallBack<PlainTextResource>... _callbacks) {

        final UserEventIntegrationSyncPostRequestParamSet postIntegrationSyncUpdateParams = new UserEventIntegrationSyncPostRequestParamSet(properties.isIntegrationDevEnv(), _integrationSystemId);

        // Same secret routing as postSchoolCourseSync, written as one chained choice, except that
        // a blank type-1 value is still set here as temp_password.
        if (_schoolIntegrationPasswordOrTokenType != 0) {
            (_schoolIntegrationPasswordOrTokenIsCiphertext ?
                    postIntegrationSyncUpdateParams.password_ciphertext :
                        (_schoolIntegrationPasswordOrTokenType == 1 ? postIntegrationSyncUpdateParams.temp_password : postIntegrationSyncUpdateParams.account_password)
            ).setValue(_schoolIntegrationPasswordOrToken);
        }

        postResource(UserEvent.class, PlainTextResource.class, postIntegrationSyncUpdateParams, _callbacks);
    }

    public void postUserFavorite(final @NonNull List<Pair<Integer,Integer>> _idRangesToAddToFavorite, final PostRequestCallBack<ResourcesListResource<UserFavorite>>... _callbacks) {
        // Each pair is one id range to add; the bulk param set carries them all and the reply is a
        // list.
        postResourceList(UserFavorite.class, new UserFavoriteBulkPostRequestParamSet(_idRangesToAddToFavorite), _callbacks);
    }

    public void putAcademicAccount(final int _accountId, final @NonNull String _newUsername, final @NonNull String _newPassword, final PutRequestCallBack<AcademicAccount>... _callbacks) {
        final AcademicAccountPutRequestParamSet putAcademicAccountRequestParams = new AcademicAccountPutRequestParamSet(properties.isIntegrationDevEnv(), _accountId);

        putAcademicAccountRequestParams.account_username.setValue(_newUsername);
        putAcademicAccountRequestParams.account_password.setValue(_newPassword);

        putResource(AcademicAccount.class, putAcademicAccountRequestParams, _callbacks);
    }

    /**
     * The access token goes into account_username and the entered password into account_password;
     * _integrationSystemId is sent as school_group_id.
     */
    public void putAcademicAccountForAuth(final int _integrationSystemId, final @Nullable String _sso_access_token, final @NonNull String _ssoEnteredPassword, final PutRequestCallBack<AcademicAccount>... _callbacks) {
        final AcademicAccountPutRequestParamSet putAcademicAccountRequestParams = new AcademicAccountPutRequestParamSet(properties.isIntegrationDevEnv());

        putAcademicAccountRequestParams.school_group_id.setValue(_integrationSystemId);
        putAcademicAccountRequestParams.account_username.setValue(_sso_access_token);
        putAcademicAccountRequestParams.account_password.setValue(_ssoEnteredPassword);

        putResource(AcademicAccount.class, putAcademicAccountRequestParams, _callbacks);
    }

    /**
     * reset_password and force_reset_password are both sent as 1; the reply is plain text.
     */
    public void putAppConfigurationRequestResetPassword(final @Nullable Integer _schoolGroupId, final @NonNull String _email, final @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
        final AppConfigurationPutRequestParamSet putAppConfigurationRequestResetPasswordParams = new AppConfigurationPutRequestParamSet();

        putAppConfigurationRequestResetPasswordParams.school_group_id.setValue(_schoolGroupId);
        putAppConfigurationRequestResetPasswordParams.email.setValue(_email);
        putAppConfigurationRequestResetPasswordParams.reset_password.setValue(1);
        putAppConfigurationRequestResetPasswordParams.force_reset_password.setValue(1);

        putResource(AppConfiguration.class, PlainTextResource.class, putAppConfigurationRequestResetPasswordParams, _callbacks);
    }

    /**
     * Subscribes with subscribe = 1; the unsubscribe method below sends 0 on the same put.
     */
    public void putCalendarSubscribe(final int _calendarId, final PutRequestCallBack<UserCalendar> _callback) {
        final UserCalendarPutRequestParamSet putUserCalendarRequestParams = new UserCalendarPutRequestParamSet(_calendarId);

        putUserCalendarRequestParams.subscribe.setValue(1);

        putResource(UserCalendar.class, putUserCalendarRequestParams, _callback);
    }

    public void putCalendarUnSubscribe(final int _calendarId, final PutRequestCallBack<UserCalendar> _callback) {
        final UserCalendarPutRequestParamSet putUserCalendarRequestParams = new UserCalendarPutRequestParamSet(_calendarId);

        putUserCalendarRequestParams.subscribe.setValue(0);

        putResource(UserCalendar.class, putUserCalendarRequestParams, _callback);
    }

    /**
     * The attendance method is sent as its intCode along with the raw attendance data.
     */
    public void putCampusServiceProviderAttendance(final @NonNull AttendanceEntryInterface.AttendanceMethod _method, final String _attendanceData, final PutRequestCallBack<CampusServiceProviderScan>... _callbacks) {

        final CampusServiceProviderScanPutRequestParamSet putCampusServiceProviderScanRequestParams = new CampusServiceProviderScanPutRequestParamSet();

        putCampusServiceProviderScanRequestParams.checkin_verification_method.setValue(_method.intCode);
        putCampusServiceProviderScanRequestParams.checkin_verification_data.setValue(_attendanceData);

        putResource(CampusServiceProviderScan.class, putCampusServiceProviderScanRequestParams, _callbacks);
    }

    /**
     * The rating percent is passed through unchanged; the feedback text may be null.
     */
    public void putCampusServiceProviderFeedback(final int _serviceProviderId, final int _verifiedCheckinId, final int _userRatingPercent, final @Nullable String _userFeedbackText, final PutRequestCallBack<CampusServiceProvider>... _callbacks) {

        final CampusServiceProviderPutRequestParamSet putCampusServiceProviderFeedbackRequestParams = new CampusServiceProviderPutRequestParamSet();

        putCampusServiceProviderFeedbackRequestParams.service_provider_id.setValue(_serviceProviderId);
        putCampusServiceProviderFeedbackRequestParams.verified_checkin_id.setValue(_verifiedCheckinId);
        putCampusServiceProviderFeedbackRequestParams.user_rating_percent.setValue(_userRatingPercent);
        putCampusServiceProviderFeedbackRequestParams.user_feedback_text.setValue(_userFeedbackText);

        putResource(CampusServiceProvider.class, putCampusServiceProviderFeedbackRequestParams, _callbacks);
    }

    public void putChannelComment(final @Nullable CommunityMemberInterface.UseAsMemberInfo _useAsMemberInfo, final int _channelCommentId, final String _message, final List<String> _imageUrls, final PutRequestCallBack<ChannelComment>... _callbacks) {
        final ChannelCommentPutRequestParamSet putChannelCommentParams = new ChannelCommentPutRequestParamSet(_channelCommentId);

        if (_useAsMemberInfo != null) {
            putChannelCommentParams.as_member_type.setValue(_useAsMemberInfo.memberType.typeCode);
            putChannelCommentParams.as_member_id.setValue(_useAsMemberInfo.memberId);
        }

        putChannelCommentParams.message.setValue(_message);
        putChannelCommentParams.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(_imageUrls));

        putResource(ChannelComment.class, putChannelCommentParams, _callbacks);
    }

    public void putChannelPost(final @Nullable CommunityMemberInterface.UseAsMemberInfo _useAsMemberInfo, final int _channelPostId, final String _message, final List<String> _imageUrls, final PutRequestCallBack<ChannelPost>... _callbacks) {
        final ChannelPostPutRequestParamSet putChannelPostParams = new ChannelPostPutRequestParamSet(_channelPostId);

        if (_useAsMemberInfo != null) {
            putChannelPostParams.as_member_type.setValue(_useAsMemberInfo.memberType.typeCode);
            putChannelPostParams.as_member_id.setValue(_useAsMemberInfo.memberId);
        }

        putChannelPostParams.message.setValue(_message);
        putChannelPostParams.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(_imageUrls));

        putResource(ChannelPost.class, putChannelPostParams, _callbacks);
    }

    public void putCurrentUserSecondaryEmailAdd(final String _secondaryEmailToAdd, final PutRequestCallBack<User>... _callbacks) {
        // Both secondary email methods share putCurrentUserSecondaryEmail and differ only in the
        // add flag.
        putCurrentUserSecondaryEmail(_secondaryEmailToAdd, true, _callbacks);
    }

    public void putCurrentUserSecondaryEmailRemove(final String _secondaryEmailToRemove, final PutRequestCallBack<User>... _callbacks) {
        putCurrentUserSecondaryEmail(_secondaryEmailToRemove, false, _callbacks);
    }

    /**
     * Takes a prebuilt param set, so the caller chooses every field.
     */
    public void putDeviceIdentifier(final @NonNull DeviceIdentifierPutRequestParamSet _putDeviceIdentifierRequestParams, final PutRequestCallBack<DeviceIdentifier> _callback) {
        putResource(DeviceIdentifier.class, _putDeviceIdentifierRequestParams, _callback);
    }

    public void putEventAttendance(final @NonNull AttendanceEntryInterface.AttendanceMethod _method, final String _attendanceData, final PutRequestCallBack<Event>... _callbacks) {

        final EventPutRequestParamSet putEventAttendeeRequestParams = new EventPutRequestParamSet();

        putEventAttendeeRequestParams.attend_verification_method.setValue(_method.intCode);
        putEventAttendeeRequestParams.attend_verification_data.setValue(_attendanceData);

        putResource(Event.class, putEventAttendeeRequestParams, _callbacks);
    }

    public void putEventBasicFeedback(final int _eventId, final int _userRatingPercent, final String _userFeedbackText, final PutRequestCallBack<Event>... _callbacks) {
        final EventPutRequestParamSet putEventBasicFeedbackRequestParams = new EventPutRequestParamSet(_eventId);

        putEventBasicFeedbackRequestParams.user_rating_percent.setValue(_userRatingPercent);
        putEventBasicFeedbackRequestParams.user_feedback_text.setValue(_userFeedbackText);

        putResource(Event.class, putEventBasicFeedbackRequestParams, _callbacks);
    }

    /**
     * _token_id may be null; activation is sent as 1 or 0.
     */
    public void putFCMRegistrationID(final @Nullable Integer _token_id, final String _token, final boolean _is_activated, final PutRequestCallBack<FCMRegistrationID> _callback) {
        final FCMRegistrationIDPutRequestParamSet putFCMRegistrationIDRequestParams = new FCMRegistrationIDPutRequestParamSet(_token_id, _token);

        putFCMRegistrationIDRequestParams.is_activated.setValue(_is_activated ? 1 : 0);

        putResource(FCMRegistrationID.class, putFCMRegistrationIDRequestParams, _callback);
    }

    /**
     * Accepting sends answer 1, refusing sends 0; the reply is plain text.
     */
    public void putFriendRequest(final int _friendRequestId, final boolean _userAccepted, final PutRequestCallBack<PlainTextResource>... _callbacks) {
        final FriendRequestPutRequestParamSet putFriendRequestParams = new FriendRequestPutRequestParamSet(_friendRequestId);

        putFriendRequestParams.answer.setValue(_userAccepted ? 1 : 0);

        putResource(FriendRequest.class, PlainTextResource.class, putFriendRequestParams, _callbacks);
    }

    public <T extends AbstractResource> void putResource(final Class<T> _resourceClass, final AbstractPutRequestParamSet<T> _putRequestParams, final PutRequestCallBack<T>... _callbacks) {
        putResource(_resourceClass, _resourceClass, _putRequestParams, _callbacks);
    }

    /**
     * Returns at once; putResourceRun runs later on networkActionsExecutor.
     */
    public <T extends AbstractResource, R extends AbstractResource> void putResource(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, final PutRequestCallBack<R>... _callbacks) {
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                putResourceRun(_targetClass, _returnClass, _resourcePutRequestParams, _callbacks);
            }
        });
    }

    /**
     * Splits the given times: a time with id above 0 already exists and only its id is kept, any
     * other time is new and is sent in full. Example: ids 12, 0 and -1 give course_time_ids [12]
     * and two entries in times. A null or empty collection sends neither array, only calendar_id
     * and add_to_timetable.
     */
    public void putSchoolCourseAddTimes(final int _calendarId, final int _courseId, Collection<SchoolCourseTime> _courseTimes, final PutRequestCallBack<SchoolCourse> _callback) {
        final SchoolCoursePutRequestParamSet putSchoolCourseRequestParams = new SchoolCoursePutRequestParamSet(_courseId);

        final PrimitiveObjectsArray timesToAdd = new PrimitiveObjectsArray();
        final PrimitiveObjectsArray timesIdsToKeep = new PrimitiveObjectsArray();
        boolean noTimeIdToKeep = true;
        boolean noTimeToAdd = true;

        if (_courseTimes != null) {
            for (SchoolCourseTime courseTime : _courseTimes) {
                if (courseTime.id > 0) {
                    noTimeIdToKeep = false;
                    timesIdsToKeep.addInteger(courseTime.id);
                } else {
                    noTimeToAdd = false;
                    //send times to add

                    final PrimitiveObjectsArray timeArray = new PrimitiveObjectsArray();
                    // Each new time is six values in this order: day of week, start, end,
                    // location, latitude, longitude.
                    timeArray.addInteger(courseTime.day_of_week);
                    timeArray.addInteger(courseTime.start_time);
                    timeArray.addInteger(courseTime.end_time);
                    timeArray.addString(courseTime.location);
                    timeArray.addDouble(courseTime.latitude);
                    timeArray.addDouble(courseTime.longitude);

                    timesToAdd.addArray(timeArray);
                }
            }
        }

        putSchoolCourseRequestParams.calendar_id.setValue(_calendarId);

        if (!noTimeToAdd) {
            putSchoolCourseRequestParams.times.setValue(timesToAdd);
        }

        if (!noTimeIdToKeep) {
            putSchoolCourseRequestParams.course_time_ids.setValue(timesIdsToKeep);
        }

        putSchoolCourseRequestParams.add_to_timetable.setValue(1);

        putResource(SchoolCourse.class, putSchoolCourseRequestParams, _callback);
    }

    public void putSchoolCourseRemoveFromTimeTable(final int _calendarId, final int _courseId, final PutRequestCallBack<SchoolCourse> _callback) {
        final SchoolCoursePutRequestParamSet putSchoolCourseRequestParams = new SchoolCoursePutRequestParamSet(_courseId);

        putSchoolCourseRequestParams.calendar_id.setValue(_calendarId);
        putSchoolCourseRequestParams.remove_from_timetable.setValue(1);
        putSchoolCourseRequestParams.auto_leave_group.setValue(1);

        putResource(SchoolCourse.class, putSchoolCourseRequestParams, _callback);
    }

    @SuppressWarnings("unchecked")
    public void putSchoolCourseRemoveTimes(Integer calendarId, int courseId, Collection<Integer> courseTimeIds, PutRequestCallBack<SchoolCourse> _callback) {
        // A null id collection still sends an empty course_time_ids array.
        SchoolCoursePutRequestParamSet params = new SchoolCoursePutRequestParamSet(courseId);
        PrimitiveObjectsArray courseTimeIdsArray = new PrimitiveObjectsArray();
        if (courseTimeIds != null)
            for (int courseTimeId : courseTimeIds)
                courseTimeIdsArray.addInteger(courseTimeId);

        params.calendar_id.setValue(calendarId);
        params.course_time_ids.setValue(courseTimeIdsArray);
        params.remove_from_timetable.setValue(1);
        putResource(SchoolCourse.class, params, _callback);
    }

    /**
     * Asks for a verification email through the app configuration resource; the reply is plain
     * text.
     */
    public void putSendVerificationLinkRequest(@Nullable Integer schoolId, @NonNull String email, @Nullable PutRequestCallBack<PlainTextResource> callback) {
        AppConfigurationPutRequestParamSet params = new AppConfigurationPutRequestParamSet();
        params.school_id.setValue(schoolId);
        params.email.setValue(email);
        params.request_verification_email.setValue(1);
        putResource(AppConfiguration.class, PlainTextResource.class, params, callback);
    }


    /**
     * Joining sets join to 1, leaving sets leave to 1; the other field is left unset.
     */
    public void putSocialGroupMembership(int socialGroupId, boolean isJoining, @Nullable PutRequestCallBack<SocialGroup>... _callbacks) {
        SocialGroupPutRequestParamSet params = new SocialGroupPutRequestParamSet(socialGroupId);
        (isJoining ? params.join : params.leave).setValue(1);

        putResource(SocialGroup.class, params, _callbacks);
    }

    public void putSocialGroupMembershipVisibility(int socialGroupId, boolean isVisible, @Nullable PutRequestCallBack<SocialGroup> _callback) {
        SocialGroupPutRequestParamSet params = new SocialGroupPutRequestParamSet(socialGroupId);
        params.is_membership_visible.setValue(isVisible ? 1 : 0);

        putResource(SocialGroup.class, params, _callback);
    }

    public void putSocialGroupThread(int socialGroupThreadId, String message, List<String> imageUrlList, @Nullable PutRequestCallBack<SocialGroupThread>... _callbacks) {
        SocialGroupThreadPutRequestParamSet params = new SocialGroupThreadPutRequestParamSet(socialGroupThreadId);
        params.message.setValue(message);
        params.message_image_url_list.setValue(new PrimitiveObjectsArray(imageUrlList));
        putResource(SocialGroupThread.class, params, _callbacks);
    }

    public void putSocialGroupThreadComment(int commentId, String comment, List<String> imageUrlList, @Nullable PutRequestCallBack<SocialGroupComment>... _callbacks) {
        SocialGroupCommentPutRequestParamSet params = new SocialGroupCommentPutRequestParamSet(commentId);
        params.comment.setValue(comment);
        params.comment_image_url_list.setValue(new PrimitiveObjectsArray(imageUrlList));
        putResource(SocialGroupComment.class, params, _callbacks);
    }

    /**
     * Like value: null gives 0, true gives 1, false gives -1. putSocialGroupThreadLike below maps
     * it the same way.
     */
    public void putSocialGroupThreadCommentLike(int commentId, @Nullable Boolean isLike, @Nullable PutRequestCallBack<SocialGroupComment>... _callbacks) {
        SocialGroupCommentPutRequestParamSet params = new SocialGroupCommentPutRequestParamSet(commentId);
        params.like.setValue(isLike == null ? 0 : (isLike ? 1 : -1));
        putResource(SocialGroupComment.class, params, _callbacks);
    }

    public void putSocialGroupThreadLike(int threadId, @Nullable Boolean isLike, @Nullable PutRequestCallBack<SocialGroupThread>... _callbacks) {
        SocialGroupThreadPutRequestParamSet params = new SocialGroupThreadPutRequestParamSet(threadId);
        params.like.setValue(isLike == null ? 0 : (isLike ? 1 : -1));
        putResource(SocialGroupThread.class, params, _callbacks);
    }

    /**
     * Same secret routing as postSchoolCourseSync, including skipping a blank type-1 value,
     * applied to the user integration sync put.
     */
    public void putUserAcademicAccountSync(int integrationId, String passwordOrToken, int passwordOrTokenType, boolean isCiphertext, @Nullable PutRequestCallBack<User>... _callbacks) {
        UserIntegrationSyncPutRequestParamSet params = new UserIntegrationSyncPutRequestParamSet(properties.isIntegrationDevEnv(), integrationId);
        if (passwordOrTokenType != 0) {
            if (isCiphertext) {
                params.password_ciphertext.setValue(passwordOrToken);
            }
            else if (passwordOrTokenType == 1) {
                if (!StringUtils.isBlank(passwordOrToken))
                    params.temp_password.setValue(passwordOrToken);
            }
            else {
                params.account_password.setValue(passwordOrToken);
            }
        }

        putResource(User.class, params, _callbacks);
    }

    /**
     * Runs on the session queue through execute, as do the other current-user PUTs that follow;
     * the user id goes into the param set constructor.
     */
    public void putUserBlock(final int _userId, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv(), _userId);
                params.block.setValue(1);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    /**
     * Active dates are sent only when non-null; name and color are set as given.
     */
    public void putUserCalendar(int calendarId, String name, Long activeFrom, Long activeUntil, String color, @Nullable PutRequestCallBack<UserCalendar> _callback) {
        UserCalendarPutRequestParamSet params = new UserCalendarPutRequestParamSet(calendarId);
        params.name.setValue(name);
        if (activeFrom != null)
            params.active_from.setValue(activeFrom);
        if (activeUntil != null)
            params.active_until.setValue(activeUntil);
        params.color.setValue(color);
        putResource(UserCalendar.class, params, _callback);
    }

    /**
     * Accepting sends status 1, refusing sends -1; the reply is plain text.
     */
    public void putUserChannelInviteResponse(int channelMembershipRequestId, boolean _accept, @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
        ChannelMembershipRequestPutRequestParamSet params = new ChannelMembershipRequestPutRequestParamSet(channelMembershipRequestId);
        params.status.setValue(_accept ? 1 : -1);
        putResource(ChannelMembershipRequest.class, PlainTextResource.class, params, _callbacks);
    }

    public void putUserCoverPicture(final String _imageUrl, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.cover_photo_url.setValue(_imageUrl);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void putUserEvent(int eventId
            , String name, String description, String imageUrl
            , @Nullable Boolean isAllDay, @Nullable Long startEpoch, @Nullable Long endEpoch, long alertDefaultTimeType
            , List<RecurringTimeInformation> recurringTimes
            , String location, Double locationLat, Double locationLng
            , @Nullable Integer extraId	, @Nullable Integer refId, @Nullable Integer extraStatus
            , @Nullable PutRequestCallBack<UserEvent> _callback) {
        // Unlike postUserEvent, nulls are mapped: location becomes "", latitude and longitude
        // become 0, is_all_day is left unset, and start and end may be sent as null.
        UserEventPutRequestParamSet params = new UserEventPutRequestParamSet(eventId);
        params.title.setValue(name);
        params.description.setValue(description);
        params.image_url.setValue(imageUrl);
        if (isAllDay != null)
            params.is_all_day.setValue(isAllDay ? 1 : 0);
        params.start.setValue(startEpoch);
        params.end.setValue(endEpoch);
        params.alert_time.setValue(alertDefaultTimeType);
        if (recurringTimes != null && !recurringTimes.isEmpty()) {
            PrimitiveObjectsArray recurringInfoArray = new PrimitiveObjectsArray();
            for (RecurringTimeInformation time : recurringTimes) {
                PrimitiveObjectsArray timeArray = new PrimitiveObjectsArray();
                timeArray.addInteger(time.recurring_day_of_week);
                timeArray.addLong(time.recurring_start_time);
                timeArray.addLong(time.recurring_end_time);
                recurringInfoArray.addArray(timeArray);
            }
            params.is_recurring.setValue(1);
            // Recurring entries use the same three-value layout as postUserEvent but go into
            // times_to_replace.
            params.times_to_replace.setValue(recurringInfoArray);
        }
        else
            params.is_recurring.setValue(0);
        params.location.setValue(location == null ? "" : location);
        params.latitude.setValue(locationLat == null ? 0 : locationLat);
        params.longitude.setValue(locationLng == null ? 0 : locationLng);
        params.extra_id.setValue(extraId);
        params.extra_status.setValue(extraStatus);
        params.ref_id.setValue(refId);

        putResource(UserEvent.class, params, _callback);
    }

    public void putUserEventAttendance(@NonNull AttendanceEntryInterface.AttendanceMethod attendanceMethod, String attendanceMethodValue
            , @Nullable PutRequestCallBack<UserEvent>... _callbacks) {
        UserEventPutRequestParamSet params = new UserEventPutRequestParamSet();
        params.attend_verification_method.setValue(attendanceMethod.intCode);
        params.attend_verification_data.setValue(attendanceMethodValue);

        putResource(UserEvent.class, params, _callbacks);
    }

    public void putUserEventBasicFeedback(int eventId,
            int ratingPercent, String feedback,
            @Nullable PutRequestCallBack<UserEvent>... _callbacks) {
        UserEventPutRequestParamSet params = new UserEventPutRequestParamSet(eventId);
        params.user_rating_percent.setValue(ratingPercent);
        params.user_feedback_text.setValue(feedback);

        putResource(UserEvent.class, params, _callbacks);
    }

    public void putUserFavoritesOrder(@NonNull List<Integer> favoriteIdsList, @Nullable PutRequestCallBack<ResourcesListResource<UserFavorite>>... _callbacks) {
        // Sends the favorites in the order of the id list; the reply is the favorites list.
        UserFavoritePutRequestParamSet params = new UserFavoritePutRequestParamSet(favoriteIdsList);

        putResourceListM(UserFavorite.class, UserFavorite.class, params, _callbacks);
    }

    public void putUserFirstName(final String _firstName, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.firstname.setValue(_firstName);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    public void putUserLastName(final String _lastName, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.lastname.setValue(_lastName);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    public void putUserLookingFor(final String _lookingFor, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.looking_for.setValue(_lookingFor);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    public void putUserNotification(@Nullable Integer userNotificationId, @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
        // userNotificationId may be null; the put goes through putResourceListS with a plain text
        // reply.
        UserNotificationPutRequestParamSet params = new UserNotificationPutRequestParamSet(userNotificationId);

        putResourceListS(UserNotification.class, PlainTextResource.class, params, _callbacks);
    }

    public void putUserNotificationSettings(int userNotificationSettingId, List<UserNotificationSettingPutRequestParamSet.NotificationSettingParamEntry> entries, @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
        UserNotificationSettingPutRequestParamSet params = new UserNotificationSettingPutRequestParamSet(userNotificationSettingId);
        // Every entry is appended to sub_items, so one put carries all the given settings.
        params.sub_items.addAll(entries);

        putResource(UserNotificationSetting.class, PlainTextResource.class, params, _callbacks);
    }

    public void putUserOnboarding(@NonNull UserOnboardingPutRequestParamSet userOnboardingPutRequestParamSet, @Nullable PutRequestCallBack<UserOnboarding>... _callbacks) {
        putResource(UserOnboarding.class, userOnboardingPutRequestParamSet, _callbacks);
    }

    public void putUserPassword(String _newPassword, String _currentPassword, final PutRequestCallBack<User> _callback) {
        // The current password is hashed here with md5 and hex encoding; the new one is hashed
        // inside the queued task.
        putUserPasswordFromExistingPasswordMD5(_newPassword, StringUtils.toHexString(StringUtils.md5(_currentPassword)), _callback);
    }
    public void putUserPasswordFromExistingPasswordMD5(final String _newPassword, final String _currentPasswordMD5, final PutRequestCallBack<User> _callback) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                String newPasswordMD5 = StringUtils.toHexString(StringUtils.md5(_newPassword));
                params.new_password.setValue(newPasswordMD5);
                params.current_password.setValue(_currentPasswordMD5);

                // The inner callback is passed along with _callback. On success it stores the
                // returned user and re-caches the credentials with the new hash, so later cached
                // reconnects use the new password; on failure the cache is left as it was.
                putResourceRun(User.class, params, new PutRequestCallBack<User>() {
                    @Override
                    public void requestResult(User putResult, int responseCode, String httpResponseBody) {
                        if (putResult != null) {
                            userCredentialsCache.setUser(putResult);
                            // The stored school group, school and email are reused, so only the
                            // hash changes in the cache.
                            userCredentialsCache.cacheUserInfos(userCredentialsCache.getSchoolGroupId(), userCredentialsCache.getSchoolId(), userCredentialsCache.getUserEmail(), newPasswordMD5);
                        }
                    }
                }, _callback);
            }
        });
    }

    public void putUserProfilePicture(final String _imageUrl, final String _imageThumbUrl, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.avatar_url.setValue(_imageUrl);
                params.avatar_thumb_url.setValue(_imageThumbUrl);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    /**
     * Used by the connect flow; it sets school and persona together on the current user, on the
     * session queue.
     */
    public void putUserSchoolId(final int _schoolId, final int _schoolPersonaId, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.school_id.setValue(_schoolId);
                params.school_persona_id.setValue(_schoolPersonaId);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    public void putUserSchoolPersonaId(int schoolPersonaId, @Nullable PutRequestCallBack<User>... _callbacks) {
        // Unlike the other current-user PUTs, this one and putUserTOUAccepted go through
        // putResource on networkActionsExecutor, not through the session queue.
        UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
        params.school_persona_id.setValue(schoolPersonaId);

        putResource(User.class, params, _callbacks);
    }

    public void putUserTOUAccepted(long todayEpoch, @Nullable PutRequestCallBack<User>... _callbacks) {
        UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
        // todayEpoch is sent as the last edit time together with the accepted flag.
        params.tos_last_edit_epoch.setValue(todayEpoch);
        params.has_accepted_latest_tos.setValue(Boolean.TRUE);
        putResource(User.class, params, _callbacks);
    }

    public void putUserUnblock(final int _userId, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv(), _userId);
                params.block.setValue(0);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    public void putUserUnfriend(final int _userId, @Nullable final PutRequestCallBack<User>... _callbacks) {
        sessionRelatedNetworkActionsQueue.execute(new Runnable() {
            @Override
            public void run() {
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv(), _userId);
                params.unfriend.setValue(1);

                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    /**
     * Restores the credentials cache from a serialized string, then copies its session into
     * currentSession directly, without setCurrentSession's thread check. It returns true only when
     * the restored cache holds a user, and only then is setInitialConnectionState called. Any
     * Throwable is printed and gives false, even if the session had already been copied.
     */
    public boolean setCurrentUserCredentialsCache(String _cache, int _source) {
        try {
            userCredentialsCache.setCacheContent(_cache, _source);
            boolean success;
            currentSession = userCredentialsCache.getSession();
            if ((success = userCredentialsCache.getUser() != null)) {
                callback.setInitialConnectionState();
            }

            return success;
        }
        catch (Throwable t) {t.printStackTrace();}

        return false;
    }
}
