package integration;

import androidx.annotation.Nullable;

/**
 * The integration setup of the sign-up under way, or null when the sign-up goes through no
 * integration.
 */
public class Integrations {

    @Nullable private volatile IntegrationSetup integrationSetup;

    @Nullable
    public IntegrationSetup getIntegrationSetup() {
        return integrationSetup;
    }

    public void setIntegrationSetup(@Nullable IntegrationSetup setup) {
        integrationSetup = setup;
    }
}
