package integrations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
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

    /** The signed-in user's account on this integration, null when none is connected. */
    @Nullable
    public AcademicAccount getAcademicAccount() {
        return integrationData.academic_account;
    }
}
