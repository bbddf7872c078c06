/*
 * Lists the campuses of the user's school system as an item list page: loading hands it the
 * controller's school list, and each row shows a school's name.
 */
package app.settings;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.SimpleSchool;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * The campuses of the user's school system.
 */
public class CampusPage extends ItemListPage<SimpleSchool>
{
	public CampusPage(@NonNull MainView _hostView)
	{
		super(_hostView);
	}
	
	@Override
	protected int getTitleStringResId() { return R.string.campus; }
	
	@Override
	protected void load() { showItems(controller.getSchoolList(), 0); }
	
	@Override
	protected String getRowTitle(@NonNull SimpleSchool _school) { return _school.name; }
}
