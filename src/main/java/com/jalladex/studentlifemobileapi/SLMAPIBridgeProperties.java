package com.jalladex.studentlifemobileapi;

import android.content.Context;

import com.blackboardmobile.mosaic.evergladesuniversity.R;

/**
 * Where and as what the bridge calls the web API, from the app's settings: the service URL and
 * API key come from string resources, each overridden by a system property when one is set
 * (slm.api.url, slm.api.key).
 */
public class SLMAPIBridgeProperties {

    public static final String SERVICE_URL_PROPERTY = "slm.api.url";
    public static final String API_KEY_PROPERTY = "slm.api.key";

    private final String serviceURL;
    private final String apiKey;
    private final String appVersion;
    private final boolean integrationDevEnv;

    public SLMAPIBridgeProperties(Context context) {
        serviceURL = System.getProperty(SERVICE_URL_PROPERTY, context.getString(R.string.slm_api_url));
        apiKey = System.getProperty(API_KEY_PROPERTY, context.getString(R.string.slm_api_key));
        appVersion = context.getString(R.string.app_version);
        integrationDevEnv = context.getResources().getBoolean(R.bool.slm_api_integration_dev_env);
    }

    public boolean isIntegrationDevEnv() {
        return integrationDevEnv;
    }

    public String getServiceURL() {
        return serviceURL;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAPIKey() {
        return apiKey;
    }
}
