package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.cache.UserCredentialsCache;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.ChannelPostInteraction;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.callback.RequestBatchCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.AbstractDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.AcademicAccountDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelCommentDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelMemberDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelMembershipRequestDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelPostDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.ChannelPostInteractionDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.SocialGroupCommentDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.SocialGroupThreadDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserCalendarDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserChatMessageDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserEventDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.UserFavoriteDeleteRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AbstractPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.AcademicAccountGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.AdvisorGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import logging.Logger;

import utils.StringUtils;

import threading.NetworkActionsExecutor;
import threading.SessionActionsQueue;

import types.Range;

/**
 * This class' role is to help the developer connect to the StudentLifeMobile API, and request resources.
 */
public class SLMAPIBridge {
	
	//Number of attempts before a request is considered failed.
	public static int ON_REQUEST_FAIL_ATTEMPTS_NUMBER = 5;
	
	//Utils
	//================================================
	
	public static abstract class FullResourceListFetcher<R extends AbstractResource> {
		private static final int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;
	
		public abstract void getResourceList(int _offset, int _limit, GetRequestCallBack<ResourcesListResource<R>> _callback);
	}
	
	
	//Attributes
	//================================================
	
	private final SLMAPIBridgeProperties properties;
	private final UserCredentialsCache userCredentialsCache = new UserCredentialsCache();
	
	//Client specific callback forwarding.
	SLMAPICallBack callback;
	
	//Thread actions
	//-----------------------------------------
	//NB: The session must be set from the sessionRelatedNetworkActionsQueue thread, else an exception is thrown.
	@Nullable
	Session currentSession = null;
	private final SessionActionsQueue sessionRelatedNetworkActionsQueue = new SessionActionsQueue("SLMAPIB-session-queue");
	//This executor is used to perform requests
	final NetworkActionsExecutor networkActionsExecutor = new NetworkActionsExecutor("SLMAPIB-query-executor-thread");
	
	//WS specific
	//-----------------------------------------
	//This object is used to perform web service calls.
	private final SLMAPIWebServiceCaller wsCaller;
	
	
	//Methods
	//================================================
	
	/**
	 * Connects using the given parameters, this method is asynchronous and returns immediately.
	 * The password is hashed before being handed to connectMD5.
	 */
	public void connect(@Nullable Integer _schoolGroupId, @Nullable Integer _schoolId, @Nullable Integer _schoolPersonaId, String _userEmail, String _userPassword) {
		connectMD5(_schoolGroupId, _schoolId, _schoolPersonaId, _userEmail, StringUtils.md5Hash(_userPassword));
	}
	
	/**
	 * Same than ::connect but with a pre-hashed user password.
	 */
	public void connectMD5(@Nullable final Integer _schoolGroupId, @Nullable final Integer _schoolId, @Nullable final Integer _schoolPersonaId, final String _userEmail, final String _userPasswordMD5Hash) {
		//In queue thread
		sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
			@Override public void run() { runAttemptConnect(_schoolGroupId, _schoolId, _schoolPersonaId, _userEmail, _userPasswordMD5Hash); }
		});
	}
	
	/**
	 * Reconnects from the cached credentials and returns the resulting session.
	 * Outside of the session queue thread, the reconnection only happens if no session was created meanwhile
	 * and the current session is missing or is the invalid one.
	 */
	Session connectFromCachedCredentialsBlocking(@Nullable final String _invalidSessionId) {
		final Session[] res = {null};
		if (sessionRelatedNetworkActionsQueue.isInQueueThread()) {
			connectFromCachedCredentialsBlockingRun();
			res[0] = currentSession;
		} else {
			final Session pastSession = currentSession;
			sessionRelatedNetworkActionsQueue.prepareBlockingRun();
			sessionRelatedNetworkActionsQueue.runBlocking(new Runnable() {
				@Override public void run() {
					Session currentSession = SLMAPIBridge.this.currentSession;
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
			@Override public void run() { userCredentialsCache.cacheUserInfos(_schoolGroupId, _schoolId, _userEmail, _userPasswordMD5Hash); }
		};
		
		long requestStartTimeMillis;
		do {
			requestStartTimeMillis = System.currentTimeMillis();
			
			//Attempting a session creation request.
			SLMAPIWebServiceCaller.SLMAPIRequestResult<Session> result = wsCaller.authenticate(_schoolGroupId, _schoolId, _userEmail, _userPasswordMD5Hash);
			
			boolean attemptRestart = runAttemptConnectHandleResult(_schoolId, _schoolPersonaId, result, runCacheUserInfos, remainingAttempts, System.currentTimeMillis() - requestStartTimeMillis);
			if (!attemptRestart) {
				break;
			}
		} while (true);
		
	}
	
	private boolean runAttemptConnectHandleResult(@Nullable final Integer _schoolId, @Nullable final Integer _schoolPersonaId, final SLMAPIWebServiceCaller.SLMAPIRequestResult<Session> _result, Runnable _runCacheUserInfos, final int[] _remainingAttempts, long _requestTimeMillis) {
		//Print log :
		Logger.log(Logger.LogCategory.WS_API_SESSION_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis));
		
		switch (_result.rawHttpResponse.responseCode) {
			case 201: {
				//It appears we are authenticated, we cache credentials for further session creations.
				setCurrentSession(_result.resource);
				_runCacheUserInfos.run();
				runAttemptSendConnectedStateToCallbackWithUser(_schoolId, _schoolPersonaId);
				break;
			}
			case -1: { //No valid response => we calculate if we have to attempt more or not
				//Pause 500ms before new attempt.
				Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
				StringUtils.sleep(500L);
				
				//And try again while attempts remain
				if (_remainingAttempts[0] > 0) {
					_remainingAttempts[0]--;
					//Signal to restart process
					return true;
				}
				
				//We failed to connect, set the state to disconnected & notify the network error.
				Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
				callback.setConnectionState((byte) 0, userCredentialsCache.getUser());
				callback.networkErrorOccurred();
				break;
			}
			case 503: { //Service unavailable, we pause 1000 mills and try connection again.
				//Retries indefinitely.
				Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
				StringUtils.sleep(1000L);
				return true;
			}
			default: {//The HTTP server refused the connection.
					  //We forward the error to the callback
					  //and cancel the current connection
				Logger.logError(Logger.LogCategory.WS_API_CALLS, _result.toLogString(null, _remainingAttempts[0], _requestTimeMillis), true);
				callback.connectionHttpErrorOccurred(_result.rawHttpResponse.responseCode, _result.rawHttpResponse.responseBody);
				logoutRun();
				callback.setConnectionState((byte) 0, userCredentialsCache.getUser());
				break;
			}
		}
		
		//No further attempts to ask
		return false;
	}
	
	private void runAttemptSendConnectedStateToCallbackWithUser(@Nullable Integer _schoolId, @Nullable Integer _schoolPersonaId) {
		callback.setConnectionState((byte) 1, userCredentialsCache.getUser());
		if ((_schoolId != null) && (_schoolPersonaId != null)){
			putUserSchoolId(_schoolId, _schoolPersonaId, new PutRequestCallBack<User>(){
				@Override protected void requestResult(@Nullable User _result, int _statusCode, String _additionalInfo) {
					onAttemptSendConnectedStateToCallbackWithUserResult(_result, _statusCode);
				}
			});
		}else{
			getCurrentUserRun(new GetRequestCallBack<User>() {
				@Override public void requestResult(User _result, int _statusCode, String _additionalInfo) {
					onAttemptSendConnectedStateToCallbackWithUserResult(_result, _statusCode);
				}
			});
		}
	}
	
	// IMPORTANT NOTE: This must be called in the session related network thread !
	private void setCurrentSession(Session _currentSession) {
		throwExceptionIfNotInQueueThread();
		userCredentialsCache.setSession(_currentSession);
		this.currentSession = _currentSession;
	}
	
	private void throwExceptionIfNotInQueueThread() {
		if (!sessionRelatedNetworkActionsQueue.isInQueueThread()) {
			throw new RuntimeException("Illegal thread access, this action must be made from the network session related queue thread !");
		}
	}
	
	//	FULL LIST ATTENDED EVENTS
	//--------------------------------------------------------------------
	

	public void getAllAttendedEventsForStoreId(final int _storeId, final GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> _callback) {
		getFullResourceList(new FullResourceListFetcher<UnifiedAttendanceLog>() {
			@Override
			public void getResourceList(int _offset, int _limit, final GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> _callback) {
				fetchAttendedEventsForStoreId(_storeId, _offset, _limit, _callback);
			}
		}, _callback);
	}
	
	//	PUT
	//--------------------------------------------------------------------
	
	private <T extends AbstractResource, R extends AbstractResource> void putResourceListRunM(Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<ResourcesListResource<R>>... _callbacks) {
		new SLMAPIRequestProcess<T, ResourcesListResource<R>>(this) {
			@Override
			@NonNull
			protected SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> performRequest(String _sessionId, Class<ResourcesListResource<R>> _resultClass) {
				return wsCaller.putResourceList(_sessionId, _returnClass, _resourcePutRequestParams);
			}
		}.runRequestProcess(_targetClass, null, _resourcePutRequestParams, new RequestBatchCallBack<>(_callbacks));
	}
	
	private <T extends AbstractResource, R extends AbstractResource> void putResourceListRunS(Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<R>... _callbacks) {
		new SLMAPIRequestProcess<T, R>(this) {
			@Override
			@NonNull
			protected SLMAPIWebServiceCaller.SLMAPIRequestResult<R> performRequest(String _sessionId, Class<R> _resultClass) {
				return wsCaller.putResource(_sessionId, _returnClass, _resourcePutRequestParams);
			}
		}.runRequestProcess(_targetClass, null, _resourcePutRequestParams, new RequestBatchCallBack<>(_callbacks));
	}
	
	private <T extends AbstractResource, R extends AbstractResource> void putResourceListS(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, final PutRequestCallBack<R>... _callbacks) {
		networkActionsExecutor.execute(new Runnable() {
			@Override public void run() { putResourceListRunS(_targetClass, _returnClass, _resourcePutRequestParams, _callbacks); }
		});
	}
	
	private <T extends AbstractResource> void putResourceRun(Class<T> _targetClass, AbstractPutRequestParamSet<T> _resourcePutRequestParams, PutRequestCallBack<T>... _callbacks) {
		putResourceRun(_targetClass, _targetClass, _resourcePutRequestParams, _callbacks);
	}
	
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

	

	public void getAcademicAccount(int _studentId, GetRequestCallBack<AcademicAccount> _callback) {
		AcademicAccountGetRequestParamSet params = new AcademicAccountGetRequestParamSet(properties.isIntegrationDevEnv());
		params.integration_data_id.setValue(_studentId);
		getResource(AcademicAccount.class, params, _callback);
	}

	public void getAcademicAccountById(int _accountId, GetRequestCallBack<AcademicAccount>... _callback) {
		AcademicAccountGetRequestParamSet params = new AcademicAccountGetRequestParamSet(properties.isIntegrationDevEnv());
		params.account_id.setValue(_accountId);
		getResource(AcademicAccount.class, params, _callback);
	}

	

	
	public void deleteAcademicAccount(int _id, DeleteRequestCallBack<AcademicAccount> _callback) {
		deleteResource(AcademicAccount.class, new AcademicAccountDeleteRequestParamSet(properties.isIntegrationDevEnv(), _id), _callback);
	}
	
	

	//	ADVISORS
	//--------------------------------------------------------------------
	

	public void getAdvisors(int _startId, int _endId, Integer _calendarId, GetRequestCallBack<ResourcesListResource<Advisor>>... _callbacks) {
		AdvisorGetRequestParamSet params = new AdvisorGetRequestParamSet();
		params.start_end.setValue(new Range<>(_startId, _endId));
		params.calendar_id.setValue(_calendarId);
		getResourceList(Advisor.class, params, _callbacks);
	}
	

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
	
	public void deleteChannelMembershipRequest(int _channelId, DeleteRequestCallBack<ChannelMembershipRequest>... _callbacks) {
		deleteResource(ChannelMembershipRequest.class, new ChannelMembershipRequestDeleteRequestParamSet(_channelId), _callbacks);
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
		ChannelPostInteractionDeleteRequestParamSet params = new ChannelPostInteractionDeleteRequestParamSet(_channelPostId);
		params.channel_post_id.setValue(_channelPostId);
		params.interaction_type.setValue(1);
		params.interaction_data.setValue("👍");
		deleteResource(ChannelPostInteraction.class, params, _callbacks);
	}

	//  Chat MESSAGE 
	//----------------------------
	public void deleteChatMessage(int _messageId, DeleteRequestCallBack<UserChatMessage> _callback) {
		UserChatMessageDeleteRequestParamSet deleteMessageParams = new UserChatMessageDeleteRequestParamSet();
		deleteMessageParams.message_id.setValue(_messageId);
		deleteResource(UserChatMessage.class, deleteMessageParams, _callback);
	}
	 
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
		networkActionsExecutor.execute(new Runnable() {
			@Override public void run() { runDeleteResource(_resourceClass, _resourceDeleteRequestParams, _callbacks); }
		});
	}
	
	
	
}
