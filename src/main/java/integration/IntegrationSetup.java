package integration;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.IntegrationData;

/**
 * The school system a sign-up goes through: the new user signs up with their account of that
 * system. Its data may not be known yet.
 */
public class IntegrationSetup {

    @Nullable private final IntegrationData integrationData;

    public IntegrationSetup(@Nullable IntegrationData integrationData) {
        this.integrationData = integrationData;
    }

    @Nullable
    public IntegrationData getIntegrationData() {
        return integrationData;
    }
}
