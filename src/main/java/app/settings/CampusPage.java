package app.settings;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.SimpleSchool;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;

import java.util.List;

/**
 * The campuses of the user's school system, the user's own one selected.
 */
public class CampusPage extends RowListPage<SimpleSchool>
{
	public CampusPage(@NonNull MainView _hostView)
	{
		super(_hostView);
	}
	
	@Override
	protected int getTitleStringResId() { return R.string.campus; }
	
	@NonNull
	@Override
	protected List<SimpleSchool> getItems() { return controller.getSchoolList(); }
	
	@Override
	protected String getRowTitle(@NonNull SimpleSchool _school) { return _school.name; }
	
	@Override
	protected boolean isCurrent(@NonNull SimpleSchool _school)
	{
		final User user = controller.getSessionModel().getCurrentUser();
		return user != null && user.school_id == _school.id;
	}
}
