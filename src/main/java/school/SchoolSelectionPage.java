/*
 * Searches schools by name and lists the matches; choosing one starts sign-up. The keyboard action
 * runs search with the trimmed text. The answer moves to the UI thread, where showSchools replaces
 * the rows with one per school, each carrying its School. onItemSelected takes that School back
 * and records it in the school model and as the pending school id. It then requests the school's
 * app configuration and opens profile creation without waiting for that request.
 */
package school;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

import java.util.List;

import adapters.SelectionAdapter;
import app.registration.CreateProfilePage;

/**
 * The first page when signed out: the schools whose name holds the text searched, a row each. The
 * school picked becomes the selected school and the pending school id, its app configuration is
 * loaded, and sign-up opens for it.
 */
public class SchoolSelectionPage extends ListSubPage<AbstractUIBParams> {

    public SchoolSelectionPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_school_selection;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.choose_school;
    }

    @NonNull
    @Override
    protected SelectionAdapter<AbstractUIBParams> createAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBBaseRowItem.Params.class);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        EditText search = view.findViewById(R.id.subpage_school_selection_search);
        search.setOnEditorActionListener((textView, actionId, event) -> {
            // The lambda ignores actionId, so every editor action runs the search; returning true
            // consumes the action. An empty box searches with an empty name.
            search(textView.getText().toString().trim());
            return true;
        });
    }

    private void search(String name) {
        controller.getApiRepository().getSchoolByName(name, new GetRequestCallBack<ResourcesListResource<School>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<School> schools) {
                // A failed search leaves the previous results in the list.
                if (schools == null) {
                    controller.showMessage(null);
                    return;
                }
                // Rows are changed on the UI thread, because the callback is not assumed to run
                // there.
                controller.getMainActivity().runOnUiThread(() -> showSchools(schools.resourcesList));
            }
        });
    }

    private void showSchools(List<School> schools) {
        ((UIBlockListAdapter) adapter).clearItems();
        for (School school : schools) {
            adapter.addItem(new UIBBaseRowItem.Params(controller.getMainActivity()).setTitle(school.name).setAssociatedObject(school));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemSelected(@Nullable AbstractUIBParams item) {
        // The School stored on the row by showSchools; when none comes back, the tap is ignored.
        School school = (School) AbstractUIBParams.getAssociatedObject(item);
        if (school == null) {
            return;
        }
        controller.getModels().getSchoolModel().setSelectedSchool(school);
        controller.setPendingSchoolId(school.id);
        // A null configuration is dropped without a message, so the model keeps whatever
        // configuration it had before.
        controller.getApiRepository().getAppConfiguration(school.id, 0, new GetRequestCallBack<AppConfiguration>() {
            @Override
            protected void requestResult(@Nullable AppConfiguration configuration) {
                if (configuration != null) {
                    controller.getModels().getSchoolModel().setAppConfiguration(configuration);
                }
            }
        });
        // Runs right after the request starts, so the sign-up page may open before the
        // configuration arrives.
        CreateProfilePage.launch(mainView);
    }
}
