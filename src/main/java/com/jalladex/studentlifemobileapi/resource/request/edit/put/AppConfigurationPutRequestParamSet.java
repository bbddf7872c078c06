/*
 * Fields for a PUT on the app configuration: school group and school ids, the email, and switches
 * for password reset, forced reset and a verification email request. No path parameter is passed,
 * and the constructor enables token authentication.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class AppConfigurationPutRequestParamSet extends AbstractPutRequestParamSet<AppConfiguration> {

    public final AbstractHTTPRequestParam<Integer> school_group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    /**
     * The reset and verification switches are Integer params, so callers pass numbers rather than
     * booleans.
     */
    public final AbstractHTTPRequestParam<Integer> reset_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> force_reset_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> request_verification_email = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> email = new AbstractHTTPRequestParam<>();

    public AppConfigurationPutRequestParamSet() {
        super(AppConfiguration.class);
        setTokenAuthentication(true);
    }
}
