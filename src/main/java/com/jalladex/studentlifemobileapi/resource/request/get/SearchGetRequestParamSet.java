/*
 * Prepares Search get requests with school_id, an obj_types String and a search_str. The nullable
 * school id both fills school_id and decides token authentication: SearchGetRequestParamSet(3)
 * enables it, while null disables it.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Search;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SearchGetRequestParamSet extends AbstractGetRequestParamSet<Search> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> obj_types = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();

    public SearchGetRequestParamSet(@Nullable Integer schoolId) {
        super(Search.class);
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
