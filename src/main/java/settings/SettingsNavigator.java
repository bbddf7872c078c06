/*
 * Builds a settings list with one row for each title string in ROW_TITLES and opens the page that
 * matches the tapped row. openSettings pushes a SettingsPage onto the main view. initComponents
 * gives each row its title id as the row's associated object, and onItemSelected reads that id
 * back and switches on it. The array and the switch share the same resource ids, so a title added
 * to ROW_TITLES without its own case falls to the default and opens CampusPage.
 */
package settings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.SelectionAdapter;
import app.settings.CampusPage;
import app.settings.DeleteAccountPage;
import app.settings.EditProfilePage;
import app.settings.LicensesPage;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

/**
 * Opens the app's settings: a row per settings page.
 */
public final class SettingsNavigator
{
	private SettingsNavigator() { }
	
	public static void openSettings(@NonNull MainView _mainView)
	{
		_mainView.openPage(new SettingsPage(_mainView));
	}
	
	static class SettingsPage extends ListSubPage<AbstractUIBParams>
	{
		/**
		 * Row order on screen follows this array, and each id is both the row's title and the key
		 * that onItemSelected switches on.
		 */
		private static final int[] ROW_TITLES = { R.string.edit_profile, R.string.licenses, R.string.delete_account, R.string.campus };
		
		SettingsPage(@NonNull MainView _mainView)
		{
			super(_mainView);
		}
		
		@Override
		protected int getTitleStringResId() { return R.string.settings; }
		
		@NonNull
		@Override
		protected SelectionAdapter<AbstractUIBParams> createAdapter()
		{
			// The adapter is told to build its rows as UIBBaseRowItem.Params, the same class that
			// initComponents adds.
			return new UIBlockListAdapter(controller.getMainActivity(), UIBBaseRowItem.Params.class);
		}
		
		@Override
		protected boolean hasPreselection() { return false; }
		
		@Override
		protected void initComponents(View _view)
		{
			super.initComponents(_view);
			for (int titleResId : ROW_TITLES)
			{
				// The int id is autoboxed to an Integer as the associated object, which is why
				// onItemSelected can cast it back with (Integer).
				adapter.addItem(new UIBBaseRowItem.Params(mainView).setTitle(titleResId).setAssociatedObject(titleResId));
			}
			// All rows are added first, then the adapter is told once that its data changed.
			adapter.notifyDataSetChanged();
		}
		
		@Override
		protected void onItemSelected(@Nullable AbstractUIBParams _row)
		{
			final Object titleResId = AbstractUIBParams.getAssociatedObject(_row);
			// When the row yields no associated object, for example a null row, nothing opens.
			if (titleResId == null) { return; }
			
			switch ((Integer) titleResId)
			{
				case R.string.edit_profile: openPage(new EditProfilePage(mainView)); break;
				case R.string.licenses: openPage(new LicensesPage(mainView)); break;
				case R.string.delete_account: openPage(new DeleteAccountPage(mainView)); break;
				// Campus, the last row, takes the default branch, so any id without a case of its
				// own also opens CampusPage.
				default: openPage(new CampusPage(mainView)); break;
			}
		}
	}
}
