/*
 * Query parameters for fetching unified attendance logs. They filter by a string attendance type,
 * a parent id and a search string, with an integer Range in start_end. All start null, and the
 * constructor binds the set to UnifiedAttendanceLog.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UnifiedAttendanceLogRequestParamSet extends AbstractGetRequestParamSet<UnifiedAttendanceLog> {

    public final AbstractHTTPRequestParam<String> attendance_type = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> parent_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public UnifiedAttendanceLogRequestParamSet() {
        super(UnifiedAttendanceLog.class);
    }
}
