/*
 * Gathers filter values for ArticleResource get requests, including String id lists and a
 * Range-typed start_end holder. The constructor ties two settings to one argument: a non-null
 * school id turns token authentication on and is also stored in school_id.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ArticleResource;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class ArticleResourceGetRequestParamSet extends AbstractGetRequestParamSet<ArticleResource> {

    public final AbstractHTTPRequestParam<Integer> resource_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> calendar_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> store_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public ArticleResourceGetRequestParamSet(@Nullable Integer schoolId) {
        super(ArticleResource.class);
        // A null schoolId gives false here, so a caller without a school gets a request with token
        // authentication off.
        setTokenAuthentication(schoolId != null);
        // The argument is stored even when it is null; the holder receives exactly what was
        // passed.
        school_id.setValue(schoolId);
    }
}
