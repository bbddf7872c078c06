/*
 * Query parameters for fetching stores. They filter by school, store or category id, by an integer
 * post_as, by a latitude and longitude pair of Doubles, and by a search string, with an integer
 * Range in start_end. Only school_id is filled by the constructor; the rest stay null until a
 * caller sets them.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class StoreGetRequestParamSet extends AbstractGetRequestParamSet<Store> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> store_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> category_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> post_as = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> latitude = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Double> longitude = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> search_str = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public StoreGetRequestParamSet(@Nullable Integer schoolId) {
        super(Store.class);
        // Token authentication is on only when a school id is given, and the same possibly-null id
        // goes into school_id.
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
