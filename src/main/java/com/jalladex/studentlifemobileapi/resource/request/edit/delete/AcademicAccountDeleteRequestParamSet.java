/*
 * Deletes the academic account whose id is the only path param. The integration dev-env flag is
 * set before the request is used.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.delete;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;

public class AcademicAccountDeleteRequestParamSet extends AbstractDeleteRequestParamSet<AcademicAccount> {

    public AcademicAccountDeleteRequestParamSet(boolean integrationDevEnv, int id) {
        super(AcademicAccount.class, id);
        setIntegrationDevEnv(integrationDevEnv);
    }
}
