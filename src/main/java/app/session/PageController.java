package app.session;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.controller.service.REService;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SimpleSchool;
import com.jalladex.studentlifemobileapi.resource.subresource.IntegrationExtraData;
import com.jalladex.view.MainView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.listeners.MulticastListener;
import callbacks.ListenerCollection;
import integration.Integrations;
import core.ModuleContext;
import sessionmanager.SessionManagerListener;
import uiutils.ImageUtils;
import utils.ViewUtils;

/**
 * What the pages reach through: the Activity, the listeners of the app's events, the web API and
 * the models.
 */
public class PageController {

    @NonNull private final MainView mainView;
    /** Model events, fanned out to the listeners of the open pages. */
    private final MulticastListener modelEvents = new MulticastListener();
    /** Session changes, fanned out to the listeners of the open pages. */
    private final ListenerCollection<SessionManagerListener> sessionListeners = new ListenerCollection<>();

    public PageController(@NonNull MainView mainView) {
        this.mainView = mainView;
    }

    /** The Activity. */
    @NonNull
    public MainView getMainActivity() {
        return mainView;
    }

    /** The page host: the same MainView as {@link #getMainActivity()}. */
    @NonNull
    public MainView getMainView() {
        return mainView;
    }

    @NonNull
    public MulticastListener getModelEvents() {
        return modelEvents;
    }

    @NonNull
    public ListenerCollection<SessionManagerListener> getSessionListeners() {
        return sessionListeners;
    }

    /** Tells the user what went wrong, from the HTTP status code of a failed request. */
    public void showMessage(@Nullable Integer httpCode) {
        final int messageResId;
        if (httpCode == null || httpCode <= 0) messageResId = R.string.error_no_connection;
        else if (httpCode == 401 || httpCode == 403) messageResId = R.string.error_access_denied;
        else if (httpCode == 404) messageResId = R.string.error_not_found;
        else if (httpCode >= 500) messageResId = R.string.error_server;
        else messageResId = R.string.error_generic;
        mainView.runOnUiThread(() -> Toast.makeText(mainView, messageResId, Toast.LENGTH_LONG).show());
    }

    /** Asks the camera or the gallery for an image; it comes back as an activity result. */
    public void pickImage(@NonNull ViewUtils.ImageSourceType source, int requestCode, boolean forceUseCompressedFile) {
        Intent intent;
        if (source == ViewUtils.ImageSourceType.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        mainView.startImagePick(intent, requestCode, forceUseCompressedFile);
    }

    /** Offers the camera or the gallery for a new picture; 1 asks for the cover, 2 the profile picture. */
    public void showChangePictureDialog(int requestCode, boolean forceUseCompressedFile) {
        // The image result of the request code (1 cover, 2 profile picture) is then uploaded.
        app.settings.ChangePictureDialog.show(getMainActivity(), source -> pickImage(source, requestCode, forceUseCompressedFile));
    }

    @Nullable
    public static AccessibilityManager getAccessibilityManager(@NonNull Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    // +-----------------------------+
    // | the web API and the models  |
    // +-----------------------------+

    /** The user name of the last sign-in. */
    String lastUsername;

    private final SessionModel sessionModel = new SessionModel(this);
    private final Models models = new Models(this);
    private final OnboardingModel onboardingModel = new OnboardingModel();
    private final CommunityModel communityModel = new CommunityModel(this);
    private final CommunitySync communitySync = new CommunitySync(this);
    private final UserContent userContent = new UserContent(this);
    private final IntegrationManager integrationManager = new IntegrationManager();
    private final AppConfig appConfig = new AppConfig(this);
    private final CampusSettings campusSettings = new CampusSettings(this);
    private final RegistrationFlow registrationFlow = new RegistrationFlow();
    private final AppConfigurationCache appConfigurationCache = new AppConfigurationCache(this);
    private final MapModel mapModel = new MapModel();
    private final ExecutorService backgroundTasks = Executors.newCachedThreadPool();
    /** The progress dialogs of the uploads under way, by upload id; used on the UI thread. */
    private final Map<Integer, ProgressDialog> uploadDialogs = new HashMap<>();
    private ApiRepository apiRepository;
    private ServiceConnection serviceConnection;

    /**
     * Creates the web API repository and binds the app's service, which gives the repository its
     * bridge once connected.
     */
    public void startServices() {
        if (apiRepository != null) return;
        apiRepository = new ApiRepository(this, new ModuleContext(mainView));
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                REService service = ((REService.LocalBinder) binder).getService();
                service.start(PageController.this);
                apiRepository.init(service);
                service.restoreSession();
                mainView.showFirstPage();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        mainView.bindService(new Intent(mainView, REService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Closes the repository (the session stays for the next start) and unbinds the service. */
    public void stopServices() {
        if (apiRepository == null) return;
        apiRepository.close(false);
        mainView.unbindService(serviceConnection);
    }

    public ApiRepository getApiRepository() {
        return apiRepository;
    }

    @NonNull
    public SessionModel getSessionModel() {
        return sessionModel;
    }

    @NonNull
    public Models getModels() {
        return models;
    }

    @NonNull
    public OnboardingModel getOnboardingModel() {
        return onboardingModel;
    }

    @NonNull
    public CommunityModel getCommunityModel() {
        return communityModel;
    }

    @NonNull
    public CommunitySync getCommunitySync() {
        return communitySync;
    }

    @NonNull
    public UserContent getUserContent() {
        return userContent;
    }

    @NonNull
    public IntegrationManager getIntegrationManager() {
        return integrationManager;
    }

    @NonNull
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @NonNull
    public CampusSettings getCampusSettings() {
        return campusSettings;
    }

    @NonNull
    public RegistrationFlow getRegistrationFlow() {
        return registrationFlow;
    }

    @NonNull
    public AppConfigurationCache getAppConfigurationCache() {
        return appConfigurationCache;
    }

    @NonNull
    public MapModel getMapModel() {
        return mapModel;
    }

    /** The client (school group) that sign-in is made for, as onboarding selected it. */
    @Nullable
    public Integer getClientId() {
        return onboardingModel.getSelectedClientId();
    }

    /** The session opened: what the user's pages read is loaded. */
    void onSessionOpened() {
        userContent.reload();
    }

    public void runInBackground(@NonNull Runnable task) {
        backgroundTasks.execute(task);
    }

    /** Runs the task in the background under a progress dialog, which closes when the task ends. */
    public void runWithProgressDialog(@NonNull final ProgressTaskParams params) {
        mainView.runOnUiThread(() -> {
            final ProgressDialog dialog = new ProgressDialog(mainView);
            if (params.titleResId != 0) dialog.setTitle(params.titleResId);
            if (params.messageResId != 0) dialog.setMessage(mainView.getString(params.messageResId));
            dialog.setCancelable(false);
            dialog.show();
            runInBackground(() -> {
                try {
                    params.task.run();
                } finally {
                    mainView.runOnUiThread(dialog::dismiss);
                }
            });
        });
    }

    public static class ProgressTaskParams {
        private int titleResId;
        private int messageResId;
        private Runnable task;

        public ProgressTaskParams setTitleResId(int resId) {
            titleResId = resId;
            return this;
        }

        public ProgressTaskParams setMessageResId(int resId) {
            messageResId = resId;
            return this;
        }

        public ProgressTaskParams setTask(@NonNull Runnable runnable) {
            task = runnable;
            return this;
        }
    }

    /** Shows the upload's progress, in percent, in a dialog of its own. */
    public void setUploadProgress(final int uploadId, final int percent) {
        mainView.runOnUiThread(() -> {
            ProgressDialog dialog = uploadDialogs.get(uploadId);
            if (dialog == null) {
                dialog = new ProgressDialog(mainView);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage(mainView.getString(R.string.uploading));
                dialog.setMax(100);
                dialog.show();
                uploadDialogs.put(uploadId, dialog);
            }
            dialog.setProgress(percent);
        });
    }

    public void uploadFinished(final int uploadId) {
        mainView.runOnUiThread(() -> {
            ProgressDialog dialog = uploadDialogs.remove(uploadId);
            if (dialog != null) dialog.dismiss();
        });
    }

    // +-----------------------------------+
    // | the profile's campuses and images |
    // +-----------------------------------+

    /** The campuses of the signed-in user's school system, the user's own included. */
    @NonNull
    public List<SimpleSchool> getSchoolList() {
        School school = models.getSchoolModel().getSelectedSchool();
        return school == null || school.campuses == null ? Collections.<SimpleSchool>emptyList() : school.campuses;
    }

    /** The image of an integration's extra data: the given default art, as the data has none. */
    @NonNull
    public static AbstractWebImageView.Image getExtraDataImage(@NonNull IntegrationExtraData extraData, int defaultResId) {
        return new ImageUtils.ResourceImage(defaultResId);
    }

    /** The image of an integration: the given default art, as the data has none. */
    @NonNull
    public static AbstractWebImageView.Image getIntegrationImage(@NonNull IntegrationData integrationData, int defaultResId) {
        return new ImageUtils.ResourceImage(defaultResId);
    }

    private final Integrations integrations = new Integrations();
    @Nullable private volatile Integer pendingSchoolId;

    /** The integration setup of the sign-up under way. */
    @NonNull
    public Integrations getIntegrations() {
        return integrations;
    }

    /** The school a sign-up is made for, once school selection has picked it. */
    @Nullable
    public Integer getPendingSchoolId() {
        return pendingSchoolId;
    }

    public void setPendingSchoolId(@Nullable Integer schoolId) {
        pendingSchoolId = schoolId;
    }
}
