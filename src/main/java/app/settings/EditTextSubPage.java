/*
 * A sub page that edits a single text configured through its Params builder. Setup applies the
 * input type, length limit, hint and initial text, and a text watcher keeps the validate button
 * enabled only while the text is acceptable. Validating shows the wait view and passes the text
 * plus a completion to the caller's callback; only when the caller invokes that completion does
 * the page hide the wait view and close, on the UI thread.
 */
package app.settings;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import callback.ResultCallback;
import tuples.Pair;
import utils.StringUtils;
import utils.ViewUtils;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.SimpleTextWatcher;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/**
 * Edits one text. The validate button hands the text to the params' callback with a completion;
 * the page waits until the completion is called, then closes.
 */
public class EditTextSubPage extends Page
{
	@NonNull private final Params params;
	private EditText              editText;
	private View                  validateButton;
	
	public EditTextSubPage(@NonNull MainView _hostView, @NonNull Params _params)
	{
		super(_hostView);
		params = _params;
	}
	
	@NonNull
	@Override
	public AnalyticsContext getAnalyticsCurrentContext() { return params.analyticsContext; }
	
	@Override
	protected int getLayoutID() { return R.layout.subpage_edit_text; }
	
	@Override
	protected int getTitleStringResId() { return params.titleResId; }
	
	@Override
	protected void initComponents(View _view)
	{
		editText = _view.findViewById(R.id.subpage_edit_text_input);
		// Sentences start capitalised; the multi-line flag is added only when asked for.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| (params.multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0));
		// A limit of zero or less leaves the length unbounded; with 140 the field stops accepting
		// input at 140 characters.
		if (params.maxLength > 0) { editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(params.maxLength) }); }
		// A hint id of zero means no hint.
		if (params.hintResId != 0) { editText.setHint(params.hintResId); }
		editText.setText(params.initialText);
		
		validateButton = _view.findViewById(R.id.header_validate_button);
		validateButton.setVisibility(View.VISIBLE);
		validateButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.OK_YES_BUTTON)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _clickTracker)
			{
				validate();
				_clickTracker.clickHandled();
			}
		});
		// The watcher is added after the initial text is set, so setText does not fire it; the
		// explicit update below sets the button's first state.
		editText.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable _s) { updateValidateButton(); }
		});
		updateValidateButton();
	}
	
	private void updateValidateButton()
	{
		// Text of only spaces counts as blank: "   " disables the button unless empty text is
		// allowed.
		validateButton.setEnabled(params.emptyTextAllowed || !StringUtils.isBlank(editText.getText().toString()));
	}
	
	/**
	 * The button is disabled here so a second tap cannot send the text twice while the caller is
	 * saving.
	 */
	private void validate()
	{
		ViewUtils.hideKeyboard(controller.getMainActivity(), editText);
		setWaitViewVisible(true);
		validateButton.setEnabled(false);
		
		// Until this completion is called, the page keeps its wait view up and the button
		// disabled.
		final ResultCallback<Void> done = new ResultCallback<Void>()
		{
			@Override
			public void result(Void _value)
			{
				controller.getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						setWaitViewVisible(false);
						closeSubPage();
					}
				});
			}
		};
		// The text is read at tap time and paired with the completion for the caller.
		ResultCallback.result(params.callback, new Pair<>(editText.getText().toString(), done));
	}
	
	/**
	 * Builder whose setters return itself for chaining; unset numbers stay zero, which the page
	 * reads as no hint and no length limit.
	 */
	public static class Params
	{
		@NonNull final AnalyticsContext analyticsContext;
		@Nullable String                initialText;
		int                             hintResId;
		int                             maxLength;
		boolean                         multiline;
		int                             titleResId;
		boolean                         emptyTextAllowed;
		@Nullable ResultCallback<Pair<String, ResultCallback<Void>>> callback;
		
		public Params(@NonNull AnalyticsContext _analyticsContext) { analyticsContext = _analyticsContext; }
		
		public Params setInitialText(@Nullable String _initialText) { initialText = _initialText; return this; }
		
		public Params setHintResId(int _hintResId) { hintResId = _hintResId; return this; }
		
		public Params setMaxLength(int _maxLength) { maxLength = _maxLength; return this; }
		
		public Params setMultiline(boolean _multiline) { multiline = _multiline; return this; }
		
		public Params setTitleResId(int _titleResId) { titleResId = _titleResId; return this; }
		
		public Params setEmptyTextAllowed(boolean _emptyTextAllowed) { emptyTextAllowed = _emptyTextAllowed; return this; }
		
		/** Receives the text and the completion to call once the text is saved. */
		public Params setCallback(@Nullable ResultCallback<Pair<String, ResultCallback<Void>>> _callback) { callback = _callback; return this; }
	}
}
