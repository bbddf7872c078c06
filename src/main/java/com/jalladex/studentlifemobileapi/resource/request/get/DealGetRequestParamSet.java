/*
 * Carries filters for Deal get requests: deal_id, store_id, a start_end Range and deal_push_id.
 * The constructor stores the nullable deal push id directly and, unlike the school id sets, leaves
 * the token-authentication flag alone.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Deal;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

import structures.Range;

public class DealGetRequestParamSet extends AbstractGetRequestParamSet<Deal> {

    public final AbstractHTTPRequestParam<Integer> deal_push_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> deal_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> store_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Range<Integer>> start_end = new AbstractHTTPRequestParam<>();

    public DealGetRequestParamSet(@Nullable Integer dealPushId) {
        super(Deal.class);
        // Null is passed to setValue unchanged, since no check is made here.
        deal_push_id.setValue(dealPushId);
    }
}
