/*
 * Query params for fetching academic accounts by GET, filtering by integration data id and account
 * id. No path parameter is passed, and the constructor applies the dev-environment flag.
 */
package com.jalladex.studentlifemobileapi.resource.request.get;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class AcademicAccountGetRequestParamSet extends AbstractGetRequestParamSet<AcademicAccount> {

    public final AbstractHTTPRequestParam<Integer> integration_data_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<Integer> account_id = new AbstractHTTPRequestParam<>();

    public AcademicAccountGetRequestParamSet(boolean integrationDevEnv) {
        super(AcademicAccount.class);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
