/*
 * Shows the sign-up form in its integration mode as a page of its own. start marks it as the
 * registration flow's current step and opens it over the given page. Once its views exist, it
 * binds the form and listens for session changes, handled on the UI thread. When the status
 * reaches 2 it clears the flow's step and the integration setup, closes itself and opens settings.
 */
package app.registration;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import app.session.PageController;
import integration.IntegrationSetup;
import sessionmanager.SessionManagerListener;
import settings.SettingsNavigator;

/**
 * Sign-up through the school's integration: the user signs up with their account of that school
 * system. Started on top of a page, it is the registration flow's current step until the session
 * opens; then it ends, and settings open, as after the sign-up form.
 */
public class IntegrationSetupFlow extends Page {

    @NonNull private final Page fromPage;
    @NonNull private final IntegrationData integrationData;
    private final CreateProfileForm form;

    IntegrationSetupFlow(@NonNull PageController controller, @NonNull MainView mainView, @NonNull Page fromPage,
                         int pendingSchoolId, @Nullable School selectedSchool,
                         @NonNull IntegrationSetup setup, @NonNull IntegrationData integrationData) {
        super(mainView);
        this.fromPage = fromPage;
        this.integrationData = integrationData;
        // The form is given this page, so its wait view, validate button and session listener
        // belong to this page.
        form = new CreateProfileForm(controller, mainView, this, pendingSchoolId, selectedSchool, integrationData);
    }

    public void start() {
        // Registered before opening, so the flow already points at this step when the page shows.
        controller.getRegistrationFlow().setCurrent(this);
        fromPage.openPage(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_create_new_profile_generic;
    }

    @Override
    protected void initComponents(View view) {
        form.bind(view);
        addSessionManagerListener(new SessionManagerListener() {
            @Override
            public void onSessionStatusChanged() {
                controller.getMainActivity().runOnUiThread(IntegrationSetupFlow.this::finishWhenSignedIn);
            }
        });
    }

    private void finishWhenSignedIn() {
        // Any other status keeps the page open, so after a failed sign-in the form stays for
        // another try.
        if (controller.getSessionModel().getStatus() != 2) {
            return;
        }
        controller.getRegistrationFlow().setCurrent(null);
        controller.getIntegrations().setIntegrationSetup(null);
        closeSubPage();
        SettingsNavigator.openSettings(mainView);
    }

    @Nullable
    @Override
    protected String getTitleString() {
        // The title is the integration's short name.
        return integrationData.integration_short_name;
    }
}
