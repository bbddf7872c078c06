/*
 * Sign-up page whose fields live in CreateProfileForm, plus static entry points that route
 * registration. launch reads the pending school id and the selected school and calls
 * openWithSchool. openWithSchool opens this page when no integration setup exists, and otherwise
 * defers to showNextStep, which chooses between school selection and an IntegrationSetupFlow. Once
 * shown, the page listens for model resume and session status changes. On the UI thread,
 * onProfileReady then moves on to settings when the session status is 2 and the app configuration
 * is loaded.
 */
package app.registration;

import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.School;

import app.events.listeners.NoOpListener;
import app.session.PageController;
import settings.SettingsNavigator;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import sessionmanager.SessionManagerListener;
import home.HomeTabPage;
import integration.IntegrationSetup;
import help.HelpPage;
import analytics.AnalyticsContext;
import school.SchoolSelectionPage;
import utils.ViewUtils;

public class CreateProfilePage extends Page {

    /**
     * Created in the constructor from this page and the school values, and bound to the views in
     * initComponents.
     */
    private final CreateProfileForm form;

    private CreateProfilePage(@NonNull MainView mainView, int pendingSchoolId, @NonNull School selectedSchool) {
        super(mainView);
        form = new CreateProfileForm(controller, mainView, this, pendingSchoolId, selectedSchool);
    }

    /**
     * Reads the pending school id and the selected school and opens the
     * profile page on the controller's main view when both are set.
     */
    public static void launch(@NonNull MainView mainView) {
        PageController controller = mainView.getController();

        Integer pendingSchoolId = controller.getPendingSchoolId();
        School selectedSchool = controller.getModels().getSchoolModel().getSelectedSchool();
        MainView controllerMainView = controller.getMainView();

        // If either value is null, launch does nothing.
        if (pendingSchoolId == null || selectedSchool == null) {
            return;
        }

        openWithSchool(controllerMainView, pendingSchoolId, selectedSchool);
    }

    public static void openWithSchool(MainView mainView, int pendingSchoolId, School selectedSchool) {
        PageController controller = mainView.getController();

        // An active registration flow has its current step cleared before any page is opened.
        if (controller.getRegistrationFlow().isActive()) {
            controller.getRegistrationFlow().setCurrent(null);
        }

        IntegrationSetup existingSetup = controller.getIntegrations().getIntegrationSetup();

        // Example: with no setup, the profile page opens; with a setup, showNextStep runs against
        // whatever page is on top.
        if (existingSetup == null) {
            mainView.openPage(new CreateProfilePage(mainView, pendingSchoolId, selectedSchool));
        } else {
            showNextStep(mainView);
        }
    }

    /**
     * Opens school selection when there is no integration setup or it has no data,
     * otherwise starts the integration setup flow on top of the current page.
     */
    public static void showNextStep(MainView mainView) {
        Page currentPage = mainView.getPageStack().getTopPage();
        // Without a top page there is nothing to start the integration flow from, so nothing
        // happens.
        if (currentPage == null) return;

        PageController controller = mainView.getController();

        if (controller.getRegistrationFlow().isActive()) {
            controller.getRegistrationFlow().setCurrent(null);
        }

        IntegrationSetup existingSetup = controller.getIntegrations().getIntegrationSetup();

        if (existingSetup == null) {
            mainView.openPage(new SchoolSelectionPage(mainView));
            return;
        }

        IntegrationData integrationData = existingSetup.getIntegrationData();
        // A setup that lacks integration data is handled the same as having no setup.
        if (integrationData == null) {
            mainView.openPage(new SchoolSelectionPage(mainView));
            return;
        }

        Integer pendingSchoolId = controller.getPendingSchoolId();
        // With no pending school id, nothing is opened even though a setup and its data exist. The
        // selected school is passed on unchecked here, unlike in launch.
        if (pendingSchoolId != null) {
            School selectedSchool = controller.getModels().getSchoolModel().getSelectedSchool();
            new IntegrationSetupFlow(controller, mainView, currentPage,
                    pendingSchoolId, selectedSchool,
                    existingSetup, integrationData)
                    .start();
        }
    }

    private void refreshOnUiThread() {
        // Both listeners call this; the page changes in onProfileReady are posted to the main
        // activity's UI thread.
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onProfileReady();
            }
        });
    }

    private void onProfileReady() {
        int accountStatus = controller.getSessionModel().getStatus();
        // Any status other than 2 leaves the page in place. getOutAnimation uses the same check,
        // so closing at status 2 fades out.
        if (accountStatus != 2) {
            return;
        }

        AppConfiguration appConfiguration = controller.getModels().getSchoolModel().getAppConfiguration();
        if (appConfiguration == null) {
            return;
        }

        // When home is the default tab, home becomes the main page before this page closes and
        // settings opens.
        if (appConfiguration.is_home_default_tab) {
            mainView.setMainPage(new HomeTabPage(mainView));
        }

        closeSubPage();
        SettingsNavigator.openSettings(mainView);
    }

    @Override
    public void initComponents(View view) {
        form.bind(view);

        // Both the model resume event and a session status change re-run the check, so whichever
        // arrives after the status reaches 2 moves the user on.
        addModelListener(new NoOpListener() {
            @Override
            public void onResume() {
                refreshOnUiThread();
            }
        });

        addSessionManagerListener(new SessionManagerListener() {
            @Override
            public void onSessionStatusChanged() {
                refreshOnUiThread();
            }
        });
    }

    @Override
    protected void actionHelpButton(@NonNull final ClickTracker clickCallback) {
        // The keyboard is hidden before help opens over this page.
        ViewUtils.hideKeyboard(controller.getMainActivity(), view);
        openPage(new HelpPage(mainView));
        clickCallback.clickHandled();
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.REGISTRATION_PAGE;
    }

    @Override
    public int getInAnimation() {
        return ANIMATION_SLIDE_FORWARD;
    }

    @Override
    public int getLayoutID() {
        return R.layout.subpage_create_new_profile_generic;
    }

    @Override
    public int getOutAnimation() {
        // The exit animation depends on the same status check as onProfileReady: a fade for status
        // 2, otherwise a slide back.
        int accountStatus = controller.getSessionModel().getStatus();
        if (accountStatus == 2) {
            return ANIMATION_FADE;
        } else {
            return ANIMATION_SLIDE_BACK;
        }
    }

    @Override
    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.sign_up;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void setWaitViewVisible(final boolean visible) {
        super.setWaitViewVisible(visible);
        // While the wait view shows, the validate button is hidden and the keyboard dismissed; the
        // button returns when the wait view goes. These view changes are posted to the UI thread.
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setValidateButtonVisible(!visible);
                if (visible) {
                    ViewUtils.hideKeyboard(controller.getMainActivity(), view);
                }
            }
        });
    }
}
