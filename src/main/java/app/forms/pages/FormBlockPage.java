/*
 * Shows one step of a multi-step form as a full-screen page. The public constructors create a
 * FormBlockController for a form id and start at step 1; the package-private constructor takes an
 * existing controller, a step index and a block id. When the view is added, refreshUIImpl asks the
 * controller to load the Form and FormBlock for blockId; on success the block is drawn on the UI
 * thread, and the container's next button hands its result to the controller's submit together
 * with this page and its step index. Back actions go to the controller's back, and known 403 error
 * codes show a dialog and close every stacked form page.
 */
package app.forms.pages;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.generic.ActivityImageRequest;
import com.jalladex.view.uicomponents.uiblock.UIBFormBlockContainer;
import com.jalladex.view.uicomponents.uiblock.UIBVFormBlockContainer;

import analytics.AnalyticsContext;
import callback.ResultCallback;
import campuslinks.CampusLinkOpener;
import utils.ViewUtils;
import tuples.Pair;

public class FormBlockPage extends Page {
    /**
     * Holds formId and the load, submit and back logic; several pages built through the
     * package-private constructor can share one instance.
     */
    private final FormBlockController blockController;
    /**
     * Computed once at construction from whether the controller has a terminal link; it only
     * selects the analytics context.
     */
    private final boolean             isTerminal;
    private final int                 stepIndex;
    /**
     * Null for the first step built by the public constructors; passed to load and used as the
     * extra id when the page view is logged.
     */
    @Nullable
    private final Integer             blockId;
    /**
     * Assigned in initComponents and filled in by showFormBlock.
     */
    private UIBVFormBlockContainer formBlockContainer;

    @Override
    public void focusAccessibilityOnFirstView() {
        // Deferred to the view's message queue, so by the time it runs another page may have been
        // pushed on top.
        view.post(new Runnable() {
            @Override
            public void run() {
                Page topPage = mainView.getPageStack() .getTopPage();
                // Skips focusing when this page is no longer on top, so it does not move
                // accessibility focus onto a page the user cannot see.
                if (topPage != FormBlockPage.this) return;

                FormBlockPage.super.focusAccessibilityOnFirstView();
            }
        });
    }

    @Override
    protected int getAccFirstViewId() {
        // Step 1 uses the default first view; any later step, for example stepIndex 2, focuses the
        // block's rich-text body.
        return stepIndex == 1 ? super.getAccFirstViewId() : R.id.uib_form_block_abstract_body_rich_text_view;
    }

    public FormBlockPage(@NonNull MainView mainView, int formId) {
        this(mainView, Integer.toString(formId));
    }

    public FormBlockPage(@NonNull MainView mainView, String formId) {
        // Public entry always starts at step 1 with no block id.
        this(new FormBlockController(mainView, formId), 1, null);
    }

    FormBlockPage(@NonNull FormBlockController blockController, int stepIndex,
            @Nullable Integer blockId) {
        super(blockController.context);
        this.blockController = blockController;
        this.stepIndex = stepIndex;
        this.blockId = blockId;

        // Read only here, so a terminal link set on the controller later does not change this
        // page.
        isTerminal = blockController.getTerminalLink() != null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_form_block_response;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return isTerminal ? AnalyticsContext.FORM_TERMINAL_BLOCK
                : AnalyticsContext.FORM_BLOCK_RESPONSE;
    }

    @Override
    protected void initComponents(View pageView) {
        formBlockContainer =
                pageView.findViewById(R.id.subpage_form_block_response_form_block);
        setTitleComponentText(R.string.loading);
    }

    @Override
    protected void actionBackButton(@NonNull ClickTracker actionFinished) {
        // Back is delegated to the controller, and the click is reported as handled right away
        // rather than after the controller finishes.
        blockController.back(this);
        actionFinished.clickHandled();
    }

    @Override
    public boolean interceptBackButtonAction() {
        // Returning true stops the default back handling, so only the controller decides where
        // back leads.
        blockController.back(this);
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getOutAnimation() {
        return ANIMATION_SLIDE_BACK;
    }

    @Override
    public int getInAnimation() {
        return ANIMATION_SLIDE_FORWARD;
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        refreshUI();
    }

    @Override
    protected void refreshUIImpl(@NonNull final Runnable viewRefreshIsOver) {
        // The first callback gets the form and its block; the second gets an HTTP status and an
        // error string.
        blockController.load(blockId, new ResultCallback<Pair<Form, FormBlock>>() {
            @Override
            public void result(@NonNull final Pair<Form, FormBlock> formBlockData) {
                // The refresh is marked over first; drawing is posted to the UI thread because
                // showFormBlock must run there.
                viewRefreshIsOver.run();

                controller.getMainActivity() .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFormBlock(formBlockData.getFirst(), formBlockData.getSecond());
                    }
                });

                setWaitViewVisible(false);
            }
        }, new ResultCallback<Pair<Integer, String>>() {
            @Override
            public void result(@NonNull Pair<Integer, String> code) {
                // A recognised 403 is fully handled there, dialog and closing included, so nothing
                // more is done here.
                if (handleSubmitError(code)) return;

                // For example a 500 closes this page with 500; a null status also reaches this
                // line, since handleSubmitError returns false for it.
                closeSubPageWithHttpErrorCode(code.getFirst());
            }
        });
    }

    @Override
    @Nullable
    protected Integer getLogEventPageViewedExtraId() {
        return blockId;
    }

    // Each step of the same form gets its own page identity
    @Override
    public String getPageUniqueID() {
        // Example: form id "42" at step 3 gives the parent id followed by "42-3".
        return super.getPageUniqueID() + blockController.formId + "-" + stepIndex;
    }

    @UiThread
    private void showFormBlock(@NonNull Form form, @NonNull FormBlock formBlock) {
        setTitleComponentText(form.name);

        // Uses the loaded block's own flag rather than the isTerminal field; the back button is
        // hidden for a terminal block.
        if (formBlock.is_terminal) {
            setBackButtonVisibility(View.GONE);
        }

        formBlockContainer.setParams(new UIBFormBlockContainer.Params(controller.getMainActivity()) .setForm(form) .setFormBlock(formBlock) .setPageImageSelector(new ActivityImageRequest(mainView, this))
                .setNextButtonActionResultCallback(new ResultCallback<UIBFormBlockContainer.NextButtonActionResult>() {
                    @Override
                    public void result(@NonNull UIBFormBlockContainer.NextButtonActionResult actionResult) {
                        // The step index is passed so the controller knows which step this
                        // submission belongs to.
                        blockController.submit(FormBlockPage.this, stepIndex,
                                actionResult);
                    }
                }));
    }

    /**
     * Returns true only when it has shown a dialog and closed the form pages; any other status or
     * error string returns false and leaves the page open.
     */
    boolean handleSubmitError(@NonNull Pair<Integer, String> code) {
        Integer httpStatusCode = code.getFirst();
        if (httpStatusCode == null) return false;
        @Nullable
        String dataAsErrorCode = code.getSecond();

        @Nullable
        Integer titleResId   = null;
        @Nullable
        Integer contentResId = null;

        // Only three error strings under 403 are recognised; for example (403, "form_expired")
        // shows the expired message with no title, while (403, any other string) or (404,
        // "form_expired") returns false.
        if (httpStatusCode == 403) {
            if ("form_response_limit_exceeded".equals(dataAsErrorCode)) {
                contentResId = R.string.form_response_limit_exceeded_error_message;
            } else if ("form_expired".equals(dataAsErrorCode)) {
                contentResId = R.string.form_expired_error_message;
            } else if ("form_version_too_recent".equals(dataAsErrorCode)) {
                // Only the version case sets a title; the other two show a message alone.
                titleResId   = R.string.form_version_update_required_error_title;
                contentResId = R.string.form_version_update_required_error_message;
            }
        }

        if (contentResId == null) return false;

        ViewUtils.DialogParams builder =
                new ViewUtils.DialogParams(controller.getMainActivity()) .setMessageResId(contentResId);

        if (titleResId != null) {
            builder.setTitleResId(titleResId);
        }
        builder .setPositiveButtonTextResId(R.string.ok);

        ViewUtils.showDialog(builder);

        // Closed as an automatic action and with no link to open.
        closeFormPages(false, null);

        return true;
    }

    /**
     * The flag picks an animated close or an automatic-action close for this page; a non-null link
     * is opened once the form pages are closed.
     */
    void closeFormPages(boolean closeAnimatedCurrentPage, @Nullable CampusLink link) {
        // Close every form block page stacked below this one
        while (true) {
            // Each close removes the page under this one, so the next pass looks at the page below
            // that. Example: with a stack of List, FB1, FB2 and this page, FB2 and then FB1 are
            // closed, List stops the loop, and this page is closed next.
            Page previousPage = mainView.getPageStack() .getSecondTopPage();
            if (previousPage instanceof FormBlockPage) {
                previousPage.closeSubPageWithoutAnimation();
            } else {
                break;
            }
        }

        if (closeAnimatedCurrentPage) {
            closeSubPage();
        } else {
            closeSubPageAsAutomaticAction();
        }

        // Opened only after this page and every form block page below it have been closed.
        if (link != null) {
            CampusLinkOpener.openCampusLink(mainView, link);
        }
    }
}
