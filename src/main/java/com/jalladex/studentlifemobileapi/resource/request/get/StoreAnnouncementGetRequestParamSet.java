/*
 * Query parameters for store announcements, filtered by school id and an integer Range in
 * start_end. The school id is given at construction, and it also decides whether token
 * authentication is used.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.StoreAnnouncement;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class StoreAnnouncementGetRequestParamSet extends AbstractGetRequestParamSet<StoreAnnouncement> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public StoreAnnouncementGetRequestParamSet(@Nullable Integer schoolId) {
        super(StoreAnnouncement.class);
        // Token authentication is turned on only for a non-null school id. With null, school_id is
        // set to null as well.
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
