/*
 * Starts a course sync for one integration data id. The constructor applies the dev-env flag and
 * the id, and the caller sets whichever of the three password fields the request needs.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.post;

import com.jalladex.studentlifemobileapi.resource.SchoolCourseSync;
import com.jalladex.studentlifemobileapi.resource.request.param.AbstractHTTPRequestParam;

public class SchoolCourseIntegrationSyncPostRequestParamSet extends AbstractPostRequestParamSet<SchoolCourseSync> {

    public final AbstractHTTPRequestParam<Integer> integration_data_id = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> password_ciphertext = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> temp_password = new AbstractHTTPRequestParam<>();
    public final AbstractHTTPRequestParam<String> account_password = new AbstractHTTPRequestParam<>();

    public SchoolCourseIntegrationSyncPostRequestParamSet(boolean integrationDevEnv, int integrationDataId) {
        super(SchoolCourseSync.class);
        setIntegrationDevEnv(integrationDevEnv);
        // The flag is set first, then the id, both before the caller adds anything.
        integration_data_id.setValue(integrationDataId);
    }
}
