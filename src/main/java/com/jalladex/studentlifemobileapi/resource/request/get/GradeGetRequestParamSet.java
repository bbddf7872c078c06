/*
 * Holds two parameters for Grade get requests, a course_ids String and a start_end Range; because
 * course_ids is textual, several ids go in as a single string supplied by the caller.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.Grade;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class GradeGetRequestParamSet extends AbstractGetRequestParamSet<Grade> {

    public final AbstractHTTPRequestParam<String> course_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public GradeGetRequestParamSet() {
        super(Grade.class);
    }
}
