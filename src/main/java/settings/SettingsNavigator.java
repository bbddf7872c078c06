package settings;

import androidx.annotation.NonNull;

import app.settings.CampusPage;
import app.settings.DeleteAccountPage;
import app.settings.EditProfilePage;
import app.settings.LicensesPage;
import app.settings.RowListPage;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the app's settings: a list of the settings pages.
 */
public final class SettingsNavigator
{
	private SettingsNavigator() { }
	
	public static void openSettings(@NonNull MainView _mainView)
	{
		_mainView.openPage(new SettingsPage(_mainView));
	}
	
	/** A row per settings page, named by its title string. */
	static class SettingsPage extends RowListPage<Integer>
	{
		SettingsPage(@NonNull MainView _mainView)
		{
			super(_mainView);
		}
		
		@Override
		protected int getTitleStringResId() { return R.string.settings; }
		
		@NonNull
		@Override
		protected List<Integer> getItems()
		{
			return Arrays.asList(R.string.edit_profile, R.string.licenses, R.string.delete_account, R.string.campus);
		}
		
		@Override
		protected String getRowTitle(@NonNull Integer _titleResId) { return controller.getMainActivity().getString(_titleResId); }
		
		@Override
		protected void onRowSelected(@NonNull Integer _titleResId)
		{
			if (_titleResId == R.string.edit_profile) { openPage(new EditProfilePage(mainView)); }
			else if (_titleResId == R.string.licenses) { openPage(new LicensesPage(mainView)); }
			else if (_titleResId == R.string.delete_account) { openPage(new DeleteAccountPage(mainView)); }
			else { openPage(new CampusPage(mainView)); }
		}
	}
}
