/*
 * Builds the parameter set for CampusPOICategory requests, whose only parameter is school_id;
 * passing a school id both stores it and enables token authentication, while null leaves
 * authentication off.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.CampusPOICategory;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class CampusPOICategoryGetRequestParamSet extends AbstractGetRequestParamSet<CampusPOICategory> {

    public final AbstractHTTPRequestParam<Integer> school_id = new AbstractHTTPRequestParam<>();

    public CampusPOICategoryGetRequestParamSet(@Nullable Integer schoolId) {
        super(CampusPOICategory.class);
        setTokenAuthentication(schoolId != null);
        school_id.setValue(schoolId);
    }
}
