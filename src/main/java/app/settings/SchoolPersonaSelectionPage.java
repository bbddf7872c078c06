/*
 * Lists the personas the user may choose and, when a different one is tapped, asks the API to set
 * it on the user, showing the wait view until the answer arrives and then closing. Tapping the
 * current persona closes at once without a request.
 */
package app.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;

import java.util.List;

import profile.ItemListPage;

/**
 * Lists the personas the user may choose; choosing another one puts it on the user, then closes.
 */
public class SchoolPersonaSelectionPage extends ItemListPage<SchoolPersona>
{
	@Nullable private final SchoolPersona       currentPersona;
	@NonNull private final List<SchoolPersona>  personas;
	
	public SchoolPersonaSelectionPage(@NonNull MainView _hostView, @Nullable SchoolPersona _currentPersona,
			@NonNull List<SchoolPersona> _personas)
	{
		super(_hostView);
		currentPersona = _currentPersona;
		personas = _personas;
	}
	
	@Override
	protected int getTitleStringResId() { return R.string.school_persona; }
	
	@Override
	protected void load() { showItems(personas, 0); }
	
	@Override
	protected String getRowTitle(@NonNull SchoolPersona _persona) { return _persona.name; }
	
	@Override
	protected void onItemClicked(@NonNull SchoolPersona _persona)
	{
		// Compares references, so only the very same persona object counts as the current one; an
		// equal persona held as another object still sends the update.
		if (_persona == currentPersona)
		{
			closeSubPage();
			return;
		}
		
		setWaitViewVisible(true);
		// The page closes on any answer, null included, and the returned user is not stored here.
		controller.getApiRepository().updateUserSchoolPersona(_persona.id, new PutRequestCallBack<User>()
		{
			@Override
			protected void requestResult(@Nullable User _user)
			{
				controller.getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run() { closeSubPage(); }
				});
			}
		});
	}
}
