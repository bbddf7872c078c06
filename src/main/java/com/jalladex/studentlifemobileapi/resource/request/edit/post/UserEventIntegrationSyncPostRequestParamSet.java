/*
 * Holds the parameters of a POST that syncs user events through an integration. The constructor
 * fixes the resource class, the "integration_sync" argument, the dev-environment flag and the
 * integration data id. The caller fills the three password params before the request is sent.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class UserEventIntegrationSyncPostRequestParamSet extends AbstractPostRequestParamSet<UserEvent> {

    public final AbstractHTTPRequestParam<Integer> integration_data_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> password_ciphertext = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> temp_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_password = new AbstractHTTPRequestParam<>();

    public UserEventIntegrationSyncPostRequestParamSet(boolean integrationDevEnv, int integrationDataId) {
        super(UserEvent.class, "integration_sync");
        setIntegrationDevEnv(integrationDevEnv);
        // The id is set at construction, so every instance carries it, while the password params
        // start with no value.
        integration_data_id.setValue(integrationDataId);
    }
}
