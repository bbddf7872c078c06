/*
 * Lets the user report another user by picking one reason from a radio list and, for the free-text
 * reason, typing an explanation, then posts the report. addPreBlocks builds one radio row per
 * ReportReason. A tap stores the reason through setSelectedReason, which recomputes the input
 * visibility and the send button and may show the keyboard. Text changes rerun the same checks.
 * startSave sends the reason id and the text, and onResult shows a confirmation only when the
 * report was accepted.
 */
package profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.TextEntrySubPage;
import com.jalladex.view.uicomponents.uiblock.AbstractUIB;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBRadioButton;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import tuples.Pair;
import layout.Padding;
import utils.ViewUtils;
import callback.ResultCallback;
import utils.StringUtils;

public class ReportUserPage extends TextEntrySubPage<Boolean> {

    /**
     * Holds each radio block with its params, in ReportReason order, so a tap can reapply selected
     * on the tapped row and clear it on the others.
     */
    private final List<Pair<UIBRadioButton, UIBRadioButton.Params>> radioRows = new ArrayList<>();
    private final int userId;
    @Nullable private ReportReason selectedReason;

    // reasonId is the value sent with the report request
    private enum ReportReason {
        LANGUAGE_OR_CONTENT(R.string.report_user_reason_language_or_content, 1, false),
        HARASSMENT(R.string.report_user_reason_harassment_bullying, 2, false),
        /**
         * OTHER is the only reason that shows the text input, and it needs non-blank text before
         * it can be sent.
         */
        OTHER(R.string.report_user_reason_other, 0, true);

        @StringRes final int labelResId;
        final int reasonId;
        final boolean isOther;

        ReportReason(@StringRes final int labelResId, final int reasonId, final boolean isOther) {
            this.labelResId = labelResId;
            this.reasonId = reasonId;
            this.isOther = isOther;
        }
    }

    public ReportUserPage(@NonNull final MainView parent, final int userId) {
        super(parent);
        this.userId = userId;
    }

    @UiThread
    private void setSelectedReason(@Nullable final ReportReason reason) {
        this.selectedReason = reason;
        updateButtonStates();
        focusReasonInputIfNeeded();
    }

    @UiThread
    private void focusReasonInputIfNeeded() {
        if (selectedReason != null && selectedReason.isOther) {
            ViewUtils.showKeyboard(editText);
        }
    }

    @UiThread
    private void updateButtonStates() {
        // Example: with OTHER selected and blank text, inputVisible is true and send is disabled.
        // With HARASSMENT selected, the input is hidden and send is enabled whenever no save is
        // running.
        boolean inputVisible = false;
        boolean sendButtonEnabled;

        if (selectedReason == null) {
            sendButtonEnabled = false;
        } else {
            inputVisible = selectedReason.isOther;
            // a free-text reason can only be sent once some text was typed
            sendButtonEnabled = !isSaving && (!inputVisible || !StringUtils.isBlank(text));
        }

        setInputVisible(inputVisible);
        updateSaveButton(sendButtonEnabled);
    }

    @Override
    @UiThread
    protected void onContentCreated() {
        // The page starts with no reason chosen, which hides the input and disables send until a
        // row is tapped.
        setSelectedReason(null);
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.REPORT_USER;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.action_report_user;
    }

    @Override
    protected int getHintResId() {
        return R.string.report_user_reason_input_text_hint;
    }

    @Override
    protected int getButtonTextResId() {
        return R.string.submit_form_action;
    }

    @Override
    protected void addPreBlocks(@NonNull final UIBlocksContainer container) {
        container.addUIBlockItem(controller.getMainActivity(), new UIBDescription.Params(controller.getMainActivity())
                .setTextResId(R.string.report_user_hint_text)
                .setTextColor(ViewUtils.getColor(controller.getMainActivity(), R.color.gray))
                .setPaddingValues(new Padding(horizontalPaddingDIP, 4, horizontalPaddingDIP, 16)));

        // The order of values() sets the on-screen order of the rows, so OTHER is listed last.
        for (final ReportReason reason : ReportReason.values()) {
            final UIBRadioButton radio = container.addUIBlockItem(controller.getMainActivity(), UIBRadioButton.class);
            final UIBRadioButton.Params params = new UIBRadioButton.Params(controller.getMainActivity());

            radioRows.add(new Pair<>(radio, params));
            params.setText(reason.labelResId)
                    .setPaddingValues(new Padding(horizontalPaddingDIP - 6, 0, horizontalPaddingDIP, 0))
                    .setOnClickListener(new TrackedClickListener(AnalyticsAction.ROW_SELECTION) {
                        @Override
                        public void onClickImpl(final View v, @NonNull final ClickTracker clickEventHolder) {
                            setSelectedReason(reason);

                            for (final Pair<UIBRadioButton, UIBRadioButton.Params> row : radioRows) {
                                final AbstractUIB button = row.first();
                                // Each row's stored params are reapplied, with selected true only
                                // for the block that is the tapped one by identity. Exactly one
                                // row ends up selected.
                                button.setParams(row.second().setSelected(button == radio), false);
                            }

                            clickEventHolder.clickHandled();
                        }
                    });
            radio.setParams(params);
        }
    }

    @Override
    protected boolean isButtonEnabled() {
        return false;
    }

    @Override
    @UiThread
    protected void onInputTextChanged(@NonNull final String text) {
        super.onInputTextChanged(text);

        // Recomputing after every text change enables send as soon as the free-text reason has
        // non-blank text.
        focusReasonInputIfNeeded();
        updateButtonStates();
    }

    @Override
    protected void onResult(@NonNull final TextEntrySubPage.Result<Boolean> report) {
        // Only a value of true shows the confirmation. False or null shows nothing here.
        if (!Boolean.TRUE.equals(report.value)) {
            return;
        }

        ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
                .setTitleResId(R.string.user_reported_confirmation_title)
                .setMessageResId(R.string.user_reported_confirmation_message));
    }

    @Override
    protected boolean startSave(@NonNull final ResultCallback<TextEntrySubPage.Result<Boolean>> callback) {
        // With no reason chosen, it returns false and sends nothing.
        if (selectedReason == null) {
            return false;
        }

        // The typed text is sent with every reason, not only with OTHER.
        controller.getApiRepository().postReportUser(userId, selectedReason.reasonId, text, new PostRequestCallBack<PlainTextResource>() {
            @Override
            protected void requestResult(@Nullable PlainTextResource result, int httpResponseCode, @Nullable String errorMessage) {
                // Only HTTP 201 counts as success. Any other code, 200 included, is a failure and
                // is passed on in the result, while success passes null instead of a code.
                boolean success = httpResponseCode == HttpURLConnection.HTTP_CREATED;
                callback.result(new TextEntrySubPage.Result<>(success, success, success ? null : httpResponseCode));
            }
        });

        return true;
    }
}
