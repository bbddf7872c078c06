package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.cache.UserCredentialsCache;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.Client;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.CourseQuiz;
import com.jalladex.studentlifemobileapi.resource.Deal;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.FollettBookstore;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.studentlifemobileapi.resource.FormBlockId;
import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.HealthPass;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.PaginatedResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.Session;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.UserInbox;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.callback.RequestBatchCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.AbstractGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ChannelGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.ClientGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.CourseQuizGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.DealGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.EventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FollettBookstoreGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormBlockGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormBlockIdGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FormResponseGetParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.FriendRequestGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.HealthPassGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.IntegrationDataGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.JobListingGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserCalendarGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserInboxGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import p5.StringUtils;

import t5.QueryExecutor;
import t5.SerialRunner;

import u5.Range;

public class SLMAPIBridge
{
	private final UserCredentialsCache userCredentialsCache = new UserCredentialsCache();
	/**
	 * Package-visible and read from the session queue thread. A null value means no user is signed
	 * in, which getCurrentUser and getClient both check.
	 */
	@Nullable Session currentSession = null;
	private final SerialRunner sessionRelatedNetworkActionsQueue = new SerialRunner("SLMAPIB-session-queue");
	final QueryExecutor networkActionsExecutor = new QueryExecutor("SLMAPIB-query-executor-thread");

	private final SLMAPIBridgeProperties properties;

	/**
	 * Lets getFullResourceList page through a list request in fixed-size batches. Implementations
	 * must fetch the inclusive range start..end and report through the callback they are given.
	 */
	public static abstract class FullResourceListFetcher<R extends AbstractResource>
	{
		/**
		 * A batch holding exactly this many items is taken to mean more may remain. Any smaller
		 * count ends the walk.
		 */
		private static final int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;

		public abstract void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<R>> callback);
	}

	public void getChannels(@Nullable CommunityMemberInterface.UseAsMemberInfo memberInfo, int start, int end, boolean isMembershipOnly, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<Channel>>... callbacks)
	{
		ChannelGetRequestParamSet params = new ChannelGetRequestParamSet();
		// Without member info the request is made as the current user.
		if (memberInfo != null)
		{
			params.as_member_type.setValue(memberInfo.memberType.typeCode);
			params.as_member_id.setValue(memberInfo.memberId);
		}
		params.start_end.setValue(new Range<Integer>(start, end));
		// A value of 1 asks for memberships only. Null leaves the filter unset, so every matching
		// channel is returned.
		params.membership_only.setValue(isMembershipOnly ? Integer.valueOf(1) : null);
		// Null or empty search strings are not sent, so an empty string never acts as a filter
		// that matches nothing.
		if (!StringUtils.isEmpty(searchStr))
			params.search_str.setValue(searchStr);

		getResourceList(Channel.class, params, callbacks);
	}

	public void getClient(int clientId, GetRequestCallBack<Client>... callbacks)
	{
		// The constructor gets true when no session exists, so a client can still be fetched
		// before sign-in.
		ClientGetRequestParamSet params = new ClientGetRequestParamSet(currentSession == null);
		params.client_id.setValue(clientId);
		getResource(Client.class, params, callbacks);
	}

	/**
	 * Only completed responses are requested. Each category filter takes a single code, sent as
	 * its decimal text, and is left unset when null.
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
	 * Reads every completed form, however many there are, through getFullResourceList. The
	 * callback is called once, with either the whole list or the first failing result.
	 */
	public void getCompletedForms(final @Nullable Integer _formCategoryCode, final @Nullable Integer _formXCategoryCode, GetRequestCallBack<ResourcesListResource<Form>> callback)
	{
		getFullResourceList(new FullResourceListFetcher<Form>() {
			@Override
			public void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<Form>> resourceListCallBackBack)
			{
				// The callback is wrapped in a raw array because a generic varargs array cannot be
				// created directly here.
				fetchCompletedForms(SLMAPIBridge.this, start, end, _formCategoryCode, _formXCategoryCode, new GetRequestCallBack[]{ resourceListCallBackBack });
			}
		}, callback);
	}

	public void getCourseQuiz(int courseQuizId, GetRequestCallBack<CourseQuiz>... callbacks)
	{
		CourseQuizGetRequestParamSet params = new CourseQuizGetRequestParamSet();
		params.course_quiz_id.setValue(courseQuizId);
		getResource(CourseQuiz.class, params, callbacks);
	}

	public @Nullable Session getCurrentSession()
	{
		return currentSession;
	}

	/**
	 * Always runs on the session queue, not the network executor, so it cannot read the session
	 * while a queued session action is still changing it.
	 */
	public void getCurrentUser(final GetRequestCallBack<User>... _callbacks)
	{
		// Queued behind the session related actions, so that the session state is settled before it is read
		sessionRelatedNetworkActionsQueue.execute(new Runnable() {
			@Override
			public void run()
			{
				if (currentSession == null)
				{
					// With no session, no network call is made. The callbacks get a result
					// carrying HTTP 401 instead.
					AbstractRequestCallBack.requestCompleted(new SLMAPIWebServiceCaller.SLMAPIRequestResult<User>(HttpURLConnection.HTTP_UNAUTHORIZED), _callbacks); // faking an unauthorized request
				}
				else
					fetchCurrentUserRun(SLMAPIBridge.this, _callbacks);
			}});
	}

	/**
	 * Builds the block list from the inbox entries flagged as blocked, keeping only the other user
	 * of each entry. On failure the callback gets the original status with a null resource, not an
	 * empty list.
	 */
	public void getCurrentUserBlockList(final GetRequestCallBack<ResourcesListResource<User>> _callback)
	{
		UserInboxGetRequestParamSet params = new UserInboxGetRequestParamSet();
		params.blocked_only.setValue(1);
		// Without this flag, other_user would not be requested, and the list built below depends
		// on it.
		params.with_other_user_resource.setValue(1);
		getResourceList(UserInbox.class, params, new GetRequestCallBack<ResourcesListResource<UserInbox>>() {
			@Override
			protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<UserInbox>> result)
			{
				List<User> blockedUsers = null;
				if (result.resource != null)
				{
					blockedUsers = new ArrayList<>();
					for (UserInbox inbox : result.resource.resourcesList)
						blockedUsers.add(inbox.other_user);
				}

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
	 * Returns null instead of throwing if reading the cache fails in any way. The stack trace is
	 * only printed.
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
	 * startInd..endInd pages through the results, while start and end are passed as the time
	 * bounds of the events.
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

	public void getCurrentUserSchoolCourses(GetRequestCallBack<ResourcesListResource<SchoolCourse>> callback)
	{
		SchoolCourseGetRequestParamSet params = new SchoolCourseGetRequestParamSet();

		getResourceList(SchoolCourse.class, params, callback);
	}

	/**
	 * dealPushId is passed straight to the parameter constructor and may be null.
	 */
	public void getDealById(Integer dealPushId, int dealId, GetRequestCallBack<Deal> callback)
	{
		DealGetRequestParamSet params = new DealGetRequestParamSet(dealPushId);
		params.deal_id.setValue(dealId);

		getResource(Deal.class, params, callback);
	}

	public void getDeals(Integer dealPushId, @Nullable Integer storeId, int start, int end, GetRequestCallBack<ResourcesListResource<Deal>> callback)
	{
		DealGetRequestParamSet params = new DealGetRequestParamSet(dealPushId);
		params.store_id.setValue(storeId);
		params.start_end.setValue(new Range<Integer>(start, end));

		getResourceList(Deal.class, params, callback);
	}

	public void getEvent(Integer schoolId, int eventId, GetRequestCallBack<Event> callback)
	{
		// The constructor is told whether a school id is present. A null schoolId is also passed
		// on to school_id.
		EventGetRequestParamSet params = new EventGetRequestParamSet(schoolId != null);
		params.event_id.setValue(eventId);
		params.school_id.setValue(schoolId);

		getResource(Event.class, params, callback);
	}

	/**
	 * Both filters apply together: only events marked as verified attended that also have no
	 * feedback yet.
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
	 * Gathers every item by asking the fetcher for consecutive batches until one comes back short.
	 * Ranges are 1-based and inclusive: the first call asks for 1..10000 and, if 10000 items come
	 * back, the next asks for 10001..20000. When the total is an exact multiple of 10000, one
	 * extra request is made and returns a short or empty batch. If any batch fails (null
	 * resource), the callback gets that failed result and the items gathered so far are dropped.
	 */
	public <R extends AbstractResource> void getFullResourceList(final FullResourceListFetcher<R> _resourcesFetcher, final GetRequestCallBack<ResourcesListResource<R>> _callback)
	{
		final ResourcesListResource<R> result = new ResourcesListResource<>(new ArrayList<>());

		// The same anonymous callback is passed back into the fetcher for every batch, so its
		// counter carries the running total across requests.
		_resourcesFetcher.getResourceList(1, FullResourceListFetcher.FULL_LIST_RETRIEVE_BATCH_COUNT, new GetRequestCallBack<ResourcesListResource<R>>() {
			// Counts every item received so far, whatever the resource type, and sets the start of
			// the next batch.
			private int retrievedCalendarCount = 0;

			@Override
			protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<R>> requestResult)
			{
				if (requestResult.resource == null)
				{
					_callback.requestCompleted(requestResult);
					return;
				}

				// Appends in arrival order, so the batches are expected to complete one after
				// another and never overlap.
				result.resourcesList.addAll(requestResult.resource.resourcesList);

				retrievedCalendarCount += requestResult.resource.resourcesList.size();

				if (requestResult.resource.resourcesList.size() == FullResourceListFetcher.FULL_LIST_RETRIEVE_BATCH_COUNT) // a full batch may mean more remain, retrieve the next one
					_resourcesFetcher.getResourceList(1 + retrievedCalendarCount, retrievedCalendarCount + FullResourceListFetcher.FULL_LIST_RETRIEVE_BATCH_COUNT, this);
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

	public void getIntegrationData(int itemCategoryId, int start, int end, GetRequestCallBack<ResourcesListResource<IntegrationData>>... callbacks)
	{
		// Whether the integration dev environment is used comes from the bridge properties, not
		// from the caller.
		IntegrationDataGetRequestParamSet params = new IntegrationDataGetRequestParamSet(itemCategoryId, properties.isIntegrationDevEnv());
		params.start_end.setValue(new Range<Integer>(start, end));

		getResourceList(IntegrationData.class, params, callbacks);
	}

	public void getJobListings(int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<JobListing>> callback)
	{
		JobListingGetRequestParamSet params = new JobListingGetRequestParamSet();
		params.start_end.setValue(new Range<Integer>(start, end));
		params.search_str.setValue(searchStr);

		getResourceList(JobListing.class, params, callback);
	}

	public void getJobListings(int jobListingId, GetRequestCallBack<JobListing> callback)
	{
		JobListingGetRequestParamSet params = new JobListingGetRequestParamSet();
		params.job_listing_id.setValue(jobListingId);

		getResource(JobListing.class, params, callback);
	}

	public void getNextFormBlock(int formId, int currentFormBlockId, String formResponseData, GetRequestCallBack<FormBlockId>... callbacks)
	{
		FormBlockIdGetRequestParamSet params = new FormBlockIdGetRequestParamSet(formId);
		params.current_id.setValue(currentFormBlockId);
		params.response_data.setValue(formResponseData);

		getResource(FormBlockId.class, params, callbacks);
	}

	/**
	 * A null or empty collection leaves the content-id parameter unset. Otherwise the ids are
	 * joined by StringUtils.join.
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
	 * The same as the two-class overload with the returned type equal to the requested one.
	 */
	public <T extends AbstractResource> void getPaginatedResourceList(Class<T> c, AbstractGetRequestParamSet<T> params, GetRequestCallBack<PaginatedResourcesListResource<T>>... callbacks)
	{
		getPaginatedResourceList(c, c, params, callbacks);
	}

	/**
	 * The request is built for _targetClass while the result is read as _returnClass. The call
	 * only queues the work on the network executor and returns at once.
	 */
	public <T extends AbstractResource, R extends AbstractResource> void getPaginatedResourceList(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams,
			final GetRequestCallBack<PaginatedResourcesListResource<R>>... _callbacks)
	{
		networkActionsExecutor.execute(new Runnable() {
			@Override
			public void run()
			{
				fetchPaginatedResourceListRun(SLMAPIBridge.this, _targetClass, _returnClass, _resourceGetRequestParams, _callbacks);
			}
		});
	}

	public <T extends AbstractResource> void getResource(Class<T> c, AbstractGetRequestParamSet<T> params, GetRequestCallBack<T>... callbacks)
	{
		getResource(c, c, params, callbacks);
	}

	/**
	 * Queues a single-resource fetch on the network executor and returns without waiting.
	 * Callbacks are reached only through the queued work.
	 */
	public <T extends AbstractResource, R extends AbstractResource> void getResource(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams,
			final GetRequestCallBack<R>... _callbacks)
	{
		networkActionsExecutor.execute(new Runnable() {
			@Override
			public void run()
			{
				fetchResourceRun(SLMAPIBridge.this, _targetClass, _returnClass, _resourceGetRequestParams, _callbacks);
			}
		});
	}

	public <T extends AbstractResource> void getResourceList(Class<T> c, AbstractGetRequestParamSet<T> params, GetRequestCallBack<ResourcesListResource<T>>... callbacks)
	{
		getResourceList(c, c, params, callbacks);
	}

	/**
	 * Queues a list fetch on the network executor. Every list helper in this class ends here.
	 */
	public <T extends AbstractResource, R extends AbstractResource> void getResourceList(final Class<T> _targetClass, final Class<R> _returnClass, final AbstractGetRequestParamSet<T> _resourceGetRequestParams,
			final GetRequestCallBack<ResourcesListResource<R>>... _callbacks)
	{
		networkActionsExecutor.execute(new Runnable() {
			@Override
			public void run()
			{
				fetchResourceListRun(SLMAPIBridge.this, _targetClass, _returnClass, _resourceGetRequestParams, _callbacks);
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
	 * Asks for the first maxCount schools near the given point, using the same 1-based inclusive
	 * range as the other list requests.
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
		// Defaults to the first 20 schools.
		getSchool(latitude, longitude, 20, callback);
	}

}
