/*
 * Collects filters for SchoolCourseAnnouncement get requests: a course_announcement_id, a single
 * Integer course_id, a String course_ids and a start_end Range; the constructor sets nothing but
 * the resource class.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolCourseAnnouncement;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SchoolCourseAnnouncementGetRequestParamSet extends AbstractGetRequestParamSet<SchoolCourseAnnouncement> {

    public final AbstractHTTPRequestParam<Integer> course_announcement_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> course_id = new AbstractHTTPRequestParam<>();
    /**
     * course_ids is a holder separate from the Integer course_id, so setting one leaves the other
     * untouched.
     */
    public final AbstractHTTPRequestParam<String> course_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SchoolCourseAnnouncementGetRequestParamSet() {
        super(SchoolCourseAnnouncement.class);
    }
}
