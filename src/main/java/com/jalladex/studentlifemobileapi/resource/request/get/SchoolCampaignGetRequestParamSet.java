/*
 * Declares school_campaign_id, school_id and start_end parameters for SchoolCampaign get requests.
 * The caller picks token authentication directly through the boolean argument, and school_id is
 * not derived from it, so the two must be set independently.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.SchoolCampaign;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class SchoolCampaignGetRequestParamSet extends AbstractGetRequestParamSet<SchoolCampaign> {

    public final AbstractHTTPRequestParam<Integer> school_campaign_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public SchoolCampaignGetRequestParamSet(boolean tokenAuthentication) {
        super(SchoolCampaign.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
