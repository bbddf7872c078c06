/*
 * Drives the form pages with Robolectric against the data kept in standIn, with a launched app and
 * a signed-in user before each test. The tests step through a form and check what is stored under
 * /form_responses, answer an image question through the camera result, check the dialog or toast
 * shown when a form is refused, and filter and open entries in the responses list. until holds
 * each step back until its condition is met, and the helpers at the end find the list, its rows,
 * the selector and the header title by view id.
 */
package app.forms.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.page.Page;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import formresponses.MyFormResponsesPage;
import testing.AppTestSupport;

/** The jobs of the forms: stepping through a form, the refused forms, the responses list. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTestSupport {

    @Before
    public void startSignedIn() {
        launch();
        signIn("ada@example.edu");
    }

    @Test
    public void stepsThroughAFormAsTheServerChoosesTheBlocks() throws Exception {
        mainView.openPage(new FormBlockPage(mainView, 1));
        Page step1 = top();
        // The page is read only after the question text shows, because the title is checked next.
        until(() -> texts(step1.getView()).contains("Have you had symptoms this week?"));
        assertEquals("Health check", title(step1));

        click("Yes");
        click("Next");
        // Next opens a new page for the block the server picks, so the test waits until the top
        // page changes.
        until(() -> top() != step1);
        Page step2 = top();
        until(() -> texts(step2.getView()).contains("Which symptoms?"));
        // The last stored response is the one this run created; its user and its first answer,
        // Yes, are checked.
        List<JSONObject> responses = standIn.items("/form_responses");
        JSONObject response = responses.get(responses.size() - 1);
        assertEquals(1, response.getInt("user_id"));
        assertEquals("Yes", response.getJSONArray("form_block_responses").getJSONObject(0).getString("response_data"));

        // Closing step 2 returns to step 1, and Next must then open a fresh step 2 while the same
        // stored response keeps being updated.
        step2.getView().findViewById(R.id.header_close_button).performClick();
        assertEquals(step1, top());
        click("Next");
        until(() -> top() != step1 && texts().contains("Which symptoms?"));
        Page step2Again = top();
        ((EditText) find(step2Again.getView(), "Symptoms")).setText("Cough");
        click("Next");
        until(() -> texts().contains("Thank you. The health centre can help."));
        Page terminal = top();
        // The final page hides its close button; the checks after it read the same response
        // object, now marked completed and holding Cough as its second answer.
        assertEquals(View.GONE, terminal.getView().findViewById(R.id.header_close_button).getVisibility());
        assertEquals(1, response.getInt("has_completed"));
        assertEquals("Cough", response.getJSONArray("form_block_responses").getJSONObject(1).getString("response_data"));

        // Done removes every FormBlockPage from the stack and starts a view intent for the link,
        // which is read back as the next started activity.
        click("Done");
        assertNull(mainView.getPageStack().findPage(FormBlockPage.class));
        Intent link = shadowOf(mainView).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://health.example.edu/", link.getDataString());
    }

    @Test
    public void anImageQuestionAnswersWithTheUploadedImageOfItsOwnRequest() throws Exception {
        mainView.openPage(new FormBlockPage(mainView, 5));
        Page step = top();
        until(() -> texts(step.getView()).contains("What did you find?"));
        View imageButton = find(step.getView(), "Add a photo of the item");
        // Tapping the image button opens the options dialog, and picking the camera starts an
        // activity for a result.
        imageButton.performClick();
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(options, "Take a photo").performClick();
        Intent camera = shadowOf(mainView).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // A result sent under request code 4, which is not the one tied to the camera intent, must
        // start no upload; receiveResult then delivers the result to the camera intent's own
        // request.
        shadowOf(mainView).callOnActivityResult(4, Activity.RESULT_OK, photo);
        assertFalse("no upload started", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        shadowOf(mainView).receiveResult(camera, Activity.RESULT_OK, photo);
        // The image button gets a tag once the upload is done, and Next waits for it.
        until(() -> imageButton.getTag() != null);
        click("Next");
        until(() -> texts().contains("Thank you. Bring the item to the front desk."));
        List<JSONObject> responses = standIn.items("/form_responses");
        JSONObject answer = responses.get(responses.size() - 1).getJSONArray("form_block_responses").getJSONObject(0);
        // The answer points at the uploaded image's URL under standIn, and exactly one upload is
        // stored.
        assertEquals(511, answer.getInt("form_block_content_id"));
        assertEquals(standIn.url() + "/images/1.png", answer.getString("response_data"));
        assertEquals(1, standIn.items("/uploaded_images").size());
    }

    @Test
    public void aRefusedFormShowsWhyAndClosesAndOtherErrorsCloseWithTheHttpMessage() throws Exception {
        // Each row holds a form id, a title string (0 for none) and a message string; each of
        // these forms closes its page and leaves an alert.
        int[][] refusals = {{2, 0, R.string.form_response_limit_exceeded_error_message},
                {3, 0, R.string.form_expired_error_message},
                {4, R.string.form_version_update_required_error_title, R.string.form_version_update_required_error_message}};
        for (int[] refusal : refusals) {
            mainView.openPage(new FormBlockPage(mainView, refusal[0]));
            until(() -> mainView.getPageStack().findPage(FormBlockPage.class) == null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(mainView.getString(refusal[2]), shadowOf(dialog).getMessage().toString());
            CharSequence title = shadowOf(dialog).getTitle();
            // A missing title and an empty one both count as no title.
            assertEquals(refusal[1] == 0 ? "" : mainView.getString(refusal[1]), title == null ? "" : title.toString());
            dialog.dismiss();
        }

        // Form 99 fails in another way: the page closes and the error shows as a toast instead of
        // a dialog.
        mainView.openPage(new FormBlockPage(mainView, 99));
        until(() -> mainView.getPageStack().findPage(FormBlockPage.class) == null);
        assertEquals(mainView.getString(R.string.error_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void responsesListNarrowsToTheChosenFormAndOpensAResponse() throws Exception {
        // With the first stored response removed, the list shows one row and the selector stays
        // disabled.
        JSONObject feedback = standIn.items("/form_responses").get(0);
        standIn.collection("/form_responses").remove(feedback);
        mainView.openPage(new MyFormResponsesPage(mainView));
        Page single = top();
        until(() -> rows(single) == 1);
        assertFalse(selector(single).isEnabled());
        single.closeSubPageWithoutAnimation();
        // Putting the response back before reopening gives two rows and an enabled selector.
        standIn.add("/form_responses", feedback);

        mainView.openPage(new MyFormResponsesPage(mainView));
        Page responses = top();
        until(() -> rows(responses) == 2 && selector(responses).isEnabled());
        assertTrue(texts(responses.getView()).contains("Health check"));
        // The row's date is checked in the app's own date-time format, not as raw text.
        assertTrue(texts(responses.getView()).contains(RETimeFormatter.dateTimeToString(mainView, RETimeFormatter.EpochConverter.fromEpoch(1710000000))));

        selector(responses).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Item 1 in the selector dialog picks one form, and both the list and the header narrow to
        // it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        until(() -> rows(responses) == 1);
        assertEquals("Course feedback", title(responses));
        assertTrue(texts(responses.getView()).contains("Course feedback"));

        selector(responses).performClick();
        until(() -> ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // After the negative button clears the choice, both rows come back and the header shows
        // the default title.
        until(() -> rows(responses) == 2);
        assertEquals("My form responses", title(responses));

        row(responses, "Health check").performClick();
        // Waiting for "No" makes sure the detail page has loaded its answers before the title is
        // read.
        until(() -> top() instanceof FormResponseDetailPage && texts().contains("No"));
        assertEquals("Health check", title(top()));
    }

    private static ListView listView(Page page) {
        // The list is the ListView inside the container's REPullRecyclerView.
        return ((REPullRecyclerView) page.getView().findViewById(R.id.subpage_user_form_responses_main_list_container)).getListView();
    }

    private static View row(Page page, String text) {
        ListView list = listView(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is the list child that holds a view with the text; if no child matches, the
            // test fails.
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static int rows(Page page) {
        // Counts the list's child views, that is, the rows laid out, not the adapter's items.
        return listView(page).getChildCount();
    }

    private static TextView selector(Page page) {
        // The selector is the first child of its container.
        return (TextView) ((ViewGroup) page.getView().findViewById(R.id.selector_button_container)).getChildAt(0);
    }

    private static String title(Page page) {
        return ((TextView) page.getView().findViewById(R.id.header_title_textview)).getText().toString();
    }
}
