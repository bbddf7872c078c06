/*
 * Shows the current user's cover and profile images, first and last name, bio and school persona,
 * and opens an editor when one is tapped. initComponents binds the views and click handlers, then
 * registers a session listener. That listener shows the wait view while a user update runs and
 * refreshes when the update ends or the user changes. refreshUIRun skips work during an update,
 * sizes the header from the screen, fills the fields and hides the wait view. The name and bio
 * editors send the new value through the API repository and then complete the editor's callback.
 * Persona changes go through a separate selection page.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accessibility.AccessibilityUtils;
import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import app.session.PageController;
import callback.ResultCallback;
import tuples.Pair;
import utils.ViewUtils;
import profile.header.ProfileSection;
import sessionmanager.SessionManagerListener;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

public class EditProfilePage extends Page
{
	private View                 topContainer;
	private AbstractWebImageView backgroundImage;
	private View                 profileImageContainer;
	private AbstractWebImageView profileImage;
	private View                 coverButton;
	private View                 profileImageButton;
	private TextView             firstNameView;
	private TextView             lastNameView;
	private TextView             bioView;
	private View                 schoolPersonaContainer;
	private TextView             schoolPersonaView;
	
	public EditProfilePage(MainView _hostView)
	{
		super(_hostView);
	}
	
	@NonNull
	@Override
	public AnalyticsContext getAnalyticsCurrentContext() { return AnalyticsContext.EDIT_PROFILE; }
	
	@Override
	public int getLayoutID() { return R.layout.subpage_user_profile_edit; }
	
	@Override
	protected int getTitleStringResId() { return R.string.edit_profile; }
	
	@Override
	public boolean isFullScreen() { return true; }
	
	@Override
	protected void getAccTravOrderViewIds(@NonNull List<Integer> _list)
	{
		// With accessibility off, nothing is added to the traversal list.
		if (!AccessibilityUtils.isAccessibilityEnabled()) { return; }
		
		// Screen-reader order runs from the header, to the two picture buttons, then to each
		// field's title followed by its button.
		_list.add(R.id.header_close_button);
		_list.add(R.id.header_title_textview);
		_list.add(R.id.subpage_user_profile_edit_profile_cover_button);
		_list.add(R.id.subpage_user_profile_edit_profile_image_button);
		_list.add(R.id.subpage_user_profile_edit_first_name_title);
		_list.add(R.id.subpage_user_profile_edit_first_name_button);
		_list.add(R.id.subpage_user_profile_edit_last_name_title);
		_list.add(R.id.subpage_user_profile_edit_last_name_button);
		_list.add(R.id.subpage_user_profile_edit_bio_title);
		_list.add(R.id.subpage_user_profile_edit_bio_button);
		_list.add(R.id.subpage_user_profile_edit_school_persona_title);
		_list.add(R.id.subpage_user_profile_edit_school_persona_button);
	}
	
	@Override
	public void initComponents(View _view)
	{
		topContainer = _view.findViewById(R.id.subpage_user_profile_edit_top_container);
		backgroundImage = _view.findViewById(R.id.subpage_user_profile_edit_background_imageview);
		profileImageContainer = _view.findViewById(R.id.subpage_user_profile_edit_profile_image_container);
		profileImage = _view.findViewById(R.id.subpage_user_profile_edit_profile_imageview);
		coverButton = _view.findViewById(R.id.subpage_user_profile_edit_profile_cover_button);
		coverButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.DIALOG_OPTION_CHANGE_COVER_PICTURE)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _listener)
			{
				showCoverOptions(controller);
				_listener.clickHandled();
			}
		});
		profileImageButton = _view.findViewById(R.id.subpage_user_profile_edit_profile_image_button);
		profileImageButton.setOnClickListener(new TrackedClickListener(AnalyticsAction.DIALOG_OPTION_CHANGE_PROFILE_PICTURE)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _listener)
			{
				showProfilePictureOptions(controller);
				_listener.clickHandled();
			}
		});
		firstNameView = _view.findViewById(R.id.subpage_user_profile_edit_first_name_button);
		firstNameView.setOnClickListener(new TrackedClickListener(AnalyticsAction.USER_PROFILE_CHANGE_FIRSTNAME)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _listener)
			{
				editFirstName();
				_listener.clickHandled();
			}
		});
		lastNameView = _view.findViewById(R.id.subpage_user_profile_edit_last_name_button);
		lastNameView.setOnClickListener(new TrackedClickListener(AnalyticsAction.USER_PROFILE_CHANGE_LASTNAME)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _listener)
			{
				editLastName();
				_listener.clickHandled();
			}
		});
		bioView = _view.findViewById(R.id.subpage_user_profile_edit_bio_button);
		bioView.setOnClickListener(new TrackedClickListener(AnalyticsAction.CHANGE_STATUS)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _listener)
			{
				editBio();
				_listener.clickHandled();
			}
		});
		schoolPersonaContainer = _view.findViewById(R.id.subpage_user_profile_edit_school_persona_container);
		schoolPersonaView = _view.findViewById(R.id.subpage_user_profile_edit_school_persona_button);
		schoolPersonaView.setOnClickListener(new TrackedClickListener(AnalyticsAction.CHANGE_PERSONA)
		{
			@Override
			public void onClickImpl(View _v, @NonNull ClickTracker _listener)
			{
				choosePersona();
				_listener.clickHandled();
			}
		});
		
		// Keeps the page in step with background user updates.
		addSessionManagerListener(new SessionManagerListener()
		{
			@Override
			public void currentUserUpdated() { refreshUI(); }
			
			@Override
			public void userUpdateStateChanged(boolean _running)
			{
				// The wait view shown here is hidden again only at the end of a refreshUIRun that
				// gets past its early returns.
				if (_running) { setWaitViewVisible(true); }
				else { refreshUI(); }
			}
		});
		
		// Fills the fields once on creation, without waiting for a session event.
		refreshUI();
	}
	
	@Override
	protected void refreshUIRun()
	{
		// Returns while an update runs, leaving the wait view up. The
		// userUpdateStateChanged(false) call redraws the page afterwards.
		if (controller.getSessionModel().isUpdatingUser()) { return; }
		
		final User user = controller.getSessionModel().getCurrentUser();
		// With no current user, the fields keep their previous contents and the wait view is not
		// hidden.
		if (user == null) { return; }
		
		ViewGroup.LayoutParams topContainerParams = topContainer.getLayoutParams();
		// The header height is the shorter screen side divided by 2.5, truncated to an int. For
		// example, on a 1080×1920 screen it is 432.
		topContainerParams.height = (int) (Math.min(
				ViewUtils.getScreenWidth(controller.getMainActivity()),
				ViewUtils.getScreenHeight(controller.getMainActivity())) / 2.5);
		topContainer.setLayoutParams(topContainerParams);
		
		ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) profileImageContainer.getLayoutParams();
		// Centres the profile image on the header's bottom edge. For example, with a 432 header
		// and a 120 image, the top margin is 432 − 60 = 372.
		imageParams.topMargin = topContainerParams.height - imageParams.height / 2;
		profileImageContainer.setLayoutParams(imageParams);
		
		backgroundImage.setBitmapUrl(ProfileSection.ProfileViews.coverPhotoUrl(user));
		profileImage.setBitmapUrl(ProfileSection.ProfileViews.profilePhotoUrl(user, true));
		firstNameView.setText(user.firstname);
		// isFieldEditable returns null only when there is no user, or the field is read-only and
		// there is no integration data. In every other case, true or false, the view stays
		// enabled, and editFirstName decides what a tap does.
		firstNameView.setEnabled(isFieldEditable("firstname", false) != null);
		lastNameView.setText(user.lastname);
		lastNameView.setEnabled(isFieldEditable("lastname", false) != null);
		bioView.setText(user.looking_for);
		
		List<SchoolPersona> personas = controller.getModels().getSchoolModel().getSchoolPersonas();
		// The persona row is hidden unless the school offers at least two personas and the app
		// config allows selection.
		if (personas == null
				|| personas.size() < 2
				|| controller.getAppConfig().isPersonaSelectionDisabled())
		{ schoolPersonaContainer.setVisibility(View.GONE); }
		else
		{
			schoolPersonaContainer.setVisibility(View.VISIBLE);
			// Shows an empty label if the user's persona id matches none of the listed personas.
			schoolPersonaView.setText(findPersonaName(personas, user.school_persona_id));
		}
		
		setWaitViewVisible(false);
	}
	
	public static void showCoverOptions(@NonNull PageController _controller)
	{
		// Public and static, so other code holding a PageController can open the same
		// cover-picture dialog.
		_controller.showChangePictureDialog(1, false);
	}
	
	private void editBio()
	{
		// The bio editor allows empty text, multiple lines and up to 128 characters. It starts
		// from the text currently displayed, not from the user object.
		final EditTextSubPage editMultilineTextSubPage = new EditTextSubPage(mainView, new EditTextSubPage.Params(
				AnalyticsContext.EDIT_PROFILE_STATUS)
				.setInitialText(bioView.getText().toString())
				.setHintResId(R.string.profile_headline_and_pronouns_hint_text)
				.setMaxLength(128)
				.setMultiline(true)
				.setTitleResId(R.string.profile_headline_and_pronouns)
				.setEmptyTextAllowed(true)
				.setCallback(new ResultCallback<Pair<String, ResultCallback<Void>>>()
				{
					@Override
					public void result(@NonNull Pair<String, ResultCallback<Void>> callbackParams)
					{
						final String               bio = callbackParams.getFirst();
						final ResultCallback<Void> callback = callbackParams.getSecond();
						controller.getApiRepository().updateUserLookingFor(bio, new PutRequestCallBack<User>()
						{
							// The editor's callback is completed whatever errCode comes back, so
							// the editor finishes even when the update fails.
							@Override
							public void requestResult(User resultObj, int errCode, String errMsg) { callback.result(null); }
						});
					}
				}));
		
		openPage(editMultilineTextSubPage);
	}
	
	private void editFirstName()
	{
		// Passing true makes a read-only field explain itself in a dialog. Both null and false
		// stop here, without opening an editor.
		final Boolean isEditable = isFieldEditable("firstname", true);
		if (!Boolean.TRUE.equals(isEditable)) { return; }
		
		// A single-line editor capped at 60 characters, seeded from the displayed first name.
		final EditTextSubPage editTextSubPage = new EditTextSubPage(mainView, new EditTextSubPage.Params(AnalyticsContext.PROFILE_USER_FIRST_NAME)
				.setInitialText(firstNameView.getText().toString())
				.setMaxLength(60)
				.setMultiline(false)
				.setTitleResId(R.string.first_name)
				.setCallback(new ResultCallback<Pair<String, ResultCallback<Void>>>()
				{
					@Override
					public void result(@NonNull Pair<String, ResultCallback<Void>> callbackParams)
					{
						final String               firstName = callbackParams.getFirst();
						final ResultCallback<Void> callback  = callbackParams.getSecond();
						controller.getApiRepository().updateUserFirstName(firstName, new PutRequestCallBack<User>()
						{
							@Override
							public void requestResult(User resultObj, int errCode, String errMsg)
							{
								callback.result(null);
							}
						});
					}
				}));
		
		openPage(editTextSubPage);
	}
	
	private void editLastName()
	{
		// Uses the same gate as the first name, applied to the lastname field.
		final Boolean isEditable = isFieldEditable("lastname", true);
		if (!Boolean.TRUE.equals(isEditable)) { return; }
		
		final EditTextSubPage editTextSubPage = new EditTextSubPage(mainView, new EditTextSubPage.Params(AnalyticsContext.PROFILE_USER_LAST_NAME)
				.setInitialText(lastNameView.getText().toString())
				.setMaxLength(60)
				.setMultiline(false)
				.setTitleResId(R.string.last_name)
				.setCallback(new ResultCallback<Pair<String, ResultCallback<Void>>>()
				{
					@Override
					public void result(@NonNull Pair<String, ResultCallback<Void>> callbackParams)
					{
						final String               lastName = callbackParams.getFirst();
						final ResultCallback<Void> callback = callbackParams.getSecond();
						controller.getApiRepository().updateUserLastName(lastName, new PutRequestCallBack<User>()
						{
							@Override
							public void requestResult(User resultObj, int errCode, String errMsg)
							{
								callback.result(null);
							}
						});
					}
				}));
		
		openPage(editTextSubPage);
	}
	
	/**
	 * Returns a three-way answer. It gives true when the field is not listed in read_only_fields.
	 * It gives false when the field is listed and integration data exists, optionally showing a
	 * dialog that names the integration. It gives null when there is no current user, or the field
	 * is listed but integration data is missing.
	 */
	@Nullable
	private Boolean isFieldEditable(@NonNull String _field, boolean _showMessage)
	{
		final User user = controller.getSessionModel().getCurrentUser();
		if (user == null) { return null; }
		
		// read_only_fields must be non-null here, because contains is called on it directly.
		List<String> bannedFields = user.read_only_fields;
		
		if (!bannedFields.contains(_field)) { return true; }
		
		final IntegrationData integrationData = controller.getIntegrationManager().getIntegrationData();
		if (integrationData == null) { return null; }
		
		if (_showMessage)
		{
			ViewUtils.showDialog(new ViewUtils.DialogParams(controller.getMainActivity())
					.setMessage(controller.getMainActivity().getString(
							R.string.you_can_only_modify_your_information_from_integration_x,
							integrationData.integration_short_name)));
		}
		
		return false;
	}
	
	private void choosePersona()
	{
		User user = controller.getSessionModel().getCurrentUser();
		if (user == null) { return; }
		
		SchoolPersona currentPersona = null;
		
		List<SchoolPersona> personas = controller.getModels().getSchoolModel().getSchoolPersonas();
		if (personas == null) { return; }
		
		List<SchoolPersona>       editablePersonas    = new ArrayList<>();
		
		for (SchoolPersona persona : personas)
		{
			// Personas with login_requirement −1 are never offered, and they cannot be picked up
			// as the current persona either.
			if (persona.login_requirement == -1)
			{
				continue;
			}
			
			// currentPersona stays null if the user's persona was skipped or is not in the list.
			// The selection page then receives null.
			if (user.school_persona_id == persona.id)
			{
				currentPersona = persona;
			}
			
			editablePersonas.add(persona);
		}
		
		// If every persona was filtered out, no page opens.
		if (editablePersonas.isEmpty()) { return; }
		
		openPage(new SchoolPersonaSelectionPage(mainView, currentPersona, editablePersonas));
	}
	
	@NonNull
	private String findPersonaName(@NonNull List<SchoolPersona> _personas, int _personaId)
	{
		for (SchoolPersona persona : _personas)
		{
			// The first persona with a matching id supplies the name, so duplicates after it are
			// ignored.
			if (persona.id == _personaId) { return persona.name; }
		}
		
		// Falls back to an empty name when no id matches.
		return "";
	}
	
	public static void showProfilePictureOptions(@NonNull PageController _controller)
	{
		// Public and static, like showCoverOptions, so callers outside this page can open the
		// profile-picture dialog.
		_controller.showChangePictureDialog(2, true);
	}
	
}
