package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.AttendanceEntryInterface;
import com.jalladex.studentlifemobileapi.resource.CampusServiceProvider;
import com.jalladex.studentlifemobileapi.resource.CampusServiceProviderScan;
import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.DeviceIdentifier;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.FCMRegistrationID;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseSync;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SchoolCourseIntegrationSyncPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SocialGroupCommentPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SocialGroupSubCommentPostRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.SocialGroupThreadPostRequestParamSet;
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
import com.jalladex.studentlifemobileapi.resource.request.edit.put.ChannelPostPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.DeviceIdentifierPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.EventPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.FCMRegistrationIDPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.FriendRequestPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.SchoolCoursePutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserCalendarPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.RecurringTimeInformation;
import com.jalladex.studentlifemobileapi.resource.subresource.SchoolCourseTime;
import com.jalladex.studentlifemobileapi.resource.subresource.WallImage;
import java.util.Collection;
import java.util.List;

import text.StringUtils;

import tasks.ExecutorThread;
import tasks.TaskQueue;

import util.Range;

public class SLMAPIBridge {

	private final SLMAPIBridgeProperties properties;
	
	final ExecutorThread networkActionsExecutor = new ExecutorThread("SLMAPIB-query-executor-thread");
	
	private final TaskQueue sessionRelatedNetworkActionsQueue = new TaskQueue("SLMAPIB-session-queue");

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

	@Deprecated
	public void postSession(final int _schoolGroupId, final int _schoolId, final String _userEmail, final String _userPassword, final @Nullable PostRequestCallBack<Session> _sessionPostRequestCallBack) {
		sessionRelatedNetworkActionsQueue.enqueue(new Runnable() {
			@Override
			public void run() {
				final String passwordMD5Hash = StringUtils.encodePassword(_userPassword);
				AbstractRequestCallBack.requestCompleted(SLMAPIBridge.getWebServiceCaller(SLMAPIBridge.this)
						.authenticate(_schoolGroupId, _schoolId, _userEmail, passwordMD5Hash),
						_sessionPostRequestCallBack);
			}
		});
	}

	
	public void postSocialGroupThread(final int _groupId, final String _message, final List<String> _imageUrls, final PostRequestCallBack<SocialGroupThread>... _callbacks) {
		final SocialGroupThreadPostRequestParamSet postSocialGroupThreadRequestParams = new SocialGroupThreadPostRequestParamSet();

		postSocialGroupThreadRequestParams.group_id.setValue(_groupId);
		postSocialGroupThreadRequestParams.message.setValue(_message);
		postSocialGroupThreadRequestParams.message_image_url_list.setValue(new PrimitiveObjectsArray(_imageUrls));

		postResource(SocialGroupThread.class, postSocialGroupThreadRequestParams, _callbacks);
	}

	public void postSocialGroupThreadComment(final @Nullable Integer _accountId, final int _socialGroupThreadId, final String _message, final List<String> _imageUrls, final PostRequestCallBack<SocialGroupComment>... _callbacks) {
		final SocialGroupCommentPostRequestParamSet postSocialGroupThreadCommentRequestParams = new SocialGroupCommentPostRequestParamSet();

		postSocialGroupThreadCommentRequestParams.academic_account_id.setValue(_accountId);
		postSocialGroupThreadCommentRequestParams.thread_id.setValue(_socialGroupThreadId);
		postSocialGroupThreadCommentRequestParams.comment.setValue(_message);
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

	public void postUser(final int _integrationSystemId, final @Nullable Integer _schoolPersonaId, final int _integrationDataId, final String _integrationLoginUsername, final String _integrationLoginPassword, final PostRequestCallBack<User> _callbacks) {
		final UserPostRequestParamSet postRegisterInfoRequestParams = new UserPostRequestParamSet(properties.isIntegrationDevEnv());

		postRegisterInfoRequestParams.school_id.setValue(_integrationSystemId);
		postRegisterInfoRequestParams.school_persona_id.setValue(_schoolPersonaId);
		postRegisterInfoRequestParams.integration_data_id.setValue(_integrationDataId);
		postRegisterInfoRequestParams.academic_account_username.setValue(_integrationLoginUsername);
		postRegisterInfoRequestParams.academic_account_password.setValue(_integrationLoginPassword);

		postResource(User.class, postRegisterInfoRequestParams, _callbacks);
	}
	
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
		
		if (_reminderTimeInMillis >= 0) {
			postUserEventRequestParams.alert_time.setValue(_reminderTimeInMillis);
		}
		
		if (_timesToAdd != null && !_timesToAdd.isEmpty()) {
			final PrimitiveObjectsArray timesArray = new PrimitiveObjectsArray();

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

		if (_schoolIntegrationPasswordOrTokenType != 0) {
			(_schoolIntegrationPasswordOrTokenIsCiphertext ? 
					postIntegrationSyncUpdateParams.password_ciphertext : 
						(_schoolIntegrationPasswordOrTokenType == 1 ? postIntegrationSyncUpdateParams.temp_password : postIntegrationSyncUpdateParams.account_password)
			).setValue(_schoolIntegrationPasswordOrToken);
		}

		postResource(UserEvent.class, PlainTextResource.class, postIntegrationSyncUpdateParams, _callbacks);
	}

	public void postUserFavorite(final @NonNull List<Range<Integer,Integer>> _idRangesToAddToFavorite, final PostRequestCallBack<ResourcesListResource<UserFavorite>>... _callbacks) {
		postResourceList(UserFavorite.class, new UserFavoriteBulkPostRequestParamSet(_idRangesToAddToFavorite), _callbacks);
	}

	public void putAcademicAccount(final int _accountId, final @NonNull String _newUsername, final @NonNull String _newPassword, final PutRequestCallBack<AcademicAccount>... _callbacks) {
		final AcademicAccountPutRequestParamSet putAcademicAccountRequestParams = new AcademicAccountPutRequestParamSet(properties.isIntegrationDevEnv(), _accountId);

		putAcademicAccountRequestParams.account_username.setValue(_newUsername);
		putAcademicAccountRequestParams.account_password.setValue(_newPassword);

		putResource(AcademicAccount.class, putAcademicAccountRequestParams, _callbacks);
	}
	
	public void putAcademicAccountForAuth(final int _integrationSystemId, final @Nullable String _sso_access_token, final @NonNull String _ssoEnteredPassword, final PutRequestCallBack<AcademicAccount>... _callbacks) {
		final AcademicAccountPutRequestParamSet putAcademicAccountRequestParams = new AcademicAccountPutRequestParamSet(properties.isIntegrationDevEnv());

		putAcademicAccountRequestParams.school_group_id.setValue(_integrationSystemId);
		putAcademicAccountRequestParams.account_username.setValue(_sso_access_token);
		putAcademicAccountRequestParams.account_password.setValue(_ssoEnteredPassword);

		putResource(AcademicAccount.class, putAcademicAccountRequestParams, _callbacks);
	}

	public void putAppConfigurationRequestResetPassword(final @Nullable Integer _schoolGroupId, final @NonNull String _email, final @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
		final AppConfigurationPutRequestParamSet putAppConfigurationRequestResetPasswordParams = new AppConfigurationPutRequestParamSet();

		putAppConfigurationRequestResetPasswordParams.school_group_id.setValue(_schoolGroupId);
		putAppConfigurationRequestResetPasswordParams.email.setValue(_email);
		putAppConfigurationRequestResetPasswordParams.reset_password.setValue(1);
		putAppConfigurationRequestResetPasswordParams.force_reset_password.setValue(1);
		
		putResource(AppConfiguration.class, PlainTextResource.class, putAppConfigurationRequestResetPasswordParams, _callbacks);
	}
	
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

	public void putCampusServiceProviderAttendance(final @NonNull AttendanceEntryInterface.AttendanceMethod _method, final String _attendanceData, final PutRequestCallBack<CampusServiceProviderScan>... _callbacks) {
		
		final CampusServiceProviderScanPutRequestParamSet putCampusServiceProviderScanRequestParams = new CampusServiceProviderScanPutRequestParamSet();

		putCampusServiceProviderScanRequestParams.checkin_verification_method.setValue(_method.intCode);
		putCampusServiceProviderScanRequestParams.checkin_verification_data.setValue(_attendanceData);
		
		putResource(CampusServiceProviderScan.class, putCampusServiceProviderScanRequestParams, _callbacks);
	}

	public void putCampusServiceProviderFeedback(final int _serviceProviderId, final int _verifiedCheckinId, final int _userRatingPercent, final @Nullable String _userFeedbackText, final PutRequestCallBack<CampusServiceProvider>... _callbacks) {

		final CampusServiceProviderPutRequestParamSet putCampusServiceProviderFeedbackRequestParams = new CampusServiceProviderPutRequestParamSet();

		putCampusServiceProviderFeedbackRequestParams.service_provider_id.setValue(_serviceProviderId);
		putCampusServiceProviderFeedbackRequestParams.verified_checkin_id.setValue(_verifiedCheckinId);
		putCampusServiceProviderFeedbackRequestParams.user_rating_percent.setValue(_userRatingPercent);
		putCampusServiceProviderFeedbackRequestParams.user_feedback_text.setValue(_userFeedbackText);

		putResource(CampusServiceProvider.class, putCampusServiceProviderFeedbackRequestParams, _callbacks);
	}

	public void putChannelComment(final @Nullable CommunityMemberInterface.UseAsMemberInfo _useAsMemberInfo, final int _responseToPostId, final String _message, final List<String> _imageUrls, final PutRequestCallBack<ChannelComment>... _callbacks) {
		final ChannelCommentPutRequestParamSet putChannelCommentParams = new ChannelCommentPutRequestParamSet(_responseToPostId);
		
		if (_useAsMemberInfo != null) {
			putChannelCommentParams.as_member_type.setValue(_useAsMemberInfo.memberType.typeCode);
			putChannelCommentParams.as_member_id.setValue(_useAsMemberInfo.memberId);
		}

		putChannelCommentParams.message.setValue(_message);
		putChannelCommentParams.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(_imageUrls));
		
		putResource(ChannelComment.class, putChannelCommentParams, _callbacks);
	}
	
	public void putChannelPost(final @Nullable CommunityMemberInterface.UseAsMemberInfo _useAsMemberInfo, final int _responseToPostId, final String _message, final List<String> _imageUrls, final PutRequestCallBack<ChannelPost>... _callbacks) {
		final ChannelPostPutRequestParamSet putChannelPostParams = new ChannelPostPutRequestParamSet(_responseToPostId);
		
		if (_useAsMemberInfo != null) {
			putChannelPostParams.as_member_type.setValue(_useAsMemberInfo.memberType.typeCode);
			putChannelPostParams.as_member_id.setValue(_useAsMemberInfo.memberId);
		}

		putChannelPostParams.message.setValue(_message);
		putChannelPostParams.image_list.setValue(WallImage.imageUrlsToPrimitiveObjectsArray(_imageUrls));

		putResource(ChannelPost.class, putChannelPostParams, _callbacks);
	}

	public void putCurrentUserSecondaryEmailAdd(final String _secondaryEmailToAdd, final PutRequestCallBack<User>... _callbacks) {
		putCurrentUserSecondaryEmail(_secondaryEmailToAdd, true, _callbacks);
	}
	
	public void putCurrentUserSecondaryEmailRemove(final String _secondaryEmailToRemove, final PutRequestCallBack<User>... _callbacks) {
		putCurrentUserSecondaryEmail(_secondaryEmailToRemove, false, _callbacks);
	}
	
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

	public void putFCMRegistrationID(final @Nullable Integer _token_id, final String _token, final boolean _is_activated, final PutRequestCallBack<FCMRegistrationID> _callback) {
		final FCMRegistrationIDPutRequestParamSet putFCMRegistrationIDRequestParams = new FCMRegistrationIDPutRequestParamSet(_token_id, _token);

		putFCMRegistrationIDRequestParams.is_activated.setValue(_is_activated ? 1 : 0);

		putResource(FCMRegistrationID.class, putFCMRegistrationIDRequestParams, _callback);
	}

	public void putFriendRequest(final int _friendRequestId, final boolean _userAccepted, final PutRequestCallBack<PlainTextResource>... _callbacks) {
		final FriendRequestPutRequestParamSet putFriendRequestParams = new FriendRequestPutRequestParamSet(_friendRequestId);

		putFriendRequestParams.answer.setValue(_userAccepted ? 1 : 0);

		putResource(FriendRequest.class, PlainTextResource.class, putFriendRequestParams, _callbacks);
	}

	public <T extends AbstractResource> void putResource(final Class<T> _resourceClass, final AbstractPutRequestParamSet<T> _putRequestParams, final PutRequestCallBack<T>... _callbacks) {
		putResource(_resourceClass, _resourceClass, _putRequestParams, _callbacks);
	}

	public <T extends AbstractResource, R extends AbstractResource> void putResource(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractPutRequestParamSet<T> _resourcePutRequestParams, final PutRequestCallBack<R>... _callbacks) {
		networkActionsExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SLMAPIBridge.forwardPutResourceRunWithReturn(SLMAPIBridge.this, _targetClass, _returnClass, _resourcePutRequestParams, _callbacks);
			}
		});
	}

	public void putSchoolCourseAddTimes(final int _calendarId, final int _courseId, Collection<SchoolCourseTime> _course, final PutRequestCallBack<SchoolCourse> _callback) {
		final SchoolCoursePutRequestParamSet putUserCalendarRequestParams = new SchoolCoursePutRequestParamSet(_courseId);
		
		final PrimitiveObjectsArray timesToAdd = new PrimitiveObjectsArray();
		final PrimitiveObjectsArray timesIdsToKeep = new PrimitiveObjectsArray();
		boolean oneTimeIsAnAddedTime = true;
		boolean noRegularTimes = true;

		if (_course != null) {
			for (SchoolCourseTime course : _course) {
				if (course.id > 0) {
					oneTimeIsAnAddedTime = false;
					timesIdsToKeep.addInteger(course.id);
				} else {
					noRegularTimes = false;
					//send times to add

					final PrimitiveObjectsArray paramString = new PrimitiveObjectsArray();
					paramString.addInteger(course.day_of_week);
					paramString.addInteger(course.start_time);
					paramString.addInteger(course.end_time);
					paramString.addString(course.location);
					paramString.addDouble(course.latitude);
					paramString.addDouble(course.longitude);

					timesToAdd.addArray(paramString);
				}
			}
		}

		putUserCalendarRequestParams.calendar_id.setValue(_calendarId);

		if (!noRegularTimes) {
			putUserCalendarRequestParams.times.setValue(timesToAdd);
		}
		
		if (!oneTimeIsAnAddedTime) {
			putUserCalendarRequestParams.course_time_ids.setValue(timesIdsToKeep);
		}
		
		putUserCalendarRequestParams.add_to_timetable.setValue(1);
		
		putResource(SchoolCourse.class, putUserCalendarRequestParams, _callback);
	}

	public void putSchoolCourseRemoveFromTimeTable(final int _calendarId, final int _courseId, final PutRequestCallBack<SchoolCourse> _callback) {
		final SchoolCoursePutRequestParamSet putUserCalendarRequestParams = new SchoolCoursePutRequestParamSet(_courseId);
		
		putUserCalendarRequestParams.calendar_id.setValue(_calendarId);
		putUserCalendarRequestParams.remove_from_timetable.setValue(1);
		putUserCalendarRequestParams.auto_leave_group.setValue(1);

		putResource(SchoolCourse.class, putUserCalendarRequestParams, _callback);
	}

}
