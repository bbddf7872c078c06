/*
 * Loads one response by its id and fills the list page with its answers, one row per answer titled
 * with the answer's data. The page title becomes the form's name once the response arrives.
 */
package app.forms.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * One form response: the form's name as the title and a row per answer.
 */
public class FormResponseDetailPage extends ItemListPage<FormBlockResponse> {
    private final int responseId;

    public FormResponseDetailPage(@NonNull MainView mainView, int responseId) {
        super(mainView);
        this.responseId = responseId;
    }

    @Override
    public String getPageUniqueID() {
        // The response id is appended so pages for different responses get different ids.
        return super.getPageUniqueID() + responseId;
    }

    @Override
    protected void load() {
        controller.getApiRepository().getFormResponse(responseId, new GetRequestCallBack<FormResponse>() {
            @Override
            protected void requestResult(@Nullable final FormResponse response, final int httpResponseCode, @Nullable String httpResponseBody) {
                if (response != null) {
                    // The callback may not run on the UI thread, so the title is set through
                    // runOnUiThread. On failure the title is left unchanged.
                    controller.getMainActivity().runOnUiThread(() -> setTitleComponentText(response.form_name));
                }
                // When loading fails, a null list is handed on together with the status code.
                showItems(response == null ? null : response.form_block_responses, httpResponseCode);
            }
        });
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull FormBlockResponse answer) {
        return answer.response_data;
    }
}
