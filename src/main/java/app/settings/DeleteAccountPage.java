/*
 * A text-entry subpage that collects a reason for closing the signed-in user's account, plus an
 * optional delete-my-data checkbox, and then sends the delete request. startSave reads the current
 * user and hands off to confirmDelete. confirmDelete either deletes at once or first asks a yes/no
 * question for accounts with a campus admin id, and it passes that confirmation along as a flag.
 * deleteAccount runs the request as a progress-dialog task and counts only HTTP 204 as success. On
 * success, onResult logs out and shows a confirmation dialog.
 */
package app.settings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import app.session.PageController;
import callback.ResultCallback;
import utils.ViewUtils;
import layout.Padding;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.TextEntrySubPage;
import com.jalladex.view.uicomponents.uiblock.UIBSelectableButton;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

public class DeleteAccountPage extends TextEntrySubPage<Boolean>
{
	/**
	 * Checkbox state. It starts unchecked, and startSave sends whatever value it holds at that
	 * moment as the delete-my-data flag.
	 */
	private boolean               deleteMyData     = false;
	/**
	 * Assigned in addExtraBlocks. setDeleteMyData dereferences it, so the block must exist before
	 * the first click.
	 */
	private UIBSelectableButton   deleteDataToggle;
	
	public DeleteAccountPage(@NonNull MainView _hostView)
	{
		super(_hostView);
	}
	
	@NonNull
	@Override
	public AnalyticsContext getAnalyticsCurrentContext() { return AnalyticsContext.DELETE_USER_ACCOUNT; }
	
	@Override
	protected int getTitleStringResId() { return R.string.account_close_confirmation; }
	
	@Override
	protected int getHintResId() { return R.string.reason_for_closing; }
	
	@Override
	@Nullable
	protected Integer getButtonTint() { return ViewUtils.getColor(controller.getMainActivity(), R.color.color_palette_red); }
	
	@Override
	protected int getButtonTextResId() { return R.string.close_account; }
	
	@Override
	protected void addExtraBlocks(@NonNull UIBlocksContainer _container)
	{
		// The block is built from the current deleteMyData value, so a rebuilt container keeps the
		// last choice.
		deleteDataToggle = _container.addUIBlockItem(controller.getMainActivity(), createDeleteDataParams(deleteMyData));
	}
	
	@NonNull
	private UIBSelectableButton.Params createDeleteDataParams(boolean _isChecked)
	{
		// The checkbox row is inset 16 less than the page's horizontal padding on each side. For
		// example, a padding of 32 gives 16 left and 16 right.
		final int paddingH = horizontalPaddingDIP - 16;
		
		return new UIBSelectableButton.Params(controller.getMainActivity())
				.setPaddingValues(new Padding(paddingH, 0, paddingH, 0))
				.setSelectableButtonStyle(UIBSelectableButton.UIBSelectableButtonStyle.CHECKBOX_NO_BACKGROUND)
				.setText(R.string.option_delete_my_data)
				.setSelected(_isChecked)
				.setOnClickListener(new TrackedClickListener(AnalyticsAction.DELETE_ALL_MY_DATA_TOGGLE)
				{
					@Override
					public void onClickImpl(View _v, @NonNull ClickTracker _listener)
					{
						// The field is flipped before logging, so the extra int records the new
						// state: 1 when the box is now checked, 0 when it is unchecked.
						setDeleteMyData(!deleteMyData);
						_listener.clickHandledWithExtraInt(deleteMyData ? 1 : 0);
					}
				});
	}
	
	@UiThread
	private void setDeleteMyData(boolean _deleteMyData)
	{
		this.deleteMyData = _deleteMyData;
		// The toggle gets a complete new params object, including a fresh click listener, rather
		// than just a changed selection flag.
		deleteDataToggle.setParams(createDeleteDataParams(_deleteMyData));
	}
	
	@Override
	protected void onResult(@NonNull Result<Boolean> _result)
	{
		// A null or false value, whether from failure or from cancelling the dialog, ends here
		// with no logout and no dialog.
		if (!Boolean.TRUE.equals(_result.value)) { return; }
		
		// The session is logged out before the success dialog is shown.
		controller.getMainActivity().logout();
		ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
				.setTitleResId(R.string.title_success)
				.setMessageResId(R.string.account_closed_confirmation_message));
	}
	
	@Override
	protected boolean startSave(@NonNull ResultCallback<Result<Boolean>> _callback)
	{
		final User user = controller.getSessionModel().getCurrentUser();
		// With no signed-in user, false is returned and the callback is never invoked.
		if (user == null) { return false; }
		
		// text is the reason typed into the inherited entry field.
		confirmDelete(user, text, deleteMyData, _callback);
		
		// Returning true means _callback will be completed later, either by the dialog's No button
		// or by the request.
		return true;
	}
	
	// Accounts with a campus admin id need an extra confirmation before the cascading close
	private void confirmDelete(@NonNull User _user, String _reason, boolean _deleteMyData,
			@NonNull final ResultCallback<Result<Boolean>> _callback)
	{
		// Accounts without the id skip the dialog and are deleted immediately with confirmed set
		// to false.
		if (!_user.hasCCAdminId())
		{
			deleteAccount(_reason, _deleteMyData, false, _callback);
			return;
		}
		
		final ViewUtils.DialogParams dialog = new ViewUtils.DialogParams(controller.getMainActivity());
		dialog.setTitleResId(R.string.close_account);
		dialog.setMessageResId(R.string.account_close_confirmation_cascade);
		dialog.setPositiveButtonTextResId(R.string.yes);
		dialog.setNegativeButtonTextResId(R.string.no);
		
		dialog.setPositiveButtonAction(new Runnable()
		{
			@Override
			public void run()
			{
				// Answering Yes repeats the request path with confirmed set to true.
				deleteAccount(_reason, _deleteMyData, true, _callback);
			}
		});
		
		dialog.setNegativeAction(new Runnable()
		{
			@Override
			public void run()
			{
				// Answering No completes the save with a false result, which onResult ignores.
				_callback.result(cancelledResult());
			}
		});
		
		ViewUtils.showDialog(dialog);
	}
	
	private void deleteAccount(String _reason, boolean _deleteMyData, boolean _confirmed,
			@NonNull final ResultCallback<Result<Boolean>> _callback)
	{
		final DeleteRequestCallBack<User> deleteCallback = new DeleteRequestCallBack<User>()
		{
			@Override
			protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<User> _callbackParams)
			{
				// Only 204 counts as success. Any other status, including 200, is treated as a
				// failure.
				boolean deleteSuccessful = _callbackParams.rawHttpResponse.responseCode == 204;
				
				// The success flag fills both leading arguments, and the status code is attached
				// only on failure. For example, a 403 yields (false, false, 403).
				_callback.result(new Result<>(deleteSuccessful, deleteSuccessful,
						deleteSuccessful ? null : _callbackParams.rawHttpResponse.responseCode));
			}
		};
		
		PageController.ProgressTaskParams options = new PageController.ProgressTaskParams()
				.setTitleResId(R.string.please_wait)
				.setMessageResId(R.string.closing_account)
				.setTask(new Runnable()
				{
					@Override
					public void run()
					{
						controller.getApiRepository().deleteCurrentUser(_reason, _deleteMyData, _confirmed, deleteCallback);
						// Blocks the background task until the delete callback has run, so the
						// task does not return before the response arrives.
						deleteCallback.waitForRequestCompletion();
					}
				});
		
		controller.runWithProgressDialog(options);
	}
	
	@NonNull
	private Result<Boolean> cancelledResult() {return new Result<>(false, false, null); }
	
}
