/*
 * Builds and binds the header of a profile screen: cover image, round avatar, name, status line
 * and, for the signed-in user only, a menu of feature and integration rows. An instance gets its
 * controller from a MainView, and attachView must be called first because it creates the
 * ProfileViews holder that later refreshes bind into. Binding runs on the UI thread through
 * runOnUiThread; bindProfile fills the header fields, then buildMenuRows clears and rebuilds the
 * menu from the app config, the integration manager and the session user. The public static
 * bindProfileOnUi lets callers bind any User into their own ProfileViews, with editing and the
 * menu hidden when isOtherUser is true.
 */
package profile.header;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebRoundImageView;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.SimpleSchool;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.subresource.IntegrationExtraData;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.attendance.MyActivitiesPage;
import com.jalladex.view.page.generic.FullImagePage;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBLeftIconRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.util.ArrayList;
import java.util.List;

import accessibility.AccessibilityUtils;

import analytics.AnalyticsAction;

import courses.MyCoursesPage;

import extradata.ExtraDataOpener;

import formresponses.MyFormResponsesPage;

import healthwellness.HealthWellnessPage;

import integrationdetails.IntegrationDetailsPage;

import integrations.Integration;

import schedule.AllSchedulePage;

import app.session.PageController;

import sessionmanager.SessionManagerListener;

import app.settings.CampusPage;
import app.settings.EditProfilePage;

import theme.ThemeColors;

import uiutils.ImageUtils;
import utils.ViewUtils;

import upcomingevents.MyUpcomingEventsPage;

import utils.StringUtils;

@SuppressLint("InflateParams")
public class ProfileSection {
	
	/**
	 * Taken once from the MainView; every helper reaches the activity, session, config and
	 * integration manager through this controller.
	 */
	private final @NonNull PageController controller;
	/**
	 * Null until attachView runs; updateProfile hands it on without a check.
	 */
	private ProfileViews views;
	
	ProfileSection(MainView p) {
		controller = p.getController();
	}
	
	/**
	 * Each call replaces the holder and queues a refresh at once, so a newly attached view shows
	 * the current user without a separate call.
	 */
	public void attachView(View view) {
		views = new ProfileViews(view);
		
		refreshOnUiThread();
	}
	
	/**
	 * Looks up every child view once by id from the inflated layout; the outer class reads these
	 * fields directly, including the two private containers.
	 */
	public final static class ProfileViews {
		final @NonNull View root;
		
		final @NonNull View topContainer;
		final @NonNull View backgroundContainer;
		final @NonNull WebImageView backgroundImage;
		final @NonNull View editProfileButton;
		
		final @NonNull View profileImageContainer;
		final @NonNull WebRoundImageView profileImage;
		final @NonNull View ccBadge;
		final @NonNull TextView nameText;
		final @NonNull TextView statusText;
		
		final @NonNull View myProfileContainer;
		private final @NonNull LinearLayout appThingsContainer;
		private final @NonNull LinearLayout integrationContainer;
		
		public ProfileViews(@NonNull View view) {
			root = view;
			
			topContainer = root.findViewById(R.id.component_profile_display_top_container);
			// The top container is hidden from accessibility services; its children are still
			// reached through the focus order set at the end of this constructor.
			AccessibilityUtils.setImportance(topContainer, AccessibilityUtils.Importance.NO);
			
			backgroundContainer = root.findViewById(R.id.component_profile_display_background_imageview_container);
			backgroundImage = root.findViewById(R.id.component_profile_display_background_imageview);
			editProfileButton = root.findViewById(R.id.component_profile_display_edit_profile_button);
			
			profileImageContainer = root.findViewById(R.id.component_profile_display_profile_image_container);
			profileImage = root.findViewById(R.id.component_profile_display_profile_imageview);
			// Draws a white ring 2 dip wide around the avatar, which bindProfile positions so that
			// it overlaps the bottom edge of the cover.
			profileImage.getImageView().setOutlineColor(Color.WHITE);
			profileImage.getImageView().setOutlineWidthDip(2);
			ccBadge = root.findViewById(R.id.component_profile_display_profile_image_cc_badge);
			AccessibilityUtils.setImportance(ccBadge, AccessibilityUtils.Importance.NO);
			nameText = root.findViewById(R.id.component_profile_display_name_textview);
			statusText = root.findViewById(R.id.component_profile_display_status_textview);
			
			myProfileContainer = root.findViewById(R.id.component_profile_display_my_profile_container);
			// The container style is applied once here, not on every bind.
			ViewUtils.applyContainerStyle(myProfileContainer);
			appThingsContainer = root.findViewById(R.id.component_profile_display_my_profile_my_app_things_container);
			integrationContainer = root.findViewById(R.id.component_profile_display_my_profile_integration_container);
			
			// Sets focus order to cover, edit button, avatar, name, then status text.
			AccessibilityUtils.setFocusOrder(view,
					R.id.component_profile_display_background_imageview_container,
					R.id.component_profile_display_edit_profile_button,
					R.id.component_profile_display_profile_image_container,
					R.id.component_profile_display_name_textview,
					R.id.component_profile_display_status_textview);
		}
		
		/**
		 * A null user or a blank cover URL falls back to the URL of the bundled default cover
		 * drawable, so the background always gets a cover to load.
		 */
		public static String coverPhotoUrl(@Nullable User user) {
			return ((user != null) && !StringUtils.isEmpty(user.cover_photo_url))
					? user.cover_photo_url
					: ImageUtils.getResourceUrl(R.drawable.default_cover_photo);
		}

        @NonNull
        private static String emptyUrl() {
            return "";
        }

        /**
         * thumb true picks avatar_thumb_url for the small header avatar; false picks avatar_url
         * for the full-screen viewer. A null user and a blank URL both return the same emptyUrl
         * value.
         */
        public static String profilePhotoUrl(@Nullable User user, boolean thumb) {
			if (user == null) return emptyUrl();
			
			final String profile_photo = thumb ? user.avatar_thumb_url : user.avatar_url;
			return StringUtils.isEmpty(profile_photo) ? emptyUrl() : profile_photo;
		}
	}
	
	/**
	 * Precondition: attachView must already have run, because the posted updateProfile passes
	 * views on unchecked.
	 */
	void refreshOnUiThread() {
		controller.getMainActivity().runOnUiThread(new Runnable() {
			public void run() {updateProfile(); }
		});
	}
	
	/**
	 * Opens the viewer on the live image source from createImageContent rather than on a fixed
	 * URL, so the viewer shows whatever photo the current user has when it reads it.
	 */
	private static void openImagePage(@NonNull final PageController controller, boolean isCover) {
		MainView p = controller.getMainView();
		final FullImagePage.ImageSourceBuilder imageContent = createImageContent(controller, isCover);
		p.openPage(new FullImagePage(p, imageContent));
	}
	
	/**
	 * When isOtherUser is true, opens the given URL directly in the viewer and returns true.
	 * Otherwise it opens nothing and returns false, so the caller tries the other paths.
	 */
	private static boolean openImageIfOtherUser(@NonNull final PageController controller, @NonNull String url, boolean isOtherUser) {
		MainView p = controller.getMainView();
		
		if (isOtherUser)
			p.openPage(new FullImagePage(p, url));
		
		return isOtherUser;
	}
	
	private static void openEditProfile(final @NonNull PageController controller) {
		MainView p = controller.getMainView();
		p.openPage(new EditProfilePage(p));
	}
	
	/**
	 * Order matters. A null URL does nothing. The isOtherUser path opens the URL as given. Then,
	 * for a current user with no custom picture, the picker opens instead of a viewer. Only after
	 * that does the live viewer open.
	 */
	private static void showPicture(@NonNull final PageController controller,
			final @Nullable String picUrl, final boolean isOtherUser, final boolean isCoverPic) {
		// A null URL, such as an unset avatar_url, makes the tap do nothing at all.
		if (picUrl == null) return;
		
		if (openImageIfOtherUser(controller, picUrl, isOtherUser))
			return;
		
		if (promptMissingImage(controller, isCoverPic))
			return;
		
		openImagePage(controller, isCoverPic);
	}
	
	/**
	 * The container is given as parent only for layout params (attachToRoot is false); addView
	 * then appends the separator at the end.
	 */
	private static void addSeparator(PageController controller, LinearLayout container) {
		container.addView(controller.getMainActivity().getLayoutInflater().inflate(R.layout.component_simple_line_separator_full, container, false));
	}
	
	/**
	 * Appends a separator and then one row; tapping opens the extra data by its id and reports
	 * that id with the click.
	 */
	private static void addExtraDataRow(@NonNull final PageController controller,
			@NonNull ProfileViews views,
			@NonNull final IntegrationExtraData extra) {
		addSeparator(controller, views.integrationContainer);
		
		TrackedClickListener listener = new TrackedClickListener(AnalyticsAction.INTEGRATION_EXTRA_DATA_PROFILE_CLICK) {
			@Override
			public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
				ExtraDataOpener.open(controller.getMainView(), null, extra.id);
				listenerHandler.clickHandledWithExtraInt(extra.id);
			}
		};
		
		final UIBImageRowItem.Params params = createRowParams(controller);
		params.setTitle(extra.short_name);
		params.setImage(PageController.getExtraDataImage(extra, R.drawable.default_integration_small));
		params.setOnClickListener(listener);
		addRow(controller, views.integrationContainer, params);
	}
	
	private static void addIntegrationRow(@NonNull final PageController controller,
			@NonNull ProfileViews views,
			final @NonNull Integration integration,
			final @NonNull IntegrationData myData,
			final boolean my_integration) {
		addSeparator(controller, views.integrationContainer);
		
		TrackedClickListener listener = new TrackedClickListener(AnalyticsAction.INTEGRATION_DETAILS) {
			@Override
			public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
				final MainView p = controller.getMainView();
				p.openPage(new IntegrationDetailsPage(p, integration, myData));
				// The integration data id is recorded with the click.
				listenerHandler.clickHandledWithExtraInt(myData.id);
			}
		};

		AcademicAccount account = integration.getAcademicAccount();
		String text;
		// Example: when listing all integrations the title is the plain short name; for the
		// current integration it is the connect text when getAcademicAccount returns null and the
		// connected text otherwise, each formatted with the short name.
		if (!my_integration) {
			text = myData.integration_short_name;
		} else {
			text = account == null
					? controller.getMainActivity().getString(R.string.integration_connect_action_text,  myData.integration_short_name)
					: controller.getMainActivity().getString(R.string.integration_connected_status_text, myData.integration_short_name);
		}
		
		final UIBImageRowItem.Params params = createRowParams(controller);
		params.setTitle(text);
		params.setImage(PageController.getIntegrationImage(myData, R.drawable.default_integration_small));
		params.setOnClickListener(listener);
		addRow(controller, views.integrationContainer, params);
	}
	
	/**
	 * This and addLeftIconRow differ only in params type; both append at the end, so the order of
	 * calls is the order of rows on screen.
	 */
	private static void addRow(PageController controller, LinearLayout container,
			UIBImageRowItem.Params params) {
		container.addView(UIBlocksContainer.createUIBlock(controller.getMainActivity(), params).getInflatedView());
	}
	
	private static void addLeftIconRow(PageController controller, LinearLayout container,
			UIBLeftIconRowItem.Params params) {
		container.addView(UIBlocksContainer.createUIBlock(controller.getMainActivity(), params).getInflatedView());
	}
	
	/**
	 * Returns true only after opening a picker, which happens when a current user exists but lacks
	 * a custom picture of the requested kind. A null current user or an existing custom picture
	 * returns false, so showPicture falls through to the viewer.
	 */
	private static boolean promptMissingImage(@NonNull PageController controller,
			boolean isCover) {
		User user = controller.getSessionModel().getCurrentUser();
		if (user == null) {
			return false;
		}
		
		if (isCover) {
			if (user.hasCustomCoverPhoto()) {
				return false;
			}
			
			EditProfilePage.showCoverOptions(controller);
		}
		else {
			if (user.hasCustomProfilePicture()) {
				return false;
			}
			
			EditProfilePage.showProfilePictureOptions(controller);
		}
		
		return true;
	}
	
	@NonNull
	private static FullImagePage.ImageSourceBuilder createImageContent(@NonNull final PageController controller, final boolean isCover) {
        String title = controller.getMainActivity().getString(isCover ? R.string.cover_image : R.string.profile_image);

		return new FullImagePage.ImageSourceBuilder(
				new FullImagePage.ImageSource() {
                    @NonNull
                    @Override
                    protected String getUrl() {
                        // Reads the current session user on every call, so after the user changes
                        // a photo the viewer shows the new full-size URL rather than the one seen
                        // at tap time.
                        return isCover
                                ? ProfileViews.coverPhotoUrl(controller.getSessionModel().getCurrentUser())
                                : ProfileViews.profilePhotoUrl(controller.getSessionModel().getCurrentUser(), false);
                    }

					@Override
					protected void bind(@NonNull Page page) {
						// Ties the viewer to session events: an update of the current user
						// refreshes the page, and the wait view follows the update-in-progress
						// flag.
						page.addSessionManagerListener(new SessionManagerListener() {
							@Override
                            public void currentUserUpdated() {
								page.refreshUI();
							}

							@Override
                            public void userUpdateStateChanged(boolean wait) {
								page.setWaitViewVisible(wait);
							}
						});
					}
					
					@Override
					public void load() {
						if (isCover) {
							EditProfilePage.showCoverOptions(controller);
						} else {
							EditProfilePage.showProfilePictureOptions(controller);
						}
					}
				}).setTitle(title);
	}
	
	/**
	 * Shared look for menu rows: 24 dip image, FIT_CENTER scaling, 14 dip margins on both sides,
	 * no outline. Callers chain setImage, setTitle and setOnClickListener onto the result.
	 */
	private static UIBImageRowItem.Params createRowParams(@NonNull final PageController controller) {
		return new UIBImageRowItem.Params(controller.getMainActivity())
				.setTargetImageDimensionDip(24)
				.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
				.setImageMarginLeftDip(14).setImageMarginRightDip(14)
				.setHasImageOutline(false)
			;
	}
	
	/**
	 * With no current user nothing is bound and the header keeps whatever it showed before.
	 */
	private void updateProfile() {
		User user = controller.getSessionModel().getCurrentUser();
		if (user != null) {
			bindProfileOnUi(controller, views, user, false);
		}
	}
	
	/**
	 * runOnUiThread runs the binding at once when already on the UI thread and posts it otherwise,
	 * so callers on any thread may use this.
	 */
	public static void bindProfileOnUi(
			final PageController controller, final ProfileViews views,
			final User user, final boolean isOtherUser) {
		controller.getMainActivity().runOnUiThread(new Runnable() {
			public void run() {
				bindProfile(controller, views, user, isOtherUser);
			}
		});
	}
	
	/**
	 * Rows are appended in the order of the checks below, each after its own separator.
	 */
	private static void buildMenuRows(final @NonNull PageController controller, ProfileViews views, final boolean isOtherUser) {
		// Both containers are emptied first so repeated binds do not stack duplicate rows.
		views.appThingsContainer.removeAllViews();
		views.integrationContainer.removeAllViews();
		
		// When isOtherUser is true, the whole menu block is hidden and no rows are built.
		if (isOtherUser) {
			views.myProfileContainer.setVisibility(View.GONE);
			return;
		}
		
		final User user = controller.getSessionModel().getCurrentUser();
		
		List<SimpleSchool> schools = controller.getSchoolList();
		// Example: with two schools and unlocked campus settings the campus row appears; with one
		// school, a locked setting or no user it is skipped.
		if (user != null && schools.size() > 1 && !controller.getCampusSettings().isLocked()) {
			// Stays null when the user's school_id matches none of the listed schools, so the row
			// then has no description.
			String campusName = null;
			for (SimpleSchool school : schools) {
				if (user.school_id == school.id) {
					campusName = school.name;
					break;
				}
			}
			
			addSeparator(controller, views.appThingsContainer);
			addLeftIconRow(controller, views.appThingsContainer,
					(UIBLeftIconRowItem.Params) new UIBLeftIconRowItem.Params(controller.getMainActivity())
							.setIconImageResId(R.drawable.ic_campus)
							.setIconColor(ThemeColors.getIconColor(controller.getMainActivity()))
							.setTitle(R.string.my_campus)
							.setDescription(campusName)
							.setOnClickListener(new TrackedClickListener(AnalyticsAction.CHANGE_MY_CAMPUS) {
								public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
									MainView p = controller.getMainView();
									p.openPage(new CampusPage(p));
									listenerHandler.clickHandled();
								}
					}));
		}
		
		// Each feature flag in the app config adds or skips one row independently of the others.
		if (controller.getAppConfig().getFeatures().isHealthWellnessEnabled()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
						.setTargetImageDimensionDip(24)
						.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
						.setImageMarginLeftDip(14).setImageMarginRightDip(14)
						.setHasImageOutline(false)
						
						.setImage(new ImageUtils.ResourceImage(R.drawable.ic_health))
						.setTitle(R.string.health_and_wellness)
						
						.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_HEALTH_WELLNESS) {
							public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
								MainView p = controller.getMainView();
								p.openPage(new HealthWellnessPage(p));
								listenerHandler.clickHandled();
							}
						}));
		}
		
		if (controller.getAppConfig().getFeatures().isFriendsEnabled()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
						.setTargetImageDimensionDip(24)
						.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
						.setImageMarginLeftDip(14).setImageMarginRightDip(14)
						.setHasImageOutline(false)
						
						.setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_friends))
						.setTitle(R.string.my_friends)
						
						.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_FRIENDS) {
							public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
								MainView p = controller.getMainView();
								p.openPage(new FriendsPage(p));
								listenerHandler.clickHandled();
							}
				}));
		}
		
		// The calendar row has no condition; the signed-in user always gets it.
		addSeparator(controller, views.appThingsContainer);
		addRow(controller, views.appThingsContainer,
				(UIBImageRowItem.Params) createRowParams(controller)
	                    .setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_calendar))
	                    .setTitle(R.string.my_calendar)
	                    .setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_ALL_SCHEDULE) {
                        	public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
                        		MainView p = controller.getMainView();
                        		p.openPage(new AllSchedulePage(p));
                        		listenerHandler.clickHandled();
                        	}
                    }));
	
		// Courses, finances and grades depend on what the integration manager reports, not on app
		// config features.
		if (controller.getIntegrationManager().hasCourses()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
					.setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_courses))
					.setTitle(R.string.my_courses)
					.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_COURSES) {
						public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
							MainView p = controller.getMainView();
							p.openPage(new MyCoursesPage(p));
							listenerHandler.clickHandled();
						}
					}));
		}

		if (controller.getIntegrationManager().hasFinances()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
					.setImage(new ImageUtils.ResourceImage(R.drawable.ic_finances))
					.setTitle(R.string.finances)
					.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_FINANCES) {
						public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
							MainView p = controller.getMainView();
							p.openPage(new FinancesPage(p));
							listenerHandler.clickHandled();
						}
					}));
		}
		
		if (controller.getIntegrationManager().hasGrades()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
					.setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_grades))
					.setTitle(R.string.my_grades)
					.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_GRADES) {
						public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
							MainView p = controller.getMainView();
							p.openPage(new GradesPage(p));
							listenerHandler.clickHandled();
						}
					}));
		}

		if (controller.getAppConfig().getFeatures().isGroupsEnabled()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
					.setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_open_groups))
					.setTitle(R.string.my_groups)
					.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_GROUPS) {
						public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
							MainView p = controller.getMainView();
							p.openPage(new GroupsPage(p));
							listenerHandler.clickHandled();
						}
					}));
		}

		if (controller.getAppConfig().getFeatures().isUpcomingEventsEnabled()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
							.setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_upcoming_events))
							.setTitle(R.string.my_upcoming_events)
							.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_UPCOMING_EVENTS) {
								public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
									MainView p = controller.getMainView();
									p.openPage(new MyUpcomingEventsPage(p));
									listenerHandler.clickHandled();
								}
							}));
		}
		
		if (controller.getAppConfig().getFeatures().isActivitiesEnabled()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
							.setImage(new ImageUtils.ResourceImage(R.drawable.ic_attendance))
							.setTitle(R.string.my_activities)
							.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_ACTIVITIES) {
								public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
									MainView p = controller.getMainView();
									p.openPage(new MyActivitiesPage(p));
									listenerHandler.clickHandled();
								}
							}));
		}

		if (controller.getAppConfig().getFeatures().isFormResponsesEnabled()) {
			addSeparator(controller, views.appThingsContainer);
			addRow(controller, views.appThingsContainer,
					(UIBImageRowItem.Params) createRowParams(controller)
							.setImage(new ImageUtils.ResourceImage(R.drawable.ic_my_form_responses))
							.setTitle(R.string.my_form_responses)
							.setOnClickListener(new TrackedClickListener(AnalyticsAction.VIEW_MY_FORM_RESPONSES) {
								public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
									MainView p = controller.getMainView();
									p.openPage(new MyFormResponsesPage(p));
									listenerHandler.clickHandled();
								}
							}));
		}
		
		// With no current integration, every integration that has data gets a plain-named row;
		// otherwise only the current one is shown, followed by its extra data rows.
		Integration integration = controller.getIntegrationManager().getCurrentIntegration();
		if (integration == null) {
			for (Integration i: controller.getIntegrationManager().getIntegrations()) {
				if (i == null) continue;
				
				final IntegrationData myData = i.getIntegrationData();
				// An integration gets a row only if it has user data, user event data or course
				// data.
				if (myData != null && (myData.has_user_data || myData.has_user_event_data || myData.has_course_data)) {
					addIntegrationRow(controller, views, i, myData, false);
				}
			}
		}
		else {
			final IntegrationData myData = integration.getIntegrationData();
			if (myData != null && (myData.has_user_data || myData.has_user_event_data || myData.has_course_data)) {
				addIntegrationRow(controller, views, integration, myData, true);
			}

			// Null integration data becomes an empty list, so the loop below runs zero times.
			List<IntegrationExtraData> extra_datas = myData == null ? new ArrayList<IntegrationExtraData>() : myData.extra_data;
			for (IntegrationExtraData extra_data: extra_datas) {
				// Example: an entry with school_id 0 shows for any user; one with school_id 7
				// shows only when user.school_id is 7; with a null user only school_id 0 passes.
				// show_on_profile must be true in every case.
				if (extra_data.show_on_profile && (extra_data.school_id == 0 || (user != null && extra_data.school_id == user.school_id))) {
					addExtraDataRow(controller, views, extra_data);
				}
			}
		}
		
		// Shown only after all rows are built; this also undoes the GONE set for another user when
		// the same views are reused.
		views.myProfileContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fills the header fields, sizes the cover area, sets tap handlers, then rebuilds the menu
	 * last.
	 */
	private static void bindProfile(final PageController controller, ProfileViews views, @NonNull User user, boolean isOtherUser) {
		ViewGroup.LayoutParams p = views.topContainer.getLayoutParams();
		// The cover height is the shorter screen side divided by 2.5; for a 1080 by 1920 screen,
		// 1080 / 2.5 gives 432 px.
		p.height = (int) (Math.min(
				ViewUtils.getScreenWidth(controller.getMainActivity()),
				ViewUtils.getScreenHeight(controller.getMainActivity())) / 2.5);
		views.topContainer.setLayoutParams(p);
		
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) views.profileImageContainer.getLayoutParams();
		// Sets the avatar's top margin to the cover height minus half the avatar height; with a
		// 432 px cover and a 200 px avatar it is 332, so the avatar sits half over the cover's
		// bottom edge.
		mp.topMargin = p.height - (mp.height/2);
		views.profileImageContainer.setLayoutParams(mp);
		
		// For another user this URL is opened as given; for the signed-in user it only passes the
		// null check in showPicture, since the viewer reads the live URL itself.
		final String coverURL = ProfileViews.coverPhotoUrl(user);
		views.backgroundImage.setBitmapUrl(coverURL);
		views.backgroundContainer.setOnClickListener(new TrackedClickListener(AnalyticsAction.USER_PROFILE_VIEW_BACKGROUND_PICTURE) {
			@Override
			public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
				showPicture(controller, coverURL, isOtherUser, true);
				listenerHandler.clickHandled();
			}
		});
		
		// The listener is cleared as well as hidden when isOtherUser is true, so a reused view
		// keeps no stale handler.
		views.editProfileButton.setVisibility(isOtherUser ? View.GONE : View.VISIBLE);
		views.editProfileButton.setOnClickListener(isOtherUser ? null : new TrackedClickListener(AnalyticsAction.EDIT_PROFILE_BUTTON) {
			
			@Override
			public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
				openEditProfile(controller);
				listenerHandler.clickHandled();
			}
		});
		
		views.nameText.setText(user.username);
		// The header uses the thumbnail URL; the full avatar_url is used only on tap.
		views.profileImage.setBitmapUrl(ProfileViews.profilePhotoUrl(user, true));
		views.profileImageContainer.setOnClickListener(new TrackedClickListener(AnalyticsAction.USER_PROFILE_VIEW_PROFILE_PICTURE) {
			@Override
			public void onClickImpl(View v, @NonNull ClickTracker listenerHandler) {
				// Reads avatar_url from the bound user at tap time; if it is null, the tap does
				// nothing.
				showPicture(controller, user.avatar_url, isOtherUser, false);
				listenerHandler.clickHandled();
			}
		});
		
		views.ccBadge.setVisibility(user.hasCCUserBadge() ? View.VISIBLE : View.GONE);
		views.statusText.setLinksClickable(true);
		views.statusText.setText(user.looking_for);
		// The status line is hidden when looking_for is empty, so no blank line remains under the
		// name.
		views.statusText.setVisibility(StringUtils.isEmpty(user.looking_for) ? View.GONE : View.VISIBLE);
		
		// The menu is rebuilt on every bind, after the header fields are set.
		buildMenuRows(controller, views, isOtherUser);
	}
}
