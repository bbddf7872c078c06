package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.ArticleResource;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.CampusPOI;
import com.jalladex.studentlifemobileapi.resource.CampusPOICategory;
import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.studentlifemobileapi.resource.CampusServiceCategory;
import com.jalladex.studentlifemobileapi.resource.CampusServiceProvider;
import com.jalladex.studentlifemobileapi.resource.CampusTour;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelComment;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.ChannelPost;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.Grade;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.SocialGroupSubComment;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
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
import com.jalladex.studentlifemobileapi.resource.request.get.EventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserEventGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import java.util.List;
import java.util.Set;

import utils.StringUtils;

import types.Range;

/**
 * Each method fills a request parameter set and hands it to getResource for a single item or
 * getResourceList for a page of items. The getAll* methods wrap a paged method in a
 * FullResourceListFetcher so that getFullResourceList can request as many pages as it needs and
 * report through one callback.
 */
public class SLMAPIBridge {

    /**
     * Each implementation issues one paged request for the bounds it is given and answers through
     * the callback passed to that call, not through the caller's final callback.
     */
    public static abstract class FullResourceListFetcher<R extends AbstractResource> {//Helpers to fetch a large number of resources for which we use the pagination mechanism internally

        private static final int FULL_LIST_RETRIEVE_BATCH_COUNT = 10000;

        public abstract void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<R>> callback);
    }



    public void getAllAttendedServiceProvidersByServiceId(final int campusServiceId, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> _callback) {
        getFullResourceList(new FullResourceListFetcher<CampusServiceProvider>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> callback) {
                // SLMAPIBridge.this is passed explicitly because inside the anonymous class, this
                // is the fetcher and not the bridge.
                SLMAPIBridge.fetchAttendedServiceProvidersByServiceId(SLMAPIBridge.this, campusServiceId, startParam, endParam, callback);
            }
        }, _callback);
    }

    public void getAllAttendedUserEventsForCalendar(final Integer _schoolIdForNSRequest, final int _calendarId, GetRequestCallBack<ResourcesListResource<UserEvent>> _callback) {
        getFullResourceList(new FullResourceListFetcher<UserEvent>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
                // Every page goes through getAttendedUserEventsForCalendar, so each one carries
                // the same verified-attended filter and wide time window.
                getAttendedUserEventsForCalendar(_schoolIdForNSRequest, _calendarId, startParam, endParam, callback);
            }
        }, _callback);
    }

    public void getAllCampusPOIs(@Nullable final Integer _schoolIdForNSRequest, GetRequestCallBack<ResourcesListResource<CampusPOI>> callback) {
        getFullResourceList(new FullResourceListFetcher<CampusPOI>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<CampusPOI>> callback) {
                // A null location type is passed for every page, so the pages are never narrowed
                // by location type.
                getCampusPOIs(_schoolIdForNSRequest, startParam, endParam, null, callback);
            }
        }, callback);
    }

    public void getAllChannelsAsMember(@Nullable final CommunityMemberInterface.UseAsMemberInfo _useAsMemberInfo, GetRequestCallBack<ResourcesListResource<Channel>> callback) {
        getFullResourceList(new FullResourceListFetcher<Channel>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<Channel>> callback) {
                getChannels(_useAsMemberInfo, startParam, endParam, true, null, callback);
            }
        }, callback);
    }

    /**
     * The set is captured by reference, so every page request gets the same Set instance; changes
     * made to it before the last page is requested reach the later pages.
     */
    public void getAllGrades(@NonNull final Set<Integer> _schoolCourseIds, GetRequestCallBack<ResourcesListResource<Grade>> back) {
        getFullResourceList(new FullResourceListFetcher<Grade>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<Grade>> callback) {
                // fetchGrades takes its callbacks as an array, so the page callback is wrapped in
                // a one-element array. The raw GetRequestCallBack[] makes this an unchecked
                // conversion.
                SLMAPIBridge.fetchGrades(SLMAPIBridge.this, _schoolCourseIds, startParam, endParam, new GetRequestCallBack[]{callback});
            }
        }, back);
    }

    public void getAllIntegrationData(final int _schoolGroupId, GetRequestCallBack<ResourcesListResource<IntegrationData>> callback) {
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
                // static fetch helper.
                SLMAPIBridge.fetchSchoolPersona(SLMAPIBridge.this, _schoolId, startParam, endParam, new GetRequestCallBack[]{callback});
            }
        }, callback);
    }

    /**
     * Unlike its getAll* siblings, this sends one request without setting start_end and does not
     * page through getFullResourceList.
     */
    public void getAllServiceProviderFeedbackNotRated(GetRequestCallBack<ResourcesListResource<CampusServiceProvider>> _callback) {
        CampusServiceProviderGetRequestParamSet campusServiceProviderRequestParams = new CampusServiceProviderGetRequestParamSet();
        campusServiceProviderRequestParams.need_feedback_only.setValue(1);
        getResourceList(CampusServiceProvider.class, campusServiceProviderRequestParams, _callback);
    }


    public void getAllSocialGroupCommentSubComments(final int _socialGroupCommentId, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>> _callback) {
        getFullResourceList(new FullResourceListFetcher<SocialGroupSubComment>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<SocialGroupSubComment>> callback) {
                getSocialGroupCommentSubComments(_socialGroupCommentId, startParam, endParam, callback);
            }
        }, _callback);
    }

    public void getAllUserCalendars(GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        getFullResourceList(new FullResourceListFetcher<UserCalendar>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
                SLMAPIBridge.fetchUserCalendars(SLMAPIBridge.this, startParam, endParam, callback);
            }
        }, callback);
    }

    public void getAllUserEvents(GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
        getFullResourceList(new FullResourceListFetcher<UserEvent>() {

            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
                SLMAPIBridge.forwardGetUserEvents(SLMAPIBridge.this, startParam, endParam, callback);
            }
        }, callback);
    }

    /**
     * The start time is captured once and sent unchanged with every page, so all pages share the
     * same start time.
     */
    public void getAllUserEventsForCalendarId(final Integer _schoolIdForNSRequest, final int _calendarId, final long _startTimeEpochSeconds, GetRequestCallBack<ResourcesListResource<UserEvent>> _callback) {
        getFullResourceList(new FullResourceListFetcher<UserEvent>() {
            @Override
            public void getResourceList(int startParam, int endParam, GetRequestCallBack<ResourcesListResource<UserEvent>> callback) {
                getUserEventsForCalendarId(_schoolIdForNSRequest, _calendarId, startParam, endParam, _startTimeEpochSeconds, callback);
            }
        }, _callback);
    }

    /**
     * The callbacks may be null and are passed to getResource as given. with_service_status is set
     * on every call, whether or not a school is given.
     */
    public void getAppConfiguration(@Nullable Integer schoolId, @Nullable Integer schoolPersonaId, @Nullable GetRequestCallBack<AppConfiguration>... _callbacks) {
        AppConfigurationGetRequestParamSet appConfigurationRequestParams = new AppConfigurationGetRequestParamSet(schoolId != null);
        appConfigurationRequestParams.with_service_status.setValue(1);
        // school_persona_id is only sent together with school_id. A persona id given without a
        // school id is dropped.
        if (schoolId != null){
            appConfigurationRequestParams.school_id.setValue(schoolId);
            appConfigurationRequestParams.school_persona_id.setValue(schoolPersonaId);
        }
        getResource(AppConfiguration.class, appConfigurationRequestParams, _callbacks);
    }

    public void getArticleResourceById(@Nullable Integer schoolId, int resourceId, GetRequestCallBack<ArticleResource>... _callbacks) {
        ArticleResourceGetRequestParamSet articleResourceRequestParams = new ArticleResourceGetRequestParamSet(schoolId);
        articleResourceRequestParams.resource_id.setValue(resourceId);
        getResource(ArticleResource.class, articleResourceRequestParams, _callbacks);
    }

    public void getArticleResourcesForCalendar(@Nullable Integer schoolId, int calendarId, int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<ArticleResource>>... _callbacks) {
        ArticleResourceGetRequestParamSet articleResourceRequestParams = new ArticleResourceGetRequestParamSet(schoolId);
        // calendar_ids is a string field, so the single id is sent as its decimal text; for
        // example, 42 becomes "42".
        articleResourceRequestParams.calendar_ids.setValue(Integer.toString(calendarId));
        articleResourceRequestParams.start_end.setValue(new Range<>(start, end));
        // Null and "" are both sent as null, so they behave the same. A blank string such as " "
        // is still sent here, unlike getChannelMembers and getChannelPosts, which drop blank
        // search strings.
        articleResourceRequestParams.search_str.setValue(StringUtils.isEmpty(searchStr) ? null : searchStr);
        getResourceList(ArticleResource.class, articleResourceRequestParams, _callbacks);
    }

    public void getArticleResourcesForStore(@Nullable Integer schoolId, int storeId, int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<ArticleResource>>... _callbacks) {
        ArticleResourceGetRequestParamSet articleResourceRequestParams = new ArticleResourceGetRequestParamSet(schoolId);
        // store_ids takes text as well, so one store id is sent as a one-item list.
        articleResourceRequestParams.store_ids.setValue(Integer.toString(storeId));
        articleResourceRequestParams.start_end.setValue(new Range<>(start, end));
        articleResourceRequestParams.search_str.setValue(StringUtils.isEmpty(searchStr) ? null : searchStr);
        getResourceList(ArticleResource.class, articleResourceRequestParams, _callbacks);
    }

    public void getAttendedUserEventsForCalendar(Integer schoolId, int calendarId, int start, int end, GetRequestCallBack<ResourcesListResource<UserEvent>> back) {
        UserEventGetRequestParamSet userEventGetRequestParamSet = new UserEventGetRequestParamSet(schoolId != null);
        // start_end holds the page bounds. The start and end fields set below are a separate time
        // window, not paging.
        userEventGetRequestParamSet.start_end.setValue(new Range<>(start, end));
        userEventGetRequestParamSet.calendar_id.setValue(calendarId);
        userEventGetRequestParamSet.verified_attended_only.setValue(1);

        //Widest time window so that no attended event is filtered out by date
        userEventGetRequestParamSet.start.setValue(0L);
        userEventGetRequestParamSet.end.setValue(Long.MAX_VALUE);
        getResourceList(UserEvent.class, userEventGetRequestParamSet, back);
    }

    public void getCampusEvents(Integer schoolId, int start, int end, String searchStr, GetRequestCallBack<ResourcesListResource<Event>>... _callbacks) {
        EventGetRequestParamSet eventsRequestParams = new EventGetRequestParamSet(schoolId != null);
        eventsRequestParams.start_end.setValue(new Range<>(start, end));
        eventsRequestParams.school_id.setValue(schoolId);

        // The check is isEmpty, not isBlank, so a whitespace-only search such as " " is still
        // sent.
        if (!StringUtils.isEmpty(searchStr)) {
            eventsRequestParams.search_str.setValue(searchStr);
        }

        getResourceList(Event.class, eventsRequestParams, _callbacks);
    }

    public void getCampusLink(Integer schoolId, int campusLinkId, GetRequestCallBack<CampusLink> back) {
        CampusLinkGetRequestParamSet campusLinkRequestParams = new CampusLinkGetRequestParamSet(schoolId != null);
        campusLinkRequestParams.school_id.setValue(schoolId);
        campusLinkRequestParams.campus_link_id.setValue(campusLinkId);
        getResource(CampusLink.class, campusLinkRequestParams, back);
    }

    public void getCampusLinkFromDeepLink(@Nullable Integer schoolId, @NonNull String deepLinkPath, GetRequestCallBack<CampusLink> back) {
        CampusLinkGetRequestParamSet campusLinkRequestParams = new CampusLinkGetRequestParamSet(schoolId != null);
        campusLinkRequestParams.school_id.setValue(schoolId);
        campusLinkRequestParams.deep_link_path.setValue(deepLinkPath);
        getResource(CampusLink.class, campusLinkRequestParams, back);
    }

    public void getCampusLinks(Integer schoolId, int start, int end, List<Integer> campusLinkIds, GetRequestCallBack<ResourcesListResource<CampusLink>> back) {
        CampusLinkGetRequestParamSet campusLinkRequestParams = new CampusLinkGetRequestParamSet(schoolId != null);
        campusLinkRequestParams.school_id.setValue(schoolId);
        campusLinkRequestParams.start_end.setValue(new Range<>(start, end));

        // A null or empty id list sends no campus_link_ids at all, so the request is not narrowed.
        // It does not ask for zero links.
        if (campusLinkIds != null && !campusLinkIds.isEmpty()) {
            campusLinkRequestParams.campus_link_ids.setValue(StringUtils.listToString(campusLinkIds));
        }
        getResourceList(CampusLink.class, campusLinkRequestParams, back);
    }

    public void getCampusPOI(Integer schoolId, int buildingId, Integer campusTourId, GetRequestCallBack<CampusPOI> back) {
        CampusPOIGetRequestParamSet campusPOIRequestParams = new CampusPOIGetRequestParamSet(schoolId);
        campusPOIRequestParams.building_id.setValue(buildingId);
        // campusTourId may be null; it is passed to setValue as it is.
        campusPOIRequestParams.campus_tour_id.setValue(campusTourId);
        campusPOIRequestParams.school_id.setValue(schoolId);
        getResource(CampusPOI.class, campusPOIRequestParams, back);
    }

    public void getCampusPOICategories(@Nullable Integer schoolId, GetRequestCallBack<ResourcesListResource<CampusPOICategory>> back) {
        CampusPOICategoryGetRequestParamSet mapCategoryRequestParams = new CampusPOICategoryGetRequestParamSet(schoolId);
        getResourceList(CampusPOICategory.class, mapCategoryRequestParams, back);
    }

    public void getCampusPOIs(Integer schoolId, int start, int end, String locationType, GetRequestCallBack<ResourcesListResource<CampusPOI>> back) {
        CampusPOIGetRequestParamSet campusPOIRequestParams = new CampusPOIGetRequestParamSet(schoolId);
        campusPOIRequestParams.start_end.setValue(new Range<>(start, end));
        campusPOIRequestParams.school_id.setValue(schoolId);
        campusPOIRequestParams.location_type.setValue(locationType);
        getResourceList(CampusPOI.class, campusPOIRequestParams, back);
    }

    public void getCampusService(@Nullable Integer schoolId, int campusServiceId, GetRequestCallBack<CampusService>... _callbacks) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.campus_service_id.setValue(campusServiceId);
        getResource(CampusService.class, campusServiceRequestParams, _callbacks);
    }

    public void getCampusServiceByStoreId(@Nullable Integer schoolId, int storeId, GetRequestCallBack<CampusService>... _callbacks) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.school_id.setValue(schoolId);
        campusServiceRequestParams.store_id.setValue(storeId);
        getResource(CampusService.class, campusServiceRequestParams, _callbacks);
    }

    public void getCampusServices(@Nullable Integer schoolId, String categoryIds,
                                  String xCategoryIds, String name, int start, int end, GetRequestCallBack<ResourcesListResource<CampusService>> back) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.start_end.setValue(new Range<>(start, end));

        //Excluded categories are only sent when no category filter is given
        if (StringUtils.isBlank(categoryIds)) {
            if (!StringUtils.isBlank(xCategoryIds)) {
                campusServiceRequestParams.x_category_ids.setValue(xCategoryIds);
            }
        } else {
            // When both filters are given, xCategoryIds is dropped. For example, categoryIds "1,2"
            // with xCategoryIds "3" sends only category_ids "1,2". A blank categoryIds such as " "
            // counts as absent.
            campusServiceRequestParams.category_ids.setValue(categoryIds);
        }
        // name is set even when it is null or blank, unlike the search strings in other methods.
        campusServiceRequestParams.name.setValue(name);

        getResourceList(CampusService.class, campusServiceRequestParams, back);
    }

    public void getCampusServices(@Nullable Integer schoolId, @NonNull List<Integer> campusServiceIds, GetRequestCallBack<ResourcesListResource<CampusService>>... _callbacks) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        // The ids are joined with commas; for example, [3, 7] becomes "3,7".
        campusServiceRequestParams.campus_service_ids.setValue(StringUtils.join(campusServiceIds, ","));
        getResourceList(CampusService.class, campusServiceRequestParams, _callbacks);
    }

    public void getCampusServicesCategories(@Nullable Integer schoolId, GetRequestCallBack<ResourcesListResource<CampusServiceCategory>> back) {
        CampusServiceGetRequestParamSet campusServiceRequestParams = new CampusServiceGetRequestParamSet(schoolId);
        campusServiceRequestParams.category_only.setValue(1);
        // The request is built for CampusService while the list items are typed as
        // CampusServiceCategory, which matches the callback's type. The two-class overload keeps
        // these apart.
        getResourceList(CampusService.class, CampusServiceCategory.class, campusServiceRequestParams, back);
    }

    public void getCampusTour(Integer schoolId, int campusTourId, GetRequestCallBack<CampusTour> back) {
        CampusTourGetRequestParamSet campusTourRequestParams = new CampusTourGetRequestParamSet(schoolId != null);
        campusTourRequestParams.campus_tour_id.setValue(campusTourId);
        campusTourRequestParams.school_id.setValue(schoolId);
        getResource(CampusTour.class, campusTourRequestParams, back);
    }

    public void getCampusTours(Integer schoolId, int start, int end, GetRequestCallBack<ResourcesListResource<CampusTour>> back) {
        CampusTourGetRequestParamSet campusTourRequestParams = new CampusTourGetRequestParamSet(schoolId != null);
        campusTourRequestParams.start_end.setValue(new Range<>(start, end));
        campusTourRequestParams.school_id.setValue(schoolId);
        getResourceList(CampusTour.class, campusTourRequestParams, back);
    }

    public void getChannel(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, int channelId, GetRequestCallBack<Channel>... _callbacks) {
        ChannelGetRequestParamSet channelRequestParams = new ChannelGetRequestParamSet();
        // Without useAsMemberInfo, the as_member_type and as_member_id fields stay unset.
        // getChannelComments, getChannelPost and getChannelPosts follow the same rule.
        if (useAsMemberInfo != null) {
            channelRequestParams.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            channelRequestParams.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        channelRequestParams.channel_id.setValue(channelId);
        getResource(Channel.class, channelRequestParams, _callbacks);
    }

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

    public void getChannelMembers(int channelId, int start, int end, @Nullable String searchStr, GetRequestCallBack<ResourcesListResource<ChannelMember>>... _callbacks) {
        ChannelMemberGetRequestParamSet channelMemberRequestParams = new ChannelMemberGetRequestParamSet();
        channelMemberRequestParams.start_end.setValue(new Range<>(start, end));

        channelMemberRequestParams.channel_id.setValue(channelId);
        // isBlank drops whitespace-only search strings as well as null and empty ones.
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

    public void getChannelPostLikes(int channelId, int channelPostId, int start, int end, GetRequestCallBack<ResourcesListResource<ChannelMember>>... _callbacks) {
        ChannelMemberGetRequestParamSet channelMemberRequestParams = new ChannelMemberGetRequestParamSet();

        channelMemberRequestParams.channel_id.setValue(channelId);
        // Likes are listed as channel members filtered by post and interaction, which is why this
        // reuses ChannelMemberGetRequestParamSet.
        channelMemberRequestParams.channel_post_id.setValue(channelPostId);

        channelMemberRequestParams.start_end.setValue(new Range<>(start, end));
        channelMemberRequestParams.interaction_type.setValue(1);
        // The escape is one code point written as two UTF-16 chars. Both must stay together, or
        // the value sent is no longer that single character.
        channelMemberRequestParams.interaction_data.setValue("\uD83D\uDC4D");//Thumbs-up emoji
        getResourceList(ChannelMember.class, channelMemberRequestParams, _callbacks);
    }

    public void getChannelPosts(@Nullable CommunityMemberInterface.UseAsMemberInfo useAsMemberInfo, int channelId, int start, int end,
                                String searchStr, GetRequestCallBack<ResourcesListResource<ChannelPost>>... _callbacks) {
        ChannelPostGetRequestParamSet channelPostRequestParams = new ChannelPostGetRequestParamSet();
        if (useAsMemberInfo != null) {
            channelPostRequestParams.as_member_type.setValue(useAsMemberInfo.memberType.typeCode);
            channelPostRequestParams.as_member_id.setValue(useAsMemberInfo.memberId);
        }
        channelPostRequestParams.channel_id.setValue(channelId);
        channelPostRequestParams.start_end.setValue(new Range<>(start, end));
        // As in getChannelMembers, null, empty and whitespace-only search strings send no
        // search_str.
        if (!StringUtils.isBlank(searchStr)) {
            channelPostRequestParams.search_str.setValue(searchStr);
        }
        getResourceList(ChannelPost.class, channelPostRequestParams, _callbacks);
    }
}
