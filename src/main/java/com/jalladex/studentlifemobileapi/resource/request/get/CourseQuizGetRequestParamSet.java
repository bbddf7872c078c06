/*
 * Provides one Integer parameter, course_quiz_id, for CourseQuiz get requests; the constructor
 * only passes CourseQuiz.class, so callers set the id afterwards.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.CourseQuiz;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class CourseQuizGetRequestParamSet extends AbstractGetRequestParamSet<CourseQuiz> {

    public final AbstractHTTPRequestParam<Integer> course_quiz_id = new AbstractHTTPRequestParam<>();

    public CourseQuizGetRequestParamSet() {
        super(CourseQuiz.class);
    }
}
