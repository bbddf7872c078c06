package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.cache.UserCredentialsCache;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.AppEvent;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.ChannelPostInteraction;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.DeviceIdentifier;
import com.jalladex.studentlifemobileapi.resource.ExternalSession;
import com.jalladex.studentlifemobileapi.resource.FCMRegistrationID;
import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponseId;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.PaginatedResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.UploadedImage;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.UserCurriculum;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.UserFinance;
import com.jalladex.studentlifemobileapi.resource.UserNotification;
import com.jalladex.studentlifemobileapi.resource.UserNotificationCategory;
import com.jalladex.studentlifemobileapi.resource.UserNotificationSetting;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.UserReport;
import com.jalladex.studentlifemobileapi.resource.request.callback.RequestBatchCallBack;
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
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SchoolCoursePostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.UploadedImagePostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.AbstractUserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserChatMessageGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserCurriculumGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserFavoriteGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserFinanceGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationCategoryGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserNotificationSettingGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserOnboardingGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;

import java.io.File;
import java.util.List;

import strings.StringUtils;

import concurrent.ActionExecutorThread;
import concurrent.ActionQueue;

import ranges.Range;

public class SLMAPIBridge {
    
    private final UserCredentialsCache userCredentialsCache = new UserCredentialsCache();
    
    /**
     * Null while no session is held; isSessionValid relies on this.
     */
    @Nullable
    Session currentSession = null;
    
    /**
     * Session-related actions and ordinary queries run on separate channels: this queue for
     * session work, the executor thread for requests.
     */
    private final ActionQueue sessionRelatedNetworkActionsQueue = new ActionQueue("SLMAPIB-session-queue");
    final ActionExecutorThread networkActionsExecutor = new ActionExecutorThread("SLMAPIB-query-executor-thread");

    private final SLMAPIBridgeProperties properties;
    
    /**
     * Loads a complete list by requesting it in slices. Subclasses fetch one start..end slice and
     * report it through generalCallBack.
     */
    public abstract static class FullResourceListFetcher<R extends AbstractResource> {
    
        private static final int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;
    
        public abstract void getResourceList(final int start, final int end, final GetRequestCallBack<ResourcesListResource<R>> generalCallBack);
    }
    
    public void getUserChannelInvites(final GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>> callBack) {
        getFullResourceList(new FullResourceListFetcher<ChannelMembershipRequest>() {
            @Override
            public void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>> generalCallBack) {
                // The single callback is wrapped in an array to match the array parameter.
                SLMAPIBridge.fetchChannelMembershipRequests(SLMAPIBridge.this, start, end, new GetRequestCallBack[]{generalCallBack});
            }
        },
        callBack);
    }
    
    public void getUserChannels(final GetRequestCallBack<ResourcesListResource<Channel>> callBack) {
        getFullResourceList(new FullResourceListFetcher<Channel>() {
            @Override
            public void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<Channel>> generalCallBack) {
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
    
    public void getUserEvent(final boolean fullEvent, final int eventId, final GetRequestCallBack<UserEvent>... callBacks) {
        UserEventGetRequestParamSet requestParamSet = new UserEventGetRequestParamSet(fullEvent);
        requestParamSet.event_id.setValue(eventId);
        
        getResource(UserEvent.class, requestParamSet, callBacks);
    }
    
    public void getUserEventVerifiedAttended(final int start, final int end, final GetRequestCallBack<ResourcesListResource<UserEvent>>... callBacks) {
        UserEventGetRequestParamSet requestParamSet = new UserEventGetRequestParamSet();
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        // Both filters apply together: only attended events that are verified and have no feedback
        // yet.
        requestParamSet.verified_attended_only.setValue(1);
        requestParamSet.no_feedback_only.setValue(1);
        
        getResourceList(UserEvent.class, requestParamSet, callBacks);
    }
    
    public void getUserEventsForCalendarId(final Integer nextOrPreviousPageType, final int calendarId, final int start, final int end, final long paramTime, final GetRequestCallBack<ResourcesListResource<UserEvent>> callBack) {
        // Only whether a page type was given matters. Its value is passed in but not otherwise
        // used.
        UserEventGetRequestParamSet requestParamSet = new UserEventGetRequestParamSet(nextOrPreviousPageType != null);
        requestParamSet.start_end.setValue(new Range<Integer>(start, end));
        requestParamSet.calendar_id.setValue(calendarId);
        requestParamSet.start.setValue(paramTime);
        // Long.MAX_VALUE leaves the time window open-ended, so every event from paramTime onward
        // is eligible.
        requestParamSet.end.setValue(Long.MAX_VALUE);

        getResourceList(UserEvent.class, requestParamSet, callBack);
    }
    
    public void getUserFavorites(final boolean all, final GetRequestCallBack<ResourcesListResource<UserFavorite>>... callBacks) {
        UserFavoriteGetRequestParamSet requestParamSet = new UserFavoriteGetRequestParamSet();
        // When all is false the parameter is left unset rather than being sent as 0.
        if (all) {
            requestParamSet.all.setValue(1);
        }
        
        getResourceList(UserFavorite.class, requestParamSet, callBacks);
    }
    
    public void getUserFinance(final GetRequestCallBack<UserFinance>... callBacks) {
        UserFinanceGetRequestParamSet requestParamSet = new UserFinanceGetRequestParamSet();
        
        getResource(UserFinance.class, requestParamSet, callBacks);
    }
    
    public void getUserFriends(final int logInUserId, final int otherUserId, final int start, final int end, final GetRequestCallBack<ResourcesListResource<User>> callBack) {
        AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());

        // Asking for one's own friends is a paged list query. Asking for another user's friends
        // fetches that user with the friend list embedded. The two branches use different
        // parameters for the same start and end values.
        if (logInUserId == otherUserId) {
            requestParamSet.start_end.setValue(new Range<Integer>(start, end));            
            requestParamSet.friends_only.setValue(1);
            
            getResourceList(User.class, requestParamSet, callBack);
        }
        else {
            requestParamSet.user_id.setValue(otherUserId);
            requestParamSet.with_friends.setValue(1);
            // Here start and end go into separate start and end parameters, not into the start_end
            // range used by the other branch.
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
                    
                    // Every outcome reaches callBack, including a missing user or missing friend
                    // list, in which case the resource is null. The raw HTTP response and session
                    // id from the user request are kept on the rewrapped result.
                    RequestBatchCallBack.callRequestCompletedOnCallbacks(new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(resourceList, slmapiRequestResult.rawHttpResponse, slmapiRequestResult.sessionId), callBack); 
                }
            });
        }
    }
    
    public void getUserFromId(final int otherUserId, final GetRequestCallBack<User> callBack) {
        final AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());
        requestParamSet.user_id.setValue(otherUserId);
        // The user is always requested with the friend list included.
        requestParamSet.with_friends.setValue(1);
        
        getResource(User.class, requestParamSet, callBack); 
    }
    
    public void getUserListFromName(final String name, final int resultCount, final GetRequestCallBack<ResourcesListResource<User>> callBack) {
        final AbstractUserGetRequestParamSet requestParamSet = new UserGetRequestParamSet(properties.isIntegrationDevEnv());
        requestParamSet.name.setValue(name);
        // The range always starts at 1, and resultCount is passed as its end.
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
        * Both the email and the password hash must be cached. Either alone counts as no
        * credentials.
        */
       public boolean hasLoginCredentials() {
        return (userCredentialsCache.getUserEmail() != null) && (userCredentialsCache.getUserPasswordMD5Hash() != null);
    }
    
    /**
     * This only checks that a session object is held. Nothing here checks expiry.
     */
    boolean isSessionValid() {
       return (currentSession != null);
    }
    
    /**
     * Stops both the query executor and the session queue.
     */
    public void kill() {
        networkActionsExecutor.shutdown();
        sessionRelatedNetworkActionsQueue.shutdown();
    }
    
    /**
     * Logout goes through the session queue, not the query executor, so it is ordered with other
     * session-related actions instead of racing them. processQueue is what starts the queued work.
     */
    public void logout() {
        sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
            @Override
            public void run() {               
                SLMAPIBridge.forwardLogoutRun(SLMAPIBridge.this); 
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
     * The server replies with plain text rather than an AppEvent resource, so the two-type
     * postResource is used.
     */
    public void postAppEventBatch(final int deviceIdentifier, @NonNull final AppEventPostRequestParamSet.AppEventPostBatchedParams appEventPostBatchedParams, final List<AppEvent> appEvents, final PostRequestCallBack<PlainTextResource> postCallBack) {
        AppEventPostRequestParamSet paramSet = new AppEventPostRequestParamSet(appEventPostBatchedParams);
        paramSet.device_identifier.setValue(deviceIdentifier);
        paramSet.setAppEventsList(appEvents);
        
        postResource(AppEvent.class, PlainTextResource.class, paramSet, postCallBack);
    }
    
    public void postChannelComment(@Nullable final CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, final int channelId, final int postId, final String message, final List<String> imageUrls, final PostRequestCallBack<ChannelComment>... callBacks) {
        ChannelCommentPostRequestParamSet paramSet = new ChannelCommentPostRequestParamSet();
        
        // The as_member parameters are set only when acting as another member. With null they stay
        // unset and the post is made as the logged-in user.
        if (useAsMemberInfo != null) {
            paramSet.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            paramSet.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        
        paramSet.channel_id.setValue(channelId);
        paramSet.parent_post_id.setValue(postId);
        paramSet.message.setValue(message);
        // The URL list is converted into the array form the image_list parameter takes.
        paramSet.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(imageUrls));
        
        postResource(ChannelComment.class, paramSet, callBacks);
    }
    
    public void postChannelMembershipRequest(final int channelId, final PostRequestCallBack<PlainTextResource>... callBacks) {
        // The membership request reply is read as plain text.
        postResource(ChannelMembershipRequest.class, PlainTextResource.class, new ChannelMembershipRequestPostRequestParamSet(channelId), callBacks);
    }
    
    public void postChannelPost(@Nullable final CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, final int channelId, final String message, final List<String> imageUrls, final PostRequestCallBack<ChannelPost>... callBacks) {
        ChannelPostPostRequestParamSet paramSet = new ChannelPostPostRequestParamSet();
        paramSet.channel_id.setValue(channelId);
        
        if (useAsMemberInfo != null) {
            paramSet.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            paramSet.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        
        // A parent post id of 0 makes this a top-level post. Comments set it to the id of the post
        // they reply to.
        paramSet.parent_post_id.setValue(0);
        
        // A null or empty message is sent as an empty string, so the message parameter is always
        // set on a post, even for image-only posts.
        if (StringUtils.isNullOrEmpty(message)) {
            paramSet.message.setValue("");
        }
        else {
            paramSet.message.setValue(message);
        }
        
        paramSet.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(imageUrls));
        
        postResource(ChannelPost.class, paramSet, callBacks);
    }
    
    public void postChannelPostFlag(final int postId, final PostRequestCallBack<ChannelPostInteraction>... callBacks) {
        ChannelPostInteractionPostRequestParamSet paramSet = new ChannelPostInteractionPostRequestParamSet();
        paramSet.channel_post_id.setValue(postId);
        // Interaction type 2 is used for flags and 1 for likes. Only likes send interaction_data.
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
    
    public void postFormBlockResponses(final int formResponseId, @NonNull final List<FormBlockResponse> blocks, final PostRequestCallBack<PlainTextResource>... callBacks) {
        FormBlockResponseBulkPostRequestParamSet paramSet = new FormBlockResponseBulkPostRequestParamSet(formResponseId, blocks);
        
        // The bulk reply is plain text, not a FormBlockResponse.
        postResource(FormBlockResponse.class, PlainTextResource.class, paramSet, callBacks);
    }
    
    public void postFormResponse(final int formId, final PostRequestCallBack<FormResponseId>... callBacks) {
        FormResponsePostRequestParamSet paramSet = new FormResponsePostRequestParamSet(formId);
        
        // The server answers with a FormResponseId rather than a full FormResponse.
        postResource(FormResponse.class, FormResponseId.class, paramSet, callBacks);
    }
    
    public void postFriendRequest(final int userId, final PostRequestCallBack<FriendRequest> callBack) {
        FriendRequestPostRequestParamSet paramSet = new FriendRequestPostRequestParamSet(userId);
        
        postResource(FriendRequest.class, paramSet, callBack);
    }
    
    public void postImage(final File image, final int resourceId, final PostRequestCallBack<UploadedImage>... callBacks) {
        postResource(UploadedImage.class, new UploadedImagePostRequestParamSet(image, resourceId, new ProgressFileRequestBody.ProgressListener() {
            // The size is read once, when the listener is built, so the percentage is measured
            // against the file as it was at that moment. File.length() returns 0 for a missing
            // file, which suppresses progress reports.
            final long fileSize = image.length();
            
            @Override
            public void transferred(long num) {
                if (fileSize != 0) {
                    // num is widened to long before multiplying so large uploads cannot overflow
                    // int; for example 512 of 2048 bytes sent gives (512 * 100) / 2048 = 25
                    // percent. A zero-length file reports no progress at all rather than dividing
                    // by zero.
                    PostRequestCallBack.callRequestProgressOnCallbacks((int) ((num * 100L) / fileSize), callBacks);
                }
            }
        }),
        callBacks);
    }
    
    public void postPushNotificationsRegistration(@Nullable final Integer userId, final String fcmId, final String osVersion, final String deviceModel, final PostRequestCallBack<FCMRegistrationID> callBack) {
        // userId may be null. The registration is still posted with the FCM id and device details.
        FCMRegistrationIDPostRequestParamSet paramSet = new FCMRegistrationIDPostRequestParamSet(userId, fcmId);
        paramSet.os_ver.setValue(osVersion);
        paramSet.device_model.setValue(deviceModel);
        
        postResource(FCMRegistrationID.class, paramSet, callBack);
    }
    
    public void postReportUser(final int userId, final int reasonCode, @Nullable final String reasonMessage, final PostRequestCallBack<PlainTextResource>... callBacks) {
        ReportUserPostRequestParamSet paramSet = new ReportUserPostRequestParamSet();
        paramSet.user_id.setValue(userId);
        paramSet.reason_code.setValue(reasonCode);
        // reasonMessage may be null and is passed through unchanged.
        paramSet.reason_message.setValue(reasonMessage);
        
        postResource(UserReport.class, PlainTextResource.class, paramSet, callBacks);
    }
    
    /**
     * Use this overload when the server returns the same resource type that was posted. Otherwise
     * use the two-type overload below.
     */
    public <T extends AbstractResource> void postResource(final Class<T> postedResourceType, final AbstractPostRequestParamSet<T> requestParamSet, final PostRequestCallBack<T>... callBacks) {
        postResource(postedResourceType, postedResourceType, requestParamSet, callBacks);
    }
    
    /**
     * Work is handed to the query executor thread, and this method returns at once. Callers must
     * not expect a result when it returns; all results arrive through callBacks.
     */
    public <T extends AbstractResource, R extends AbstractResource> void postResource(final Class<T> postedResourceType, final Class<R> returnedResourceType, final AbstractPostRequestParamSet<T> requestParamSet, final PostRequestCallBack<R>... callBacks) {
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SLMAPIBridge.forwardPostResourceRun(SLMAPIBridge.this, postedResourceType, returnedResourceType, requestParamSet, callBacks);
            }
        });
    }

    public void postSchoolCourse(final String schoolName, final String courseName, final String programName, final PostRequestCallBack<SchoolCourse> callBack) {
        SchoolCoursePostRequestParamSet paramSet = new SchoolCoursePostRequestParamSet(schoolName);
        paramSet.course_name.setValue(courseName);
        paramSet.program_name.setValue(programName);
        
        postResource(SchoolCourse.class, paramSet, callBack);
    }
    
}
