/*
 * Declares school_id plus two String lists, school_course_ids and school_course_codes, for
 * SchoolCourseMaterial get requests. Token authentication comes straight from the boolean
 * argument; the constructor never fills school_id, so it must be set separately.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolCourseMaterial;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCourseMaterialGetRequestParamSet extends AbstractGetRequestParamSet<SchoolCourseMaterial> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> school_course_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> school_course_codes = new AbstractHTTPRequestParam<>();

    public SchoolCourseMaterialGetRequestParamSet(boolean tokenAuthentication) {
        super(SchoolCourseMaterial.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
