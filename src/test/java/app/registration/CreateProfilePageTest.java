/*
 * Tests the sign-up path from school selection to a signed-in start, and the static entry points
 * of CreateProfilePage that decide which page opens. The first test searches for a school, picks a
 * row, fills and validates the form, then checks the created user record, the order of pages, and
 * that a second activity reconnects as that user. The second test calls launch, openWithSchool and
 * showNextStep while changing the pending school, the selected school and the integration setup.
 * indexOf reads a page's position among the stack's frames.
 */
package app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import help.HelpPage;
import home.HomeTabPage;
import integration.IntegrationSetup;
import school.SchoolSelectionPage;
import testing.AppTestSupport;
import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class CreateProfilePageTest extends AppTestSupport {

    @Before
    public void startSignedOut() {
        // Each test begins signed out with SchoolSelectionPage on top, which the first test relies
        // on when it casts.
        launch();
    }

    @Test
    public void signsUpFromSchoolSelectionThenStartsSignedIn() throws Exception {
        SchoolSelectionPage schools = (SchoolSelectionPage) top();
        EditText search = schools.getView().findViewById(R.id.subpage_school_selection_search);
        search.setText("ever");
        // The search is fired through the editor's search action, and results arrive later, hence
        // the wait for two rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = schools.getView().findViewById(R.id.subpage_list_and_close_listview);
        until(() -> list.getAdapter().getCount() == 2);
        // Row 0 is built through the adapter directly; clicking it opens sign-up and records
        // school 1 as pending.
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        assertTrue(top() instanceof CreateProfilePage);
        assertEquals(Integer.valueOf(1), controller.getPendingSchoolId());

        View form = top().getView();
        type(form, R.id.subpage_create_new_profile_generic_firstname, "Zoe");
        type(form, R.id.subpage_create_new_profile_generic_lastname, "Park");
        type(form, R.id.subpage_create_new_profile_generic_email, "zoe@example.edu");
        type(form, R.id.subpage_create_new_profile_generic_password, "pw");
        View validate = form.findViewById(R.id.header_validate_button);
        validate.performClick();
        // Validating hides the button once the form is sent.
        assertEquals(View.GONE, validate.getVisibility());

        // The sign-up page leaves the stack once the account exists; status 2 is the signed-in
        // value also reached after login in ApiRepositoryTest.
        until(() -> mainView.getPageStack().findPage(CreateProfilePage.class) == null);
        assertEquals(2, controller.getSessionModel().getStatus());
        JSONObject user = standIn.items("/users").stream().filter(u -> u.optString("username").equals("zoe@example.edu")).findFirst().get();
        assertEquals(1, user.getInt("school_id"));
        assertEquals("Park", user.getString("lastname"));
        // Settings open above the home tab, the new main page (is_home_default_tab); the new user's
        // onboarding, which loads meanwhile, may open between them.
        Page home = mainView.getPageStack().findPage(HomeTabPage.class);
        // The settings page is a nested class reached by its binary name; Class.forName may throw
        // ClassNotFoundException, hence the throws clause.
        Page settings = (Page) mainView.getPageStack().findPage(Class.forName("settings.SettingsNavigator$SettingsPage"));
        // Home must sit at the bottom frame and settings somewhere above it, whatever onboarding
        // pages came between.
        assertTrue(indexOf(home) == 0 && indexOf(settings) > 0);

        // The next start of the app reconnects with the kept credentials: the home tab comes first.
        MainView restarted = Robolectric.buildActivity(MainView.class).setup().get();
        until(() -> restarted.getPageStack().getTopPage() != null && restarted.getController().getSessionModel().getCurrentUser() != null);
        assertTrue(restarted.getPageStack().findPage(HomeTabPage.class) != null);
        // The reconnected user has the id of the record created above.
        assertEquals(user.getInt("id"), restarted.getController().getSessionModel().getCurrentUser().id);
    }

    @Test
    public void launchOpenWithSchoolShowNextStepAndHelp() {
        Page schools = top();
        // With neither a pending nor a selected school, launch opens nothing.
        CreateProfilePage.launch(mainView);
        controller.setPendingSchoolId(1);
        CreateProfilePage.launch(mainView);
        // A pending school id alone is still not enough; school selection stays on top.
        assertSame(schools, top());

        School school = new School();
        school.id = 1;
        controller.getModels().getSchoolModel().setSelectedSchool(school);
        // Only once a school with id 1 is selected does launch open sign-up.
        CreateProfilePage.launch(mainView);
        Page signUp = top();
        assertTrue(signUp instanceof CreateProfilePage);

        EditText email = signUp.getView().findViewById(R.id.subpage_create_new_profile_generic_email);
        ViewUtils.showKeyboard(email);
        signUp.getView().findViewById(R.id.header_help_button).performClick();
        assertTrue(top() instanceof HelpPage);
        InputMethodManager keyboard = (InputMethodManager) mainView.getSystemService(MainView.INPUT_METHOD_SERVICE);
        // Opening help from the form also hides the keyboard shown for the email field.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        top().closeSubPage();

        controller.getIntegrations().setIntegrationSetup(new IntegrationSetup(null));
        // An integration setup with null data sends openWithSchool back to school selection.
        CreateProfilePage.openWithSchool(mainView, 1, school);
        assertTrue(top() instanceof SchoolSelectionPage);

        IntegrationData integrationData = new IntegrationData();
        integrationData.integration_short_name = "SIS";
        controller.getIntegrations().setIntegrationSetup(new IntegrationSetup(integrationData));
        // With integration data set, the next step is IntegrationSetupFlow inside an active
        // registration flow, with the name fields hidden.
        CreateProfilePage.showNextStep(mainView);
        assertTrue(top() instanceof IntegrationSetupFlow);
        assertTrue(controller.getRegistrationFlow().isActive());
        assertEquals(View.GONE, top().getView().findViewById(R.id.subpage_create_new_profile_generic_firstname).getVisibility());
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * A page's view sits in a frame whose parent holds one frame per stacked page, bottom first; a
     * frame not found gives -1.
     */
    private static int indexOf(Page page) {
        View frame = (View) page.getView().getParent();
        return ((android.view.ViewGroup) frame.getParent()).indexOfChild(frame);
    }
}
