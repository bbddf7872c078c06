/*
 * Holds three Integer parameters for an AppConfiguration get request, and the constructor also
 * forwards a caller-chosen token-authentication flag to the base class right after passing the
 * resource type.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class AppConfigurationGetRequestParamSet extends AbstractGetRequestParamSet<AppConfiguration> {

    public final AbstractHTTPRequestParam<Integer> with_service_status = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_persona_id = new AbstractHTTPRequestParam<>();

    public AppConfigurationGetRequestParamSet(boolean tokenAuthentication) {
        super(AppConfiguration.class);
        // The flag is set only after super returns, since Java requires the super call to come
        // first in a constructor.
        setTokenAuthentication(tokenAuthentication);
    }
}
