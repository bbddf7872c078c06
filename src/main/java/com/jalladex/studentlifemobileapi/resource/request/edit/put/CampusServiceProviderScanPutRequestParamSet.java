/*
 * Fields for a PUT on a campus service provider scan. It takes the check-in verification method as
 * an integer and its data as a string, and the constructor hands the base class an empty path
 * parameter array.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.CampusServiceProviderScan;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class CampusServiceProviderScanPutRequestParamSet extends AbstractPutRequestParamSet<CampusServiceProviderScan> {

    public final AbstractHTTPRequestParam<Integer> checkin_verification_method = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> checkin_verification_data = new AbstractHTTPRequestParam<>();

    public CampusServiceProviderScanPutRequestParamSet() {
        super(CampusServiceProviderScan.class);
    }
}
