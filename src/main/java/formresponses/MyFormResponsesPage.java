/*
 * Sets up the shared form responses page for the user's own responses. It supplies the title and
 * the selector label resources, and returns null for both the filter id and the secondary filter
 * id instead of any form's id.
 */
package formresponses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;

import app.forms.pages.FormResponsesPage;

/**
 * The signed-in user's completed form responses, from any form.
 */
public class MyFormResponsesPage extends FormResponsesPage {

    public MyFormResponsesPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_form_responses;
    }

    @Override
    protected int getSelectorLabelResId() {
        return R.string.form_responses_selector_label;
    }

    @Nullable
    @Override
    protected Integer getFilterId() {
        return null;
    }

    @Nullable
    @Override
    protected Integer getFilterSecondaryId() {
        return null;
    }
}
