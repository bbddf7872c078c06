package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.CourseRosterItem;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SchoolCampaign;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseAnnouncement;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseExamTime;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseMaterial;
import com.jalladex.studentlifemobileapi.resource.SchoolCourseSync;
import com.jalladex.studentlifemobileapi.resource.SchoolTerm;
import com.jalladex.studentlifemobileapi.resource.Search;
import com.jalladex.studentlifemobileapi.resource.SimpleUser;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.StoreAnnouncement;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.UnifiedEvent;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.callback.RequestBatchCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.CourseRosterItemGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCampaignGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseAnnouncementGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseExamTimeGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseMaterialGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolCourseSyncGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolTermGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SearchGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupCommentGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupSubCommentGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SocialGroupThreadGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.StoreAnnouncementGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.StoreGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UnifiedAttendanceLogRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UnifiedEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserCalendarGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import java.util.Iterator;
import java.util.Set;

import textutil.StringUtils;

import valuetypes.Range;

/**
 * Each public method builds a typed GET param set, copies its arguments into the set's fields, and
 * hands it to getResource or getResourceList with the caller's callbacks.
 */
public class SLMAPIBridge {

    /**
     * This supplies the dev-environment flag that several param sets need when they are built.
     */
    private final SLMAPIBridgeProperties properties;

    // Fetches one page of a resource list; used to retrieve a complete list page by page.
    public abstract static class FullResourceListFetcher<R extends AbstractResource> {
        /**
         * This batch count is private to the fetcher type, so only code in this file can read it.
         */
        private static final int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;

        public abstract void getResourceList(int start, int end, GetRequestCallBack<ResourcesListResource<R>> callback);
    }

    public void getSchool(String filterOnName, int nbMaxResults, GetRequestCallBack<ResourcesListResource<School>> callback) {
        SchoolGetRequestParamSet set = new SchoolGetRequestParamSet(properties.isIntegrationDevEnv());

        set.name.setValue(filterOnName);
        // The range starts at 1, so its upper bound equals nbMaxResults. For example, 20 gives the
        // range 1 to 20.
        set.start_end.setValue(new Range<>(1, nbMaxResults));

        getResourceList(School.class, set, callback);
    }

    public void getSchool(String filterOnName, GetRequestCallBack<ResourcesListResource<School>> callback) {
        // This overload caps the school search at 20 results.
        getSchool(filterOnName, 20, callback);
    }

    public void getSchoolCalendars(Integer userId, int calendarType, int start, int end, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        UserCalendarGetRequestParamSet set = new UserCalendarGetRequestParamSet(userId);

        set.start_end.setValue(new Range<>(start, end));
        // types takes a string value, so the single calendar type is converted to its decimal
        // text.
        set.types.setValue("" + calendarType);

        // The value 1 turns on the browse_calendars flag for this request.
        set.browse_calendars.setValue(1);
        set.school_id.setValue(userId);

        getResourceList(UserCalendar.class, set, callback);
    }

    /**
     * The campaign param set receives only whether a user id is present, as a boolean. The id
     * itself goes into school_id below and may be null.
     */
    public void getSchoolCampaign(Integer userId, int campaignId, GetRequestCallBack<SchoolCampaign>... callbacks) {
        SchoolCampaignGetRequestParamSet set = new SchoolCampaignGetRequestParamSet(userId != null);

        set.school_campaign_id.setValue(campaignId);

        set.school_id.setValue(userId);

        getResource(SchoolCampaign.class, set, callbacks);
    }

    /**
     * The constructor gets only whether a user id exists. The id is then set as school_id, which
     * may be null.
     */
    public void getSchoolCampaigns(Integer userId, int start, int end, GetRequestCallBack<ResourcesListResource<SchoolCampaign>> callback) {
        SchoolCampaignGetRequestParamSet set = new SchoolCampaignGetRequestParamSet(userId != null);

        set.school_id.setValue(userId);
        set.start_end.setValue(new Range<>(start, end));

        getResourceList(SchoolCampaign.class, set, callback);
    }

    public void getSchoolCourseAnnouncement(int schoolCourseAnnouncementId, GetRequestCallBack<SchoolCourseAnnouncement>... callbacks) {
        SchoolCourseAnnouncementGetRequestParamSet set = new SchoolCourseAnnouncementGetRequestParamSet();
        set.course_announcement_id.setValue(schoolCourseAnnouncementId);

        getResource(SchoolCourseAnnouncement.class, set, callbacks);
    }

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
     * A single course id is sent as text in the same field that the Set overload fills with a
     * comma-separated list.
     */
    public void getSchoolCourseExamTimes(Integer userId, int schoolCourseId, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callback) {
        SchoolCourseExamTimeGetRequestParamSet set = new SchoolCourseExamTimeGetRequestParamSet(userId);

        set.school_course_ids.setValue("" + schoolCourseId);

        getResourceList(SchoolCourseExamTime.class, set, callback);
    }

    public void getSchoolCourseExamTimes(Integer userId, String filterOnName, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callback) {
        SchoolCourseExamTimeGetRequestParamSet set = new SchoolCourseExamTimeGetRequestParamSet(userId);

        set.name.setValue(filterOnName);

        getResourceList(SchoolCourseExamTime.class, set, callback);
    }

    public void getSchoolCourseExamTimes(Integer userId, Set<Integer> schoolCourseIds, GetRequestCallBack<ResourcesListResource<SchoolCourseExamTime>> callback) {

        SchoolCourseExamTimeGetRequestParamSet set = new SchoolCourseExamTimeGetRequestParamSet(userId);

        StringBuilder sb = new StringBuilder();
        // This guard is needed because calling next() on an empty iterator throws
        // NoSuchElementException. An empty set therefore sends an empty string.
        if (!schoolCourseIds.isEmpty()) {
            Iterator<Integer> it = schoolCourseIds.iterator();
            // This builds a comma-separated list in the set's iteration order, with no trailing
            // comma. For example, {3, 7} becomes "3,7".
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
     * The param set is told only whether userId is non-null. userId is not otherwise sent by this
     * method.
     */
    public void getSchoolCourseMaterial(Integer userId, int schoolId, int schoolCourseId, GetRequestCallBack<ResourcesListResource<SchoolCourseMaterial>>... callbacks) {
        SchoolCourseMaterialGetRequestParamSet set = new SchoolCourseMaterialGetRequestParamSet(userId != null);

        set.school_id.setValue(schoolId);
        // A single course id is sent as a one-element string in the same field that other methods
        // fill with a list.
        set.school_course_ids.setValue(Integer.toString(schoolCourseId));

        getResourceList(SchoolCourseMaterial.class, set, callbacks);
    }

    /**
     * schoolId may be null, and it is passed through as is.
     */
    public void getSchoolCourseMaterial(Integer userId, @Nullable Integer schoolId, Set<String> courseCodes, GetRequestCallBack<ResourcesListResource<SchoolCourseMaterial>>... callbacks) {
        SchoolCourseMaterialGetRequestParamSet set = new SchoolCourseMaterialGetRequestParamSet(userId != null);

        set.school_id.setValue(schoolId);
        set.school_course_codes.setValue(StringUtils.join(courseCodes));

        getResourceList(SchoolCourseMaterial.class, set, callbacks);
    }

    public void getSchoolCourseRoster(int schoolCourseId, GetRequestCallBack<ResourcesListResource<CourseRosterItem>>... callbacks) {
        CourseRosterItemGetRequestParamSet set = new CourseRosterItemGetRequestParamSet(schoolCourseId);
        getResourceList(CourseRosterItem.class, set, callbacks);
    }

    public void getSchoolCourseSync(int schoolCourseId, GetRequestCallBack<SchoolCourseSync> callback) {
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
        SchoolCourseGetRequestParamSet set = new SchoolCourseGetRequestParamSet();

        getResourceList(SchoolCourse.class, set, new GetRequestCallBack<ResourcesListResource<SchoolCourse>>() {
            @Override
            protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<ResourcesListResource<SchoolCourse>> result) {
                SchoolCourse targetSchoolCourse = null;

                if (result.resource != null) {
                    for (SchoolCourse schoolCourse : result.resource.resourcesList) {
                        if (schoolCourse.id == _schoolCourseId) {
                            targetSchoolCourse = schoolCourse;
                            break;
                        }
                    }
                }

                // The callback always runs once. Its result keeps the outer result's status but
                // holds a null resource when the list failed or no course had the id.
                RequestBatchCallBack.callRequestCompletedOnCallbacks(new SLMAPIWebServiceCaller.SLMAPIRequestResult<>(result, targetSchoolCourse), _callback);
            }
        });
    }

    public void getSchoolCoursesByName(String courseName, GetRequestCallBack<ResourcesListResource<SchoolCourse>> callback) {
        SchoolCourseGetRequestParamSet set = new SchoolCourseGetRequestParamSet();

        set.name.setValue(courseName);
        getResourceList(SchoolCourse.class, set, callback);
    }

    public void getSchoolOnOtherEnv(String urlBase, String apiKey, int schoolId, GetRequestCallBack<School>... callbacks) {
        SchoolGetRequestParamSet set = new SchoolGetRequestParamSet(properties.isIntegrationDevEnv());
        // The base URL and API key are overridden for this one request only. The dev-environment
        // flag still comes from this bridge's own properties.
        set.setWSURLOverride(urlBase);
        set.setAPIKeyOverride(apiKey);
        set.school_id.setValue(schoolId);

        getResource(School.class, set, callbacks);
    }

    /**
     * No filters are set, so the request carries only the param set's own defaults.
     */
    public void getSchoolTerms(GetRequestCallBack<ResourcesListResource<SchoolTerm>>... callbacks) {
        SchoolTermGetRequestParamSet param = new SchoolTermGetRequestParamSet();

        getResourceList(SchoolTerm.class, param, callbacks);
    }

    public void getSearch(Integer userId, String searchString, boolean excludeUsers, GetRequestCallBack<ResourcesListResource<Search>> callback) {
        SearchGetRequestParamSet set = new SearchGetRequestParamSet(userId);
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
        // The second Range value is the caller's nbMaxResults. It is used as is and is not added
        // to startIndex.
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
        // Here 4 is passed, while getSocialGroupThreadLikes passes 3. That first argument is the
        // only thing that tells comment likes apart from thread likes.
        getUserLikesForObject(4, commentId, startIndex, nbMaxResults, callback);
    }

    public void getSocialGroupThreadComments(int socialGroupThreadId, int startIndex, int nbMaxResults, GetRequestCallBack<ResourcesListResource<SocialGroupComment>>... callbacks) {
        SocialGroupCommentGetRequestParamSet set = new SocialGroupCommentGetRequestParamSet();

        set.thread_id.setValue(socialGroupThreadId);
        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));

        getResourceList(SocialGroupComment.class, set, callbacks);
    }

    public void getSocialGroupThreadLikes(int threadId, int startIndex, int nbMaxResults, GetRequestCallBack<ResourcesListResource<SimpleUser>> callback) {
        // Here 3 is passed, while getSocialGroupThreadCommentLikes passes 4. That first argument
        // is the only thing that tells the two like lists apart.
        getUserLikesForObject(3, threadId, startIndex, nbMaxResults, callback);
    }

    public void getSocialGroupThreads(int socialGroupId, int startIndex, int nbMaxResults, String searchString, GetRequestCallBack<ResourcesListResource<SocialGroupThread>>... callbacks) {
        SocialGroupThreadGetRequestParamSet set = new SocialGroupThreadGetRequestParamSet();

        set.group_id.setValue(socialGroupId);
        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));
        // The search filter is left unset when the string is null, empty or whitespace-only.
        if (!StringUtils.isBlank(searchString)) {
            set.search_str.setValue(searchString);
        }

        getResourceList(SocialGroupThread.class, set, callbacks);
    }

    public void getSocialGroups(int startIndex, int nbMaxResults, Integer groupType, GetRequestCallBack<ResourcesListResource<SocialGroup>> callback) {
        SocialGroupGetRequestParamSet set = new SocialGroupGetRequestParamSet();

        set.start_end.setValue(new Range<>(startIndex, nbMaxResults));
        // groupType may be null, and it is set as is.
        set.group_type.setValue(groupType);

        getResourceList(SocialGroup.class, set, callback);
    }

    public void getStore(Integer userId, int storeId, GetRequestCallBack<Store> callback) {
        StoreGetRequestParamSet requestParamSet = new StoreGetRequestParamSet(userId);

        requestParamSet.store_id.setValue(storeId);

        getResource(Store.class, requestParamSet, callback);
    }

    public void getStoreAnnouncements(Integer userId, int start, int end, GetRequestCallBack<ResourcesListResource<StoreAnnouncement>> callback) {
        StoreAnnouncementGetRequestParamSet set = new StoreAnnouncementGetRequestParamSet(userId);

        set.start_end.setValue(new Range<>(start, end));

        getResourceList(StoreAnnouncement.class, set, callback);
    }

    public void getStores(Integer userId, Integer categoryId, Double latitude, Double longitude, int start, int nbMaxResults, String searchString, GetRequestCallBack<ResourcesListResource<Store>> callback) {
        StoreGetRequestParamSet set = new StoreGetRequestParamSet(userId);

        // The second Range value is nbMaxResults as given, not start plus a count.
        set.start_end.setValue(new Range<>(start, nbMaxResults));
        // A null category means no category filter. A category of 0 is sent as -1, and any other
        // id is sent unchanged. For example, null stays null, 0 becomes -1 and 12 stays 12.
        set.category_id.setValue(categoryId == null ? null : (categoryId == 0 ? -1 : categoryId));
        set.latitude.setValue(latitude);
        set.longitude.setValue(longitude);
        // The search filter is left unset only for null or empty strings. A whitespace-only string
        // is still sent, unlike in getSocialGroupThreads.
        if (!StringUtils.isEmpty(searchString)) {
            set.search_str.setValue(searchString);
        }

        getResourceList(Store.class, set, callback);
    }

    public void getUnifiedAttendanceLog(@Nullable UnifiedAttendanceLog.UnifiedAttendanceLogType attendanceLogType, @Nullable Integer unifiedEventParentId, String searchString, int start, int nbMaxResults, GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>>... callbacks) {
        UnifiedAttendanceLogRequestParamSet set = new UnifiedAttendanceLogRequestParamSet();

        // The second Range value is nbMaxResults as given, not start plus a count.
        set.start_end.setValue(new Range<>(start, nbMaxResults));
        // A null type leaves the attendance type unset. Otherwise the type's resourcePath is sent.
        set.attendance_type.setValue(attendanceLogType == null ? null : attendanceLogType.resourcePath);
        set.parent_id.setValue(unifiedEventParentId);
        // The search string is sent as given, including null or empty, with no blank check.
        set.search_str.setValue(searchString);

        getResourceList(UnifiedAttendanceLog.class, set, callbacks);
    }

    public void getUnifiedEventsAttended(int start, int end, GetRequestCallBack<ResourcesListResource<UnifiedEvent>>... callbacks) {
        UnifiedEventGetRequestParamSet set = new UnifiedEventGetRequestParamSet();
        set.start_end.setValue(new Range<>(start, end));
        // The value 1 restricts the list to events whose attendance is verified.
        set.verified_attended_only.setValue(1);
        getResourceList(UnifiedEvent.class, set, callbacks);
    }

    public void getUseAsHosts(int start, int end, String currentSearchQuery, GetRequestCallBack<ResourcesListResource<Store>>... callbacks) {
        // No user id is given to this param set. post_as set to 1 selects the stores returned
        // here.
        StoreGetRequestParamSet set = new StoreGetRequestParamSet(null);

        set.start_end.setValue(new Range<>(start, end));
        if (!StringUtils.isEmpty(currentSearchQuery)) {
            set.search_str.setValue(currentSearchQuery);
        }
        // This must stay 1 for this method to differ from a plain store search with the same range
        // and query.
        set.post_as.setValue(1);

        getResourceList(Store.class, set, callbacks);
    }

    public void getUserCalendar(Integer userId, int calendarId, GetRequestCallBack<UserCalendar> callback) {
        UserCalendarGetRequestParamSet set = new UserCalendarGetRequestParamSet(userId);

        set.calendar_id.setValue(calendarId);
        getResource(UserCalendar.class, set, callback);
    }

    /**
     * The server is not filtered by type. The full list is fetched and calendars of other types
     * are dropped on the client, so the cost grows with all the user's calendars, not just the
     * matching ones.
     */
    public void getUserCalendarsByType(int _calendarType, GetRequestCallBack<ResourcesListResource<UserCalendar>> _callback) {
        getFullResourceList(new FullResourceListFetcher<UserCalendar>() {
            @Override
            public void getResourceList(int start, int nbMaxResults, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
                UserCalendarGetRequestParamSet set = new UserCalendarGetRequestParamSet();
                set.start_end.setValue(new Range<>(start, nbMaxResults));
                // The SLMAPIBridge.this qualifier is required. Inside the fetcher, the plain name
                // getResourceList finds the fetcher's own (int, int, callback) method first, and
                // that call would not compile with these arguments.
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
                            // The list is filtered in place with the iterator's remove so that no
                            // ConcurrentModificationException is thrown. The callback below then
                            // receives the same result object with only the calendars of the
                            // requested type left.
                            it.remove();
                        }
                    }
                }

                // The caller may pass a null callback. In that case the list is still fetched and
                // filtered, but nothing is reported.
                if (_callback != null) {
                    _callback.requestCompleted(result);
                }

            }
        });
    }

}
