/*
 * Lists nine parameters for CampusService get requests. It mixes Integer selectors such as
 * campus_service_id and store_id with String filters such as category_ids, x_category_ids, name
 * and campus_service_ids, plus a start_end Range. Only school_id is filled at construction; the
 * other holders keep no value until a caller sets them.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class CampusServiceGetRequestParamSet extends AbstractGetRequestParamSet<CampusService> {

    public final AbstractHTTPRequestParam<Integer> campus_service_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> store_id = new AbstractHTTPRequestParam<>();
    /**
     * category_only is typed Integer rather than Boolean, so a caller sets it with a number.
     */
    public final AbstractHTTPRequestParam<Integer> category_only = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> category_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> x_category_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> name = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> campus_service_ids = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public CampusServiceGetRequestParamSet(@Nullable Integer schoolId) {
        super(CampusService.class);
        // Authentication follows the presence of schoolId: non-null enables it and null disables
        // it, before the id itself is stored.
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
