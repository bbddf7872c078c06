package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;
import com.jalladex.studentlifemobileapi.cache.UserCredentialsCache;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.CampusServiceProvider;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.Grade;
import com.jalladex.studentlifemobileapi.resource.PaginatedResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.SimpleUser;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.callback.RequestBatchCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.AbstractDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.SessionDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.AbstractPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AbstractPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.AbstractGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CampusServiceProviderGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelMembershipRequestGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.GradeGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolPersonaGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SimpleUserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UnifiedAttendanceLogRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserCalendarGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import java.util.Set;

import utils.StringUtils;

import threading.QueryExecutor;
import threading.SessionQueue;

import structures.Range;

/**
 * Bridge between the app and the SLM web service. Requests run off the caller's thread, on either
 * the session queue or the query executor, and report back through the SLMAPICallBack given at
 * construction.
 */
public class SLMAPIBridge {

    /**
     * Retry cooldowns, final and package-private. The 503 cooldown (1000) is twice the
     * network-error one (500).
     */
    static final long AFTER_503_ERROR_RETRY_COOLDOWN = 1000l;
    static final long AFTER_NETWORK_ERROR_RETRY_COOLDOWN = 500l;

    /**
     * Public, static and mutable, so a change applies to every bridge in the process, not just one
     * instance.
     */
    public static int ON_REQUEST_FAIL_ATTEMPTS_NUMBER = 5;

    /**
     * Read once in the constructor. Replacing it only affects bridges built afterwards; existing
     * ones keep the caller they already made.
     */
    public static WebServiceCallerBuilder WEBSERVICE_CALLER_BUILDER = new WebServiceCallerBuilder() {
        @Override
        public SLMAPIWebServiceCaller buildWebServiceCaller(SLMAPIBridgeProperties properties) {
            return new SLMAPIWebServiceCaller(properties);
        }
    };

    public static abstract class WebServiceCallerBuilder {
        public abstract SLMAPIWebServiceCaller buildWebServiceCaller(SLMAPIBridgeProperties properties);
    }

    /**
     * One cache per bridge. The cached credentials feed reconnects, and the cached user is
     * refreshed on each successful user fetch.
     */
    private final UserCredentialsCache userCredentialsCache = new UserCredentialsCache();

    private final SLMAPIWebServiceCaller wsCaller;

    /**
     * Null means no session. Cleared before every cached-credentials reconnect and on logout.
     */
    @Nullable
    Session currentSession = null;

    /**
     * Session-related work, such as current-user updates, goes on this queue; generic posts and
     * puts go on the executor below.
     */
    private final SessionQueue sessionRelatedNetworkActionsQueue = new SessionQueue("SLMAPIB-session-queue");
    final QueryExecutor networkActionsExecutor = new QueryExecutor("SLMAPIB-query-executor-thread");

    SLMAPICallBack callback;


    private final SLMAPIBridgeProperties properties;


    /**
     * The web service caller is built before the callback check, so a null callback throws only
     * after the builder has already run.
     */
    public SLMAPIBridge(SLMAPIBridgeProperties properties, SLMAPICallBack _callback) {
        this.properties = properties;

        this.wsCaller = WEBSERVICE_CALLER_BUILDER.buildWebServiceCaller(properties);


        if (_callback == null) throw new RuntimeException("Callback cannot be null");
        this.callback = _callback;
    }

    /**
     * Blocking: runs the connect attempt on the calling thread. Does nothing when no login
     * credentials are cached, and in that case leaves currentSession untouched.
     */
    private void connectFromCachedCredentialsBlockingRun() {
        if (!hasLoginCredentials()) {
            return;
        }

        // Cleared first, so after this call a session exists only if runAttemptConnect set a new
        // one.
        setCurrentSession(null);

        runAttemptConnect(
                userCredentialsCache.getSchoolGroupId(),
                userCredentialsCache.getSchoolId(),
                null,
                userCredentialsCache.getUserEmail(),
                userCredentialsCache.getUserPasswordMD5Hash());
    }

    /**
     * The resource class serves as both the target and the response type, since a delete returns
     * the resource it removed.
     */
    private <T extends AbstractResource> void deleteResourceRun(Class<T> resourceClass, final AbstractDeleteRequestParamSet<T> _resourceDeleteRequestParams, DeleteRequestCallBack<T>... _callbacks) {
        new SLMAPIRequestProcess<T, T>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<T> performRequest(String _requestURL, Class<T> responseClass) {
                return wsCaller.deleteResource(_requestURL, _resourceDeleteRequestParams);
            }
        }.runRequestProcess(resourceClass, resourceClass, _resourceDeleteRequestParams, new RequestBatchCallBack<DeleteRequestCallBack<T>>(_callbacks));
    }

    private void getAttendedEventsForStoreId(int _storeId, int _start, int _end, GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>>... _callbacks) {
        UnifiedAttendanceLogRequestParamSet params = new UnifiedAttendanceLogRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        // The attendance type is fixed to campus events; the store id is sent as parent_id.
        params.attendance_type.setValue(UnifiedAttendanceLog.UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_CAMPUS_EVENT.resourcePath);
        params.parent_id.setValue(_storeId);
        getResourceList(UnifiedAttendanceLog.class, params, _callbacks);
    }

    /**
     * Only attended providers are requested (verified_attended_only = 1). _start and _end are not
     * sent.
     */
    private void getAttendedServiceProvidersByServiceId(int _serviceId, int _start, int _end, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> _callback) {
        CampusServiceProviderGetRequestParamSet params = new CampusServiceProviderGetRequestParamSet();
        params.campus_service_id.setValue(_serviceId);
        params.verified_attended_only.setValue(1);
        getResourceList(CampusServiceProvider.class, params, _callback);
    }

    private void getChannelMembershipRequests(int _start, int _end, GetRequestCallBack<ResourcesListResource<ChannelMembershipRequest>>... _callbacks) {
        ChannelMembershipRequestGetRequestParamSet params = new ChannelMembershipRequestGetRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        // Both flags are fixed to 1 for every call; callers cannot vary them.
        params.self_only.setValue(1);
        params.request_type.setValue(1);
        getResourceList(ChannelMembershipRequest.class, params, _callbacks);
    }

    private void getCompletedForms(int _start, int _end, @Nullable Integer _formCategoryCode, @Nullable Integer _formXCategoryCode, GetRequestCallBack<ResourcesListResource<Form>>... _callbacks) {
        FormGetRequestParamSet params = new FormGetRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        params.has_completed.setValue(1);
        // A null category code leaves that filter unset rather than sending an empty value. Codes
        // are sent as decimal strings, e.g. 12 becomes "12".
        if (_formCategoryCode != null) {
            params.form_categories.setValue(Integer.toString(_formCategoryCode));
        }
        if (_formXCategoryCode != null) {
            params.x_form_categories.setValue(Integer.toString(_formXCategoryCode));
        }

        getResourceList(Form.class, params, _callbacks);
    }

    /**
     * Wraps the caller's callbacks so a fetched user is cached before they run.
     */
    private void getCurrentUserRun(final GetRequestCallBack<User>... _callbacks) {
        getResourceRun(User.class, new UserGetRequestParamSet(properties.isIntegrationDevEnv()), new GetRequestCallBack<User>() {
            @Override
            protected void requestResult(@NonNull SLMAPIRequestResult<User> _requestResult) {
                // A failed fetch (null resource) keeps whatever user was cached before; the result
                // is still forwarded unchanged below.
                if (_requestResult.resource != null) {
                    userCredentialsCache.setUser(_requestResult.resource);
                }
                RequestBatchCallBack.callRequestCompletedOnCallbacks(_requestResult, _callbacks);
            }
        });
    }

    private void getGrades(@NonNull Set<Integer> _courseIds, int _start, int _end, GetRequestCallBack<ResourcesListResource<Grade>>... _callbacks) {
        GradeGetRequestParamSet params = new GradeGetRequestParamSet();
        params.start_end.setValue(new Range<>(_start, _end));
        // All ids go out as one joined string. Being a Set, it cannot hold duplicates, and the
        // order follows the set's iteration order.
        params.course_ids.setValue(StringUtils.join(_courseIds));
        getResourceList(Grade.class, params, _callbacks);
    }

    private <T extends AbstractResource, R extends AbstractResource> void getPaginatedResourceListRun(Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams, GetRequestCallBack<PaginatedResourcesListResource<R>>... _callbacks) {
        // Resets the completed flag on the given callbacks before the request starts, so a
        // callback object used in an earlier request can be completed again.
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        // Null is passed as the response class because a parameterized type like
        // PaginatedResourcesListResource<R> has no Class literal under erasure. The element class
        // reaches the caller through _returnClass instead.
        new SLMAPIRequestProcess<T, PaginatedResourcesListResource<R>>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<PaginatedResourcesListResource<R>> performRequest(String _requestURL, Class<PaginatedResourcesListResource<R>> responseClass) {
                return wsCaller.getPaginatedResourceList(_requestURL, _returnClass, _resourceGetRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourceGetRequestParams, new RequestBatchCallBack<GetRequestCallBack<PaginatedResourcesListResource<R>>>(_callbacks));
    }

    private <T extends AbstractResource, R extends AbstractResource> void getResourceListRun(Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams, final GetRequestCallBack<ResourcesListResource<R>>... _callbacks) {
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        // As with the paginated variant, the list wrapper has no Class literal, so null goes to
        // runRequestProcess and _returnClass carries the element type.
        new SLMAPIRequestProcess<T, ResourcesListResource<R>>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<ResourcesListResource<R>> performRequest(String _requestURL, Class<ResourcesListResource<R>> responseClass) {
                return wsCaller.getResourceList(_requestURL, _returnClass, _resourceGetRequestParams);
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
            // Unlike the list variants, this one uses the responseClass it is handed, which is the
            // _returnClass passed to runRequestProcess below.
            @NonNull
            @Override
            protected SLMAPIRequestResult<R> performRequest(String _requestURL, Class<R> responseClass) {
                return wsCaller.getResource(_requestURL, responseClass, _resourceGetRequestParams);
            }
        }.runRequestProcess(_targetClass, _returnClass, _resourceGetRequestParams, new RequestBatchCallBack<GetRequestCallBack<R>>(_callbacks));
    }

    private void getSchoolPersona(int _schoolId, int _start, int _end, GetRequestCallBack<ResourcesListResource<SchoolPersona>>... _callbacks) {
        SchoolPersonaGetRequestParamSet params = new SchoolPersonaGetRequestParamSet();

        params.school_id.setValue(_schoolId);
        params.start_end.setValue(new Range<>(_start, _end));

        getResourceList(SchoolPersona.class, params, _callbacks);
    }

    /**
     * Only the paging range is set; no other filter narrows the calendars.
     */
    private void getUserCalendars(int _start, int _end, GetRequestCallBack<ResourcesListResource<UserCalendar>> _callback) {
        UserCalendarGetRequestParamSet params = new UserCalendarGetRequestParamSet();

        params.start_end.setValue(new Range<>(_start, _end));

        getResourceList(UserCalendar.class, params, _callback);
    }

    private void getUserEvents(int _start, int _end, GetRequestCallBack<ResourcesListResource<UserEvent>> _callback) {
        UserEventGetRequestParamSet params = new UserEventGetRequestParamSet();

        params.start_end.setValue(new Range<>(_start, _end));
        // start and end cover 0 through Long.MAX_VALUE, so no time bound narrows the result.
        // Paging is controlled only by start_end above.
        params.start.setValue(0l);
        params.end.setValue(Long.MAX_VALUE);

        getResourceList(UserEvent.class, params, _callback);
    }

    private void getUserLikesForObject(int _contentObjType, int _contentObjId, int _start, int _end, GetRequestCallBack<ResourcesListResource<SimpleUser>> _callback) {
        SimpleUserGetRequestParamSet params =  new SimpleUserGetRequestParamSet(properties.isIntegrationDevEnv());

        params.start_end.setValue(new Range<>(_start, _end));
        params.liked_content_obj_type.setValue(_contentObjType);
        params.liked_content_obj_id.setValue(_contentObjId);

        getResourceList(SimpleUser.class, params, _callback);
    }

    /**
     * The session id is read here, before currentSession is cleared on the next step. Swapping the
     * two would skip the delete request. No callbacks are passed, so the delete's outcome is not
     * reported.
     */
    private void logoutRun() {
        if (currentSession != null)
            deleteResourceRun(Session.class, new SessionDeleteRequestParamSet(currentSession.id));

        setCurrentSession(null);

        userCredentialsCache.setUser(null);
        // Only the cached email is passed back in; the other three values are null, so the email
        // stays for the next login.
        userCredentialsCache.cacheUserInfos(null, null, userCredentialsCache.getUserEmail(), null);

        // Logout is the only place here that passes true as the third argument.
        callback.setConnectionState((byte) 0, null, true);
    }

    /**
     * A null user means the fetch failed. An error code of -1 is reported as HTTP error 0, and any
     * other code as 8. On success the user is cached before the connected state is sent, so cache
     * reads made from that callback see it.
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
        // Moves the work onto the query executor thread, which postResourceListRun requires.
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
        // No completed-flag reset is done here, unlike the single-resource post and the get
        // variants.
        new SLMAPIRequestProcess<T, ResourcesListResource<R>>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<ResourcesListResource<R>> performRequest(String _requestURL, Class<ResourcesListResource<R>> responseClass) {
                return wsCaller.postResourceList(_requestURL, _returnClass, _resourcePostRequestParams);
            }
        }.runRequestProcess(_targetClass, null, _resourcePostRequestParams, new RequestBatchCallBack<PostRequestCallBack<ResourcesListResource<R>>>(_callbacks));
    }

    /**
     * Parameters and the class are final because the anonymous request process captures them.
     */
    private <T extends AbstractResource, R extends AbstractResource> void postResourceRun(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPostRequestParamSet<T> _resourcePostRequestParams, PostRequestCallBack<R>... _callbacks) {
        // Reset CallBacks flag
        RequestBatchCallBack.callReinitRequestCompletedFlag(_callbacks);

        new SLMAPIRequestProcess<T, R>(this) {
            @NonNull
            @Override
            protected SLMAPIRequestResult<R> performRequest(String _requestURL, Class<R> responseClass) {
                return wsCaller.postResource(_requestURL, responseClass, _resourcePostRequestParams);
            }
        }.runRequestProcess(_targetClass, _returnClass, _resourcePostRequestParams, new RequestBatchCallBack<PostRequestCallBack<R>>(_callbacks));
    }

    /**
     * Runs on the session queue, so this update is ordered with other session-related actions.
     */
    private void putCurrentUserSecondaryEmail(final String _secondaryEmail,final boolean _add, final PutRequestCallBack<User>[] _callbacks) {
        sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                // The params are built inside run(), so isIntegrationDevEnv is read when the
                // queued task executes, not when it is enqueued.
                UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
                params.secondary_email.setValue(_secondaryEmail);
                // The flag is inverted: _add true sends 0, and false sends 1 to remove the
                // secondary email.
                params.is_remove_secondary_email.setValue(_add ? 0 : 1);
                putResourceRun(User.class, params, _callbacks);
            }
        });
    }

    /**
     * Not to be used outside SLMAPIBridge
     */
    private <T extends AbstractResource, R extends AbstractResource> void putResourceListM(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, final PutRequestCallBack<ResourcesListResource<R>>... _callbacks) {
        // Moves the work onto the query executor thread, the same as postResourceList.
        networkActionsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                putResourceListRunM(_targetClass, _returnClass, _resourcePutRequestParams, _callbacks);
            }
        });
    }

}
