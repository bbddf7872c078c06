/*
 * Creates an academic account. integration_data_id, account_username and account_password are all
 * left for the caller to set, and whichever are set go into the JSON body. The dev-env flag comes
 * from the constructor.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class AcademicAccountPostRequestParamSet extends AbstractPostRequestParamSet<AcademicAccount> {

    public final AbstractHTTPRequestParam<Integer> integration_data_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_username = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_password = new AbstractHTTPRequestParam<>();

    public AcademicAccountPostRequestParamSet(boolean integrationDevEnv) {
        super(AcademicAccount.class);
        // The flag is applied before any param is set, so it holds for the request's whole life.
        setIntegrationDevEnv(integrationDevEnv);
    }
}
