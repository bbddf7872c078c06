/*
 * Opens the settings pages as a signed-in user and checks the licenses list, profile edits,
 * read-only fields, picture pickers and account closing against the records the service holds.
 * openSettingsRow launches a chosen MainView class, signs in, waits for the integration,
 * configuration and three personas, then opens settings and clicks a row by its text. edit() and
 * closeAccount() drive the shared edit and close forms. BrokenLicensesView swaps the licenses raw
 * resource for a list whose entry has no body.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import settings.SettingsNavigator;
import testing.AppTestSupport;
import utils.ViewUtils;

/**
 * The settings pages as a signed-in user reaches them (stubs/webapi/seed-settings.json): sam (70)
 * may edit everything; ria (71) has read-only names from the "Banner" integration and a campus
 * admin id.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest extends AppTestSupport {

    /** Starts the app, signs in and opens the settings page of the given row. */
    private void openSettingsRow(Class<? extends MainView> activity, String email, String row) throws Exception {
        // The activity class is a parameter so that a test can start BrokenLicensesView instead.
        launch(activity);
        signIn(email);
        // Waits so that the settings pages open with the integration, the configuration and all
        // three personas already loaded.
        until(() -> controller.getIntegrationManager().getCurrentIntegration() != null
                && controller.getModels().getSchoolModel().getAppConfiguration() != null
                && controller.getModels().getSchoolModel().getSchoolPersonas().size() == 3);
        SettingsNavigator.openSettings(mainView);
        click(row);
        idle();
    }

    @Test
    public void licensesShowATitleAndBodyPerEntry() throws Exception {
        openSettingsRow(MainView.class, "sam@example.edu", "Licenses");
        JSONArray entries = new JSONArray(ViewUtils.readRawResourceAsString(mainView, R.raw.licenses_data));
        ListView list = top().getView().findViewById(R.id.subpage_list_and_close_listview);
        // Two rows per entry, title then body: for row i, entry i/2 gives the text and i%2 picks
        // the key, so row 3 shows the body of entry 1.
        assertEquals(2 * entries.length(), list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String shown = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
            assertEquals(entries.getJSONObject(i / 2).getString(i % 2 == 0 ? "title" : "body"), shown);
        }
    }

    /** A MainView whose licenses file is not a list of {title, body}. */
    public static class BrokenLicensesView extends MainView {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once on the first call and cached, so every later read sees the same
            // overriding Resources.
            if (resources == null) {
                Resources real = super.getResources();
                resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        // Only the licenses resource is replaced: one entry with a title and no
                        // body; every other id reads the real resource.
                        return id == R.raw.licenses_data ? new ByteArrayInputStream("[{\"title\": \"x\"}]".getBytes()) : super.openRawResource(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void aBrokenLicensesFileClosesThePageWithTheNotFoundMessage() throws Exception {
        openSettingsRow(BrokenLicensesView.class, "sam@example.edu", "Licenses");
        // The malformed file closes the licenses page and shows the not-found string as a toast.
        assertFalse(top() instanceof LicensesPage);
        assertEquals(mainView.getString(R.string.error_not_found), ShadowToast.getTextOfLatestToast());
    }

    private void edit(int fieldId, String text) throws Exception {
        // Tapping a field opens EditTextSubPage; validating returns to EditProfilePage, and the
        // wait lasts until the field shows the new text.
        top().getView().findViewById(fieldId).performClick();
        assertTrue(top() instanceof EditTextSubPage);
        ((EditText) top().getView().findViewById(R.id.subpage_edit_text_input)).setText(text);
        top().getView().findViewById(R.id.header_validate_button).performClick();
        until(() -> top() instanceof EditProfilePage && text.equals(((TextView) top().getView().findViewById(fieldId)).getText().toString()));
    }

    @Test
    public void namesHeadlineAndPersonaEditedReachTheServiceAndTheScreen() throws Exception {
        openSettingsRow(MainView.class, "sam@example.edu", "Edit profile");
        edit(R.id.subpage_user_profile_edit_first_name_button, "Samuel");
        edit(R.id.subpage_user_profile_edit_last_name_button, "Reyes");
        edit(R.id.subpage_user_profile_edit_bio_button, "Biology, he/him");
        JSONObject user = item("/users", 70);
        // The bio button writes the service's looking_for field.
        assertEquals("Samuel Reyes Biology, he/him", user.getString("firstname") + " " + user.getString("lastname") + " " + user.getString("looking_for"));

        // Three personas, one never offered: the row shows the current one, the page the other two.
        click("Student");
        idle();
        // Tapping the current persona's row opens the persona choice.
        assertTrue(top() instanceof SchoolPersonaSelectionPage);
        assertFalse(texts().contains("Guest"));
        click("Faculty");
        until(() -> top() instanceof EditProfilePage && texts().contains("Faculty"));
        // Choosing Faculty stores persona id 71 on the user.
        assertEquals(71, item("/users", 70).getInt("school_persona_id"));
    }

    @Test
    public void aReadOnlyFieldOnlyTellsWhereToChangeIt() throws Exception {
        // Set on the service before sign-in, so the loaded configuration already has persona
        // selection disabled.
        item("/app_configurations", 70).put("is_persona_selection_disabled", true);
        openSettingsRow(MainView.class, "ria@example.edu", "Edit profile");
        click("Ria");
        idle();
        // Tapping a read-only name opens a dialog naming the integration instead of an edit page.
        assertEquals("You can only change this information from Banner.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(top() instanceof EditProfilePage);
        // With persona selection disabled, the persona row is hidden.
        assertEquals(View.GONE, top().getView().findViewById(R.id.subpage_user_profile_edit_school_persona_container).getVisibility());
    }

    @Test
    public void pictureButtonsOfferCameraAndGalleryAndThePictureIsUploaded() throws Exception {
        openSettingsRow(MainView.class, "sam@example.edu", "Edit profile");
        top().getView().findViewById(R.id.subpage_user_profile_edit_profile_image_button).performClick();
        clickOption("Choose from gallery");
        // The gallery option starts ACTION_GET_CONTENT, and the cover's camera option starts
        // ACTION_IMAGE_CAPTURE.
        Intent gallery = shadowOf(mainView).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        top().getView().findViewById(R.id.subpage_user_profile_edit_profile_cover_button).performClick();
        clickOption("Take a photo");
        Intent camera = shadowOf(mainView).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(mainView).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The camera's bitmap is uploaded and becomes the cover photo URL on the service record.
        until(() -> item("/users", 70).optString("cover_photo_url").endsWith("/images/1.png"));
    }

    private void closeAccount(String reason) {
        ((EditText) find(top().getView(), v -> v instanceof EditText)).setText(reason);
        click("Close account");
    }

    @Test
    public void closingTheAccountSendsReasonAndDataChoice_andOnly204SignsOut() throws Exception {
        openSettingsRow(MainView.class, "sam@example.edu", "Delete account");
        // Ticking this option sends delete_user_data as true.
        click("Also delete all my data");
        // The service refuses (409) while it holds a campus admin link the app has not loaded.
        item("/users", 70).put("related_cc_admin_data", 9);
        closeAccount("Graduated");
        until(() -> mainView.getString(R.string.error_generic).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the user stays signed in and no closed account is stored.
        assertEquals(2, controller.getSessionModel().getStatus());
        assertTrue(standIn.items("/closed_accounts").isEmpty());

        // The reason stays in the field, so clicking again resends it once the link is gone.
        item("/users", 70).remove("related_cc_admin_data");
        click("Close account");
        until(() -> controller.getSessionModel().getStatus() == 0);
        // A user with no admin link closes with cascade false.
        assertEquals("{\"user_id\":70,\"reason\":\"Graduated\",\"delete_user_data\":true,\"cascade\":false}",
                standIn.items("/closed_accounts").get(0).toString());
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your account is closed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCampusAdminAccountClosesOnlyOnceTheCascadeIsConfirmed() throws Exception {
        openSettingsRow(MainView.class, "ria@example.edu", "Delete account");
        closeAccount("Moving");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Declining the cascade dialog sends nothing and leaves the user signed in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(standIn.items("/closed_accounts").isEmpty());
        assertEquals(2, controller.getSessionModel().getStatus());

        // Reset so the next wait sees the new dialog and not the one just dismissed.
        ShadowAlertDialog.reset();
        click("Close account");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> controller.getSessionModel().getStatus() == 0);
        // Confirming sends the close with cascade true and signs out.
        assertTrue(standIn.items("/closed_accounts").get(0).getBoolean("cascade"));
    }

    // +----------+
    // | helpers  |
    // +----------+

    private void clickOption(String text) {
        // Searches the decor view of the latest dialog for the option whose text matches exactly.
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(content, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        idle();
    }
}
