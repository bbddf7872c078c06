/*
 * Builds the sign-up form over a page's views and sends it. bind looks up the fields, adapts them
 * to the mode and wires the header's validate button to submit. submit checks the fields, creates
 * the user, and on success signs in with the same login and password. Whether integration data is
 * given picks one of two modes: names plus email, or a school username (typed in the email field)
 * plus password. The page's wait view shows during the requests and hides when the creation fails
 * or the session status becomes 0.
 */
package app.registration;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import app.session.PageController;
import sessionmanager.SessionManagerListener;
import utils.StringUtils;

/**
 * The sign-up form (layout subpage_create_new_profile_generic): first name, last name, email and
 * password, sent by the header's validate button. It posts the new user for the school, then signs
 * in with the same email and password. With integration data, the user signs up with their
 * account of that school system instead: its username and password, and no name.
 */
class CreateProfileForm {

    @NonNull private final PageController controller;
    @NonNull private final MainView mainView;
    @NonNull private final Page page;
    private final int schoolId;
    @Nullable private final School school;
    /**
     * Null selects the name-and-email mode; when set, its id is sent with the new user and the
     * name fields are hidden.
     */
    @Nullable private final IntegrationData integrationData;

    /**
     * Set only by bind; submit reads them, and submit is reachable only through the button that
     * bind wires, so bind must run first.
     */
    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText password;

    CreateProfileForm(@NonNull PageController controller, @NonNull MainView mainView, @NonNull Page page,
                      int pendingSchoolId, @Nullable School selectedSchool) {
        this(controller, mainView, page, pendingSchoolId, selectedSchool, null);
    }

    CreateProfileForm(@NonNull PageController controller, @NonNull MainView mainView, @NonNull Page page,
                      int pendingSchoolId, @Nullable School selectedSchool, @Nullable IntegrationData integrationData) {
        this.controller = controller;
        this.mainView = mainView;
        this.page = page;
        this.schoolId = pendingSchoolId;
        this.school = selectedSchool;
        this.integrationData = integrationData;
    }

    void bind(@NonNull View view) {
        firstName = view.findViewById(R.id.subpage_create_new_profile_generic_firstname);
        lastName = view.findViewById(R.id.subpage_create_new_profile_generic_lastname);
        email = view.findViewById(R.id.subpage_create_new_profile_generic_email);
        password = view.findViewById(R.id.subpage_create_new_profile_generic_password);
        if (integrationData == null) {
            view.findViewById(R.id.header_help_button).setVisibility(View.VISIBLE);
        } else {
            firstName.setVisibility(View.GONE);
            lastName.setVisibility(View.GONE);
            // In this mode the email field holds the school username, and its trimmed text is what
            // is sent as the login.
            email.setHint(R.string.school_username);
        }
        page.setValidateButtonVisible(true);
        view.findViewById(R.id.header_validate_button).setOnClickListener(new TrackedClickListener(null) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickTracker) {
                submit();
                clickTracker.clickHandled();
            }
        });
        // A sign-in that fails gives the form back.
        page.addSessionManagerListener(new SessionManagerListener() {
            @Override
            public void onSessionStatusChanged() {
                if (controller.getSessionModel().getStatus() == 0) {
                    page.setWaitViewVisible(false);
                }
            }
        });
    }

    private void submit() {
        // Only the visible fields are required: the hidden name fields would always be blank in
        // the integration mode.
        EditText[] fields = integrationData == null
                ? new EditText[] {firstName, lastName, email, password} : new EditText[] {email, password};
        // Stops at the first blank field in order, so one error shows at a time: with first name
        // filled and last name and email blank, only last name is marked. Whitespace-only text
        // counts as blank.
        for (EditText field : fields) {
            if (StringUtils.isBlank(field.getText().toString())) {
                field.setError(mainView.getString(R.string.required_field));
                return;
            }
        }
        // The login is trimmed but the password is sent as typed, spaces included, and the same
        // pair goes to both the creation and the sign-in.
        final String login = email.getText().toString().trim();
        final String secret = password.getText().toString();
        PostRequestCallBack<User> signIn = new PostRequestCallBack<User>() {
            @Override
            protected void requestResult(@Nullable User user, int httpResponseCode, @Nullable String httpResponseBody) {
                // A null user means the creation failed: the form comes back and the message is
                // chosen from the status code. Otherwise the sign-in's outcome arrives through the
                // session listener set in bind.
                if (user == null) {
                    page.setWaitViewVisible(false);
                    controller.showMessage(httpResponseCode);
                } else {
                    controller.getApiRepository().login(login, secret);
                }
            }
        };
        page.setWaitViewVisible(true);
        // Set before either request is sent, whatever its outcome.
        controller.getModels().getSchoolModel().setSelectedSchool(school);
        if (integrationData == null) {
            controller.getApiRepository().createUserWithCredentials(schoolId, firstName.getText().toString().trim(),
                    lastName.getText().toString().trim(), login, secret, signIn);
        } else {
            controller.getApiRepository().createUser(schoolId, integrationData.id, login, secret, signIn);
        }
    }
}
