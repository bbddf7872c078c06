package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.cache.UserCredentialsCache;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.AttendanceEntryInterface;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.UserNotification;
import com.jalladex.studentlifemobileapi.resource.UserNotificationSetting;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.request.edit.param.value.PrimitiveObjectsArray;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.AppConfigurationPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.ChannelMembershipRequestPutRequestParamSet;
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
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.RecurringTimeInformation;
import java.util.Collection;
import java.util.List;

import utils.StringUtils;
import tasks.SessionTaskQueue;

public class SLMAPIBridge {
	private final SLMAPIBridgeProperties properties;
	
	private final UserCredentialsCache userCredentialsCache = new UserCredentialsCache();
	
	@Nullable Session currentSession = null;

	private final SessionTaskQueue sessionRelatedNetworkActionsQueue = new SessionTaskQueue("SLMAPIB-session-queue"); 

	SLMAPICallBack callback;
	
	@SuppressWarnings("unchecked")
	public void putSchoolCourseRemoveTimes(Integer calendarId, int courseId, Collection<Integer> times, PutRequestCallBack<SchoolCourse> _callback) {
		SchoolCoursePutRequestParamSet ps = new SchoolCoursePutRequestParamSet(courseId);
		PrimitiveObjectsArray arr = new PrimitiveObjectsArray();
		if (times != null)
			for (int courseTimeId : times)
				arr.addInteger(courseTimeId);

		ps.calendar_id.setValue(calendarId);
		ps.course_time_ids.setValue(arr);
		ps.remove_from_timetable.setValue(1);
		putResource(SchoolCourse.class, ps, _callback);
	}
	
	public void putSendVerificationLinkRequest(@Nullable Integer schoolId, @NonNull String email, @Nullable PutRequestCallBack<PlainTextResource> callback) {
		AppConfigurationPutRequestParamSet params = new AppConfigurationPutRequestParamSet();
		params.school_id.setValue(schoolId);
		params.email.setValue(email);
		params.request_verification_email.setValue(1);
		putResource(AppConfiguration.class, PlainTextResource.class, params, callback); 
	}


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

	public void putSocialGroupThread(int socialGroupId, String message, List<String> imageUrlList, @Nullable PutRequestCallBack<SocialGroupThread>... _callbacks) {
		SocialGroupThreadPutRequestParamSet params = new SocialGroupThreadPutRequestParamSet(socialGroupId);
		params.message.setValue(message);
		params.message_image_url_list.setValue(new PrimitiveObjectsArray(imageUrlList));
		putResource(SocialGroupThread.class, params, _callbacks);
	}
	
	public void putSocialGroupThreadComment(int socialGroupThreadId, String comment, List<String> imageUrlList, @Nullable PutRequestCallBack<SocialGroupComment>... _callbacks) {
		SocialGroupCommentPutRequestParamSet params = new SocialGroupCommentPutRequestParamSet(socialGroupThreadId);
		params.comment.setValue(comment);
		params.comment_image_url_list.setValue(new PrimitiveObjectsArray(imageUrlList));
		putResource(SocialGroupComment.class, params, _callbacks);
	}
	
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
	
	public void putUserAcademicAccountSync(int integrationId, String login, int loginType, boolean isCiphertext, @Nullable PutRequestCallBack<User>... _callbacks) {
		boolean isIntegrationDevEnv = properties.isIntegrationDevEnv();
		UserIntegrationSyncPutRequestParamSet params = new UserIntegrationSyncPutRequestParamSet(isIntegrationDevEnv, integrationId);
		if (loginType != 0) {
			if (isCiphertext) {
				params.password_ciphertext.setValue(login);
			}
			else if (loginType == 1) {
				if (!StringUtils.isBlank(login))
					params.temp_password.setValue(login);
			}
			else {
				params.account_password.setValue(login);
			}
		}

		putResource(User.class, params, _callbacks);
	}
	
	public void putUserBlock(final int _userId, @Nullable final PutRequestCallBack<User>... _callbacks) {
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run() {
				UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv(), _userId);
				params.block.setValue(1);

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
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

				forwardPutResourceRun(User.class, params, _callbacks);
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
		UserFavoritePutRequestParamSet params = new UserFavoritePutRequestParamSet(favoriteIdsList);
		
		putResourceListM(UserFavorite.class, UserFavorite.class, params, _callbacks);
	}
	
	public void putUserFirstName(final String _firstName, @Nullable final PutRequestCallBack<User>... _callbacks) {
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run() {
				UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
				params.firstname.setValue(_firstName);

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}

	public void putUserLastName(final String _lastName, @Nullable final PutRequestCallBack<User>... _callbacks) {
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run() {
				UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
				params.lastname.setValue(_lastName);

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
	public void putUserLookingFor(final String _lookingFor, @Nullable final PutRequestCallBack<User>... _callbacks) {
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run() {
				UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
				params.looking_for.setValue(_lookingFor);

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
	public void putUserNotification(@Nullable Integer userNotificationId, @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
		UserNotificationPutRequestParamSet params = new UserNotificationPutRequestParamSet(userNotificationId);
		
		putResourceListS(UserNotification.class, PlainTextResource.class, params, _callbacks);
	}
	
	public void putUserNotificationSettings(int userNotificationSettingId, List<UserNotificationSettingPutRequestParamSet.NotificationSettingParamEntry> entries, @Nullable PutRequestCallBack<PlainTextResource>... _callbacks) {
		UserNotificationSettingPutRequestParamSet params = new UserNotificationSettingPutRequestParamSet(userNotificationSettingId);
		params.sub_items.addAll(entries);
		
		putResource(UserNotificationSetting.class, PlainTextResource.class, params, _callbacks);
	}

	public void putUserOnboarding(@NonNull UserOnboardingPutRequestParamSet userOnboardingPutRequestParamSet, @Nullable PutRequestCallBack<UserOnboarding>... _callbacks) {
		putResource(UserOnboarding.class, userOnboardingPutRequestParamSet, _callbacks);
	}
	
	public void putUserPassword(String _newPassword, String _currentPassword, final PutRequestCallBack<User> _callback) {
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

				forwardPutResourceRun(User.class, params, new PutRequestCallBack<User>() {
					@Override
					public void requestResult(User putResult, int responseCode, String executionWarning) {
						if (putResult != null) {
							userCredentialsCache.setUser(putResult);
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

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
	public void putUserSchoolId(final int _schoolId, final int _schoolPersonaId, @Nullable final PutRequestCallBack<User>... _callbacks) {
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run() {
				UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
				params.school_id.setValue(_schoolId);
				params.school_persona_id.setValue(_schoolPersonaId);

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
	public void putUserSchoolPersonaId(int schoolPersonaId, @Nullable PutRequestCallBack<User>... _callbacks) {
		UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
		params.school_persona_id.setValue(schoolPersonaId);
		
		putResource(User.class, params, _callbacks);
	}
	
	public void putUserTOUAccepted(long todayEpoch, @Nullable PutRequestCallBack<User>... _callbacks) {
		UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv());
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

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
	public void putUserUnfriend(final int _userId, @Nullable final PutRequestCallBack<User>... _callbacks) {
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run() {
				UserPutRequestParamSet params = new UserPutRequestParamSet(properties.isIntegrationDevEnv(), _userId);
				params.unfriend.setValue(1);

				forwardPutResourceRun(User.class, params, _callbacks);
			}
		});
	}
	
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

	//note: fetcher that must do repeated request for paginated API method in order to return all list
	public abstract static class FullResourceListFetcher<R extends AbstractResource> {
		private final static int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;
		public abstract void getResourceList(int offsetIndex, int batchCount, @NonNull GetRequestCallBack<ResourcesListResource<R>> _callback);
	}

	public abstract static class WebServiceCallerBuilder {
		public abstract SLMAPIWebServiceCaller buildWebServiceCaller(SLMAPIBridgeProperties properties);
	}
}
