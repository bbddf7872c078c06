/*
 * PUT counterpart of the user-event integration sync, aimed at the User resource. The
 * dev-environment flag and the integration data id are fixed at construction, and the three
 * password params are left to the caller.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserIntegrationSyncPutRequestParamSet extends AbstractPutRequestParamSet<User> {

    public final AbstractHTTPRequestParam<Integer> integration_data_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> password_ciphertext = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> temp_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_password = new AbstractHTTPRequestParam<>();

    public UserIntegrationSyncPutRequestParamSet(boolean integrationDevEnv, int integrationDataId) {
        // The "integration_sync" string is passed as the one path parameter after User.class.
        super(User.class, "integration_sync");
        setIntegrationDevEnv(integrationDevEnv);
        integration_data_id.setValue(integrationDataId);
    }
}
