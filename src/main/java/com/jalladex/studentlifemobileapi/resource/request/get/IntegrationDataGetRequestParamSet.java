/*
 * Builds an IntegrationData get request whose constructor takes everything up front. It sets the
 * token-authentication flag, then the integration dev environment flag, then boxes schoolGroupId
 * into school_group_id, leaving only start_end for the caller to set.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class IntegrationDataGetRequestParamSet extends AbstractGetRequestParamSet<IntegrationData> {

    public final AbstractHTTPRequestParam<Integer> school_group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public IntegrationDataGetRequestParamSet(int schoolGroupId, boolean integrationDevEnv, boolean tokenAuthentication) {
        super(IntegrationData.class);
        setTokenAuthentication(tokenAuthentication);
        setIntegrationDevEnv(integrationDevEnv);
        school_group_id.setValue(schoolGroupId);
    }
}
