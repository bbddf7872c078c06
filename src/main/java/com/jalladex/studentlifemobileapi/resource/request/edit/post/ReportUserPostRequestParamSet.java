/*
 * Reports a user. user_id, reason_code and reason_message are all left for the caller to set, and
 * only those set go into the JSON body.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.UserReport;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class ReportUserPostRequestParamSet extends AbstractPostRequestParamSet<UserReport> {

    public final AbstractHTTPRequestParam<Integer> user_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> reason_code = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> reason_message = new AbstractHTTPRequestParam<>();

    public ReportUserPostRequestParamSet() {
        super(UserReport.class);
    }
}
