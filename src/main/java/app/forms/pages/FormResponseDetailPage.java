package app.forms.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

import adapters.SelectionAdapter;

/**
 * One form response: the form's name as the title and a row per answer.
 */
public class FormResponseDetailPage extends ListSubPage<AbstractUIBParams> {
    private final int responseId;

    public FormResponseDetailPage(@NonNull MainView mainView, int responseId) {
        super(mainView);
        this.responseId = responseId;
    }

    @NonNull
    @Override
    protected SelectionAdapter<AbstractUIBParams> createAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBBaseRowItem.Params.class);
    }

    @Override
    public String getPageUniqueID() {
        return super.getPageUniqueID() + responseId;
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        setWaitViewVisible(true);
        controller.getApiRepository().getFormResponse(responseId, new GetRequestCallBack<FormResponse>() {
            @Override
            protected void requestResult(@Nullable final FormResponse response, final int httpResponseCode, @Nullable String httpResponseBody) {
                setWaitViewVisible(false);
                controller.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            closeSubPageWithHttpErrorCode(httpResponseCode);
                            return;
                        }
                        setTitleComponentText(response.form_name);
                        for (FormBlockResponse answer : response.form_block_responses) {
                            adapter.addItem(new UIBBaseRowItem.Params(controller.getMainActivity()).setTitle(answer.response_data));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
