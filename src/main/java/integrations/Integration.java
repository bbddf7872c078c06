package integrations;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.IntegrationData;

/**
 * A system of the school that the app takes data from, with what it provides.
 */
public class Integration {

    @NonNull private final IntegrationData integrationData;

    public Integration(@NonNull IntegrationData integrationData) {
        this.integrationData = integrationData;
    }

    @NonNull
    public IntegrationData getIntegrationData() {
        return integrationData;
    }
}
