package app.session;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Client;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;

/**
 * The choices that sign-in and sign-up are made with: the client (school group), its id, and the
 * school persona.
 */
public class OnboardingModel {

    @Nullable private volatile Client client;
    @Nullable private volatile Integer selectedClientId;
    @Nullable private volatile SchoolPersona selectedPersona;

    @Nullable
    public Client getClient() {
        return client;
    }

    @Nullable
    public Integer getSelectedClientId() {
        return selectedClientId;
    }

    @Nullable
    public SchoolPersona getSelectedPersona() {
        return selectedPersona;
    }

    public void setSelectedPersona(@Nullable SchoolPersona persona) {
        selectedPersona = persona;
    }
}
