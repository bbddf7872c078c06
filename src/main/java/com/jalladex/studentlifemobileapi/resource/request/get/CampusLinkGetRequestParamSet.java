/*
 * Declares five parameters for fetching CampusLink resources, from a single campus_link_id or
 * deep_link_path to a String of ids and a start_end Range. Token authentication is chosen by the
 * caller, and school_id is left unset, so callers who need it must call school_id.setValue
 * themselves.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class CampusLinkGetRequestParamSet extends AbstractGetRequestParamSet<CampusLink> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> campus_link_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> deep_link_path = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> campus_link_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public CampusLinkGetRequestParamSet(boolean tokenAuthentication) {
        super(CampusLink.class);
        setTokenAuthentication(tokenAuthentication);
    }
}
