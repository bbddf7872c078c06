/*
 * Query parameters for fetching a user's curriculum by calendar id, with an integer Range in
 * start_end. Both start null, and the constructor binds the set to UserCurriculum.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.UserCurriculum;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class UserCurriculumGetRequestParamSet extends AbstractGetRequestParamSet<UserCurriculum> {

    public final AbstractHTTPRequestParam<Integer> calendar_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public UserCurriculumGetRequestParamSet() {
        super(UserCurriculum.class);
    }
}
