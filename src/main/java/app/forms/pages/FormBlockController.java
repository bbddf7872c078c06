package app.forms.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.studentlifemobileapi.resource.FormBlockId;
import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.FormResponseId;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.UIBFormBlockContainer;

import java.util.ArrayList;
import java.util.List;

import app.session.ApiRepository;
import callback.ResultCallback;
import tuples.Pair;

/**
 * What the steps of one form share: the form, its blocks, the response being filled in and the
 * block of each step. Step 1 loads the form, starts a response and reads the blocks; each step's
 * next button posts its answers and asks the server which block comes next, shown as a new step.
 */
class FormBlockController {
    @NonNull
    final MainView context;
    @NonNull
    final String   formId;

    @Nullable
    private Form              form;
    private int               formResponseId;
    @Nullable
    private List<FormBlock>   blocks;
    /** The block of each open step, step 1 first. */
    private final List<FormBlock> stepBlocks = new ArrayList<>();

    FormBlockController(@NonNull MainView context, @NonNull String formId) {
        this.context = context;
        this.formId = formId;
    }

    private ApiRepository api() {
        return context.getController().getApiRepository();
    }

    /**
     * The form and the block with the given id; a null id loads the form, starts its response and
     * gives the first block. Both callbacks run on the UI thread; an error gets the HTTP status
     * (null without an answer) and the body.
     */
    void load(@Nullable final Integer blockId, @NonNull final ResultCallback<Pair<Form, FormBlock>> loaded,
            @NonNull final ResultCallback<Pair<Integer, String>> failed) {
        if (blocks != null) {
            onUiThread(loaded, new Pair<>(form, blockId == null ? blocks.get(0) : findBlock(blockId)));
            return;
        }

        api().getForm(formId, new GetRequestCallBack<Form>() {
            @Override
            protected void requestResult(@Nullable final Form loadedForm, int httpResponseCode, @Nullable String httpResponseBody) {
                if (loadedForm == null) {
                    onUiThread(failed, error(httpResponseCode, httpResponseBody));
                    return;
                }
                api().postFormResponse(loadedForm.id, new PostRequestCallBack<FormResponseId>() {
                    @Override
                    protected void requestResult(@Nullable final FormResponseId responseId, int httpResponseCode, @Nullable String httpResponseBody) {
                        if (responseId == null) {
                            onUiThread(failed, error(httpResponseCode, httpResponseBody));
                            return;
                        }
                        api().getFormBlocks(loadedForm.id, new GetRequestCallBack<ResourcesListResource<FormBlock>>() {
                            @Override
                            protected void requestResult(@Nullable ResourcesListResource<FormBlock> formBlocks, int httpResponseCode, @Nullable String httpResponseBody) {
                                if (formBlocks == null || formBlocks.resourcesList.isEmpty()) {
                                    onUiThread(failed, error(httpResponseCode, httpResponseBody));
                                    return;
                                }
                                form = loadedForm;
                                formResponseId = responseId.id;
                                blocks = formBlocks.resourcesList;
                                stepBlocks.clear();
                                stepBlocks.add(blocks.get(0));
                                onUiThread(loaded, new Pair<>(form, blocks.get(0)));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The next button of a step: on the terminal block it closes every step and opens the block's
     * link; otherwise it posts the step's answers, asks for the next block and opens it as the
     * next step.
     */
    void submit(@NonNull final FormBlockPage page, final int stepIndex,
            @NonNull UIBFormBlockContainer.NextButtonActionResult actionResult) {
        final FormBlock block = stepBlocks.get(stepIndex - 1);
        if (block.is_terminal) {
            page.closeFormPages(true, block.campus_link);
            return;
        }

        final List<Integer> contentIds = new ArrayList<>();
        for (FormBlockResponse response : actionResult.responses) {
            contentIds.add(response.form_block_content_id);
        }
        page.setWaitViewVisible(true);
        api().postFormBlockResponses(formResponseId, actionResult.responses, new PostRequestCallBack<PlainTextResource>() {
            @Override
            protected void requestResult(@Nullable PlainTextResource posted, int httpResponseCode, @Nullable String httpResponseBody) {
                if (posted == null) {
                    submitFailed(page, error(httpResponseCode, httpResponseBody));
                    return;
                }
                api().getNextFormBlockByContentId(form.id, block.id, contentIds, new GetRequestCallBack<FormBlockId>() {
                    @Override
                    protected void requestResult(@Nullable FormBlockId nextId, int httpResponseCode, @Nullable String httpResponseBody) {
                        final FormBlock next = nextId == null ? null : findBlock(nextId.id);
                        if (next == null) {
                            submitFailed(page, error(httpResponseCode, httpResponseBody));
                            return;
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                page.setWaitViewVisible(false);
                                // A step submitted again after back replaces the steps after it.
                                stepBlocks.subList(stepIndex, stepBlocks.size()).clear();
                                stepBlocks.add(next);
                                page.openPage(new FormBlockPage(FormBlockController.this, stepIndex + 1, next.id));
                            }
                        });
                    }
                });
            }
        });
    }

    /** Back to the previous step, which is the page under this one; step 1 leaves the form. */
    void back(@NonNull FormBlockPage page) {
        page.closeSubPage();
    }

    /** The link of the block opened last, when that block is terminal. */
    @Nullable
    CampusLink getTerminalLink() {
        FormBlock last = stepBlocks.isEmpty() ? null : stepBlocks.get(stepBlocks.size() - 1);
        return last != null && last.is_terminal ? last.campus_link : null;
    }

    @Nullable
    private FormBlock findBlock(int blockId) {
        for (FormBlock block : blocks) {
            if (block.id == blockId) return block;
        }
        return null;
    }

    private void submitFailed(@NonNull final FormBlockPage page, @NonNull final Pair<Integer, String> code) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.setWaitViewVisible(false);
                if (!page.handleSubmitError(code)) {
                    page.closeSubPageWithHttpErrorCode(code.getFirst());
                }
            }
        });
    }

    @NonNull
    private static Pair<Integer, String> error(int httpResponseCode, @Nullable String httpResponseBody) {
        return new Pair<>(httpResponseCode > 0 ? Integer.valueOf(httpResponseCode) : null, httpResponseBody);
    }

    private <T> void onUiThread(@NonNull final ResultCallback<T> callback, final T value) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.result(value);
            }
        });
    }
}
