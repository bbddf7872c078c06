/*
 * Bottom sheet that collects up to 225 characters of text and submits them through a subclass
 * save. addContent stacks optional pre blocks, a two-line text field, a remaining-character
 * counter, optional extra blocks and a bottom-docked save button. A save click sets isSaving,
 * shows the overlay and disables the button, then calls startSave. The subclass reports back
 * through a callback whose Result is handled on the UI thread: an optional message is shown, the
 * sheet closes on success or input is re-enabled on failure, and onResult always runs last.
 */
package com.jalladex.view.page.generic;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.SimpleTextWatcher;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.uicomponents.REEditText;
import com.jalladex.androidutils.view.uicomponents.RERippleTouchFeedbackView;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.uicomponents.uiblock.UIBButton;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsAction;
import callback.ResultCallback;
import layout.Padding;
import theme.ThemeColors;
import utils.ViewUtils;

/**
 * Subpage implementation with a text input and a button.
 */
public abstract class TextEntrySubPage<T> extends BottomSheetSubPage {
    
    protected REEditText editText;
    
    private UIBDescription counterDescription;
    
    private UIBButton saveButton;
    
    /**
     * True from a save click until a failed result arrives or the save does not launch;
     * updateVisibility mirrors it into the overlay, the progress bar and the button.
     */
    protected boolean isSaving = false;
    
    /**
     * Latest field text; starts empty and is updated on every change before onInputTextChanged is
     * called.
     */
    @NonNull protected String text = "";
    
    public TextEntrySubPage(@NonNull final ReadyActivity activity) { super(activity); }
    
    @StringRes protected abstract int getHintResId();
    
    @Nullable protected Integer getButtonTint() { return null; }
    
    protected int getButtonMarginTop() { return 16; }
    
    @StringRes protected abstract int getButtonTextResId();
    
    protected boolean isButtonEnabled() { return true; }
    
    
    @NonNull
    private UIBButton.Params createSaveButtonParams(final boolean isEnabled) {
        final Integer buttonTint = getButtonTint();
        final RERippleTouchFeedbackView.Attrs buttonStyle =
                new RERippleTouchFeedbackView.Attrs(controller.getMainActivity(), null, 11);
        buttonStyle.backgroundColor = buttonTint != null
                ? buttonTint
                : Integer.valueOf(ThemeColors.getPrimaryColor(controller.getMainActivity()));
        
        return new UIBButton.Params(controller.getMainActivity())
                .setREStyle(buttonStyle)
                .setText(getButtonTextResId())
                .setButtonMarginTopDIP(getButtonMarginTop())
                .setButtonMarginDIPH(horizontalPaddingDIP)
                .setButtonEnabled(isEnabled)
                .setOnClickListener(new TrackedClickListener(AnalyticsAction.OK_YES_BUTTON) {
                    @Override
                    public void onClickImpl(final View clickedView, @NonNull final ClickTracker clickTracker) {
                        onSaveClicked();
                        clickTracker.clickHandled();
                    }
                });
    }
    
    protected void addExtraBlocks(@NonNull final UIBlocksContainer uiBlocksContainer) { }
    
    protected void addPreBlocks(@NonNull final UIBlocksContainer uiBlocksContainer) { }
    
    @UiThread
    protected void onInputTextChanged(@NonNull final String text) {
        /* can be override */
    }
    
    @UiThread
    private void onTextChangedInternal(@NonNull final String text) {
        this.text = text;
        // 225 matches the length filter, so the counter runs from 225 down to 0; for example,
        // "hello" leaves 220.
        final int remainingCharCount = 225 - text.length();
        
        counterDescription.setText(remainingCharCount + "");
        onInputTextChanged(text);
    }
    
    @Override
    protected final void addContent(@NonNull final UIBlocksContainer uiBlocksContainer) {
        addPreBlocks(uiBlocksContainer);
        
        /* text field */
        editText = new REEditText(controller.getMainActivity());
        editText.setBackground(ViewUtils.getDrawable(editText.getContext(), R.drawable.component_edit_text_box));
        editText.setHint(getHintResId());
        editText.setInputType(
                InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
        );
        // Caps input at 225 characters; the counter arithmetic and its starting text depend on
        // this same value.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(225) });
        editText.setMinLines(2);
        editText.setMaxLines(2);
        editText.applyDefaultSettings();
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                onTextChangedInternal(s.toString());
            }
        });
        
        uiBlocksContainer.addViewAsUIBlock(editText);
        
        // Read after addViewAsUIBlock so that the container's layout params can be adjusted. DIP
        // values are converted to pixels, so 16 DIP at a density of 2 gives 32 px.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)editText.getLayoutParams();
        params.topMargin = Math.round(ViewUtils.dipToPixels(controller.getMainActivity(), 16f));
        params.leftMargin = Math.round(ViewUtils.dipToPixels(controller.getMainActivity(), horizontalPaddingDIP));
        params.rightMargin = Math.round(ViewUtils.dipToPixels(controller.getMainActivity(), horizontalPaddingDIP));
        
        /* counter */
        counterDescription = uiBlocksContainer.addUIBlockItem(controller.getMainActivity(),
                new UIBDescription.Params(controller.getMainActivity())
                .setTextGravity(Gravity.RIGHT)
                .setTextColor(ViewUtils.getColor(controller.getMainActivity(), R.color.gray))
                .setTextSizeSP(12)
                .setPaddingValues(new Padding(horizontalPaddingDIP, 4, horizontalPaddingDIP, 0))
                .setText("225")
        );
        
        
        // Extra blocks go between the counter and the save button, while pre blocks go above the
        // text field.
        addExtraBlocks(uiBlocksContainer);
        
        /* save button */
        saveButton = uiBlocksContainer.addUIBlockItem(
                controller.getMainActivity(),
                createSaveButtonParams(isButtonEnabled()),
                new UIBlocksContainer.UIBAddParams().setBottomDocked(true)
        );
    }
    
    @UiThread
    protected abstract void onResult(@NonNull final Result<T> result);
    
    protected abstract boolean startSave(@NonNull ResultCallback<Result<T>> callback);
    
    @UiThread
    private void handleResult(@NonNull final Result<T> result) {
        // A non-null code is shown as a message whether the save succeeded or failed.
        if (result.code != null) controller.showMessage(result.code);
        
        // Success closes the sheet and leaves isSaving true; failure clears it and restores the
        // button and hides the overlay.
        if (result.success) closeSubPageAsAutomaticAction();
        else {
            isSaving = false;
            updateVisibility();
        }
        
        onResult(result);
    }
    
    @UiThread
    private void onSaveClicked() {
        isSaving = true;
        updateVisibility();
        
        // startSave reports whether the save began. Its callback may be called from any thread, so
        // the result is posted to the UI thread before handleResult runs.
        final boolean isLaunched = startSave(new ResultCallback<Result<T>>() {
            @Override
            public void result(@NonNull final Result<T> result) {
                controller.getMainActivity().runOnUiThread(new Runnable() {
                    @Override public void run() { handleResult(result); }
                });
            }
        });
        
        // If the save did not start, the saving state is undone at once instead of waiting for a
        // result.
        if (!isLaunched) {
            isSaving = false;
            updateVisibility();
        }
    }
    
    @UiThread
    private void updateVisibility() {
        loadingOverlay.setVisibility(isSaving ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(isSaving ? View.VISIBLE : View.GONE);
        // The button is enabled exactly when no save is running.
        updateSaveButton(!isSaving);
    }
    
    @UiThread
    protected void setInputVisible(final boolean isVisible) {
        editText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Hides the counter together with the field; the save button is left as it is.
        counterDescription.setVisible(isVisible);
    }
    
    @UiThread
    protected final void updateSaveButton(final boolean isButtonEnabled) {
        saveButton.setParams(createSaveButtonParams(isButtonEnabled));
    }
    
    
    
    /**
     * Outcome of a save: an optional value, the success flag that decides whether the sheet
     * closes, and an optional message code shown to the user.
     */
    public static final class Result<R> {
        @Nullable public final R value;
        public final boolean success;
        @Nullable public final Integer code;
        
        public Result(@Nullable final R value, final boolean success, @Nullable final Integer code) {
            this.value = value;
            this.success = success;
            this.code = code;
        }
    }
}
