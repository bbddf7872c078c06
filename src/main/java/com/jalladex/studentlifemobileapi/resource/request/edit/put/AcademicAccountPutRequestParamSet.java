/*
 * Fields for updating an academic account by PUT: a group id plus a username and password. The id
 * goes to the base class as a path parameter, and both constructors apply the dev-environment
 * flag.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class AcademicAccountPutRequestParamSet extends AbstractPutRequestParamSet<AcademicAccount> {

    public final AbstractHTTPRequestParam<Integer> school_group_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_username = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_password = new AbstractHTTPRequestParam<>();

    public AcademicAccountPutRequestParamSet(boolean integrationDevEnv) {
        // Passing null as the Integer id still yields a one-element path parameter array holding
        // null, not an empty array.
        this(integrationDevEnv, null);
    }

    public AcademicAccountPutRequestParamSet(boolean integrationDevEnv, Integer id) {
        super(AcademicAccount.class, id);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
