/*
 * Holds the client's integrations, rebuilt as a whole from their data; each lookup walks the list
 * reference it reads at the call.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.IntegrationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import integrations.Integration;

/**
 * The integrations of the signed-in user's client. The current one is the integration the user's
 * own data comes from (the one with user data).
 */
public class IntegrationManager {

    /**
     * Replaced, never changed in place: a reader sees the old list or the complete new one.
     */
    @NonNull private volatile List<Integration> integrations = Collections.emptyList();

    void setIntegrationData(@NonNull List<IntegrationData> dataList) {
        List<Integration> list = new ArrayList<>();
        for (IntegrationData data : dataList) {
            list.add(new Integration(data));
        }
        // The list is fully built before this single assignment.
        integrations = list;
    }

    @NonNull
    public List<Integration> getIntegrations() {
        return integrations;
    }

    @Nullable
    public Integration getCurrentIntegration() {
        // The first integration in list order with user data wins; an empty list, or none with
        // user data, gives null.
        for (Integration integration : integrations) {
            if (integration.getIntegrationData().has_user_data) {
                return integration;
            }
        }
        return null;
    }

    /** The current integration's data, or null. */
    @Nullable
    public IntegrationData getIntegrationData() {
        Integration current = getCurrentIntegration();
        return current == null ? null : current.getIntegrationData();
    }

    /**
     * These checks ask whether any integration has the data, not only the current one, and return
     * false for an empty list.
     */
    public boolean hasCourses() {
        for (Integration integration : integrations) {
            if (integration.getIntegrationData().has_course_data) return true;
        }
        return false;
    }

    public boolean hasFinances() {
        for (Integration integration : integrations) {
            if (integration.getIntegrationData().has_finance_data) return true;
        }
        return false;
    }

    public boolean hasGrades() {
        for (Integration integration : integrations) {
            if (integration.getIntegrationData().has_grade_data) return true;
        }
        return false;
    }
}
