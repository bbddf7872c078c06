/*
 * Fetches what the signed-in user's pages need, in parallel requests that all start from the
 * current user's school and persona ids. Each response lands in its own model or manager and none
 * waits for another, except the onboarding record, which is asked for only after the favorites
 * answer. Listeners hear of the configuration and integration updates through the session model.
 * Onboarding is triggered from two callbacks, whichever of them arrives.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.UserOnboarding;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import app.onboarding.OnboardingStepPage;

/**
 * What the signed-in user's pages read besides the user: the app configuration, the school with
 * its personas and the user's persona, the integrations, the onboarding record, the favorites and
 * the groups. Loaded when the session opens, and again when the user's school or friends change.
 */
public class UserContent {

    @NonNull private final PageController controller;

    UserContent(@NonNull PageController controller) {
        this.controller = controller;
    }

    /**
     * Does nothing when no user is signed in; otherwise fires every request and returns at once,
     * the results arriving later in their callbacks.
     */
    public void reload() {
        final User user = controller.getSessionModel().getCurrentUser();
        if (user == null) {
            return;
        }
        final ApiRepository api = controller.getApiRepository();
        final Models models = controller.getModels();

        // The configuration is cached under the school id, so another school's configuration stays
        // apart from this one; a null response changes nothing and shows no onboarding.
        api.getAppConfiguration(user.school_id, user.school_persona_id, new GetRequestCallBack<AppConfiguration>() {
            @Override protected void requestResult(@Nullable AppConfiguration configuration) {
                if (configuration != null) {
                    controller.getAppConfigurationCache().put(user.school_id, configuration);
                    models.getSchoolModel().setAppConfiguration(configuration);
                    controller.getSessionModel().currentUserUpdated();
                    showOnboarding();
                }
            }
        });
        // The result pairs the school with its personas; the persona whose id matches the user's
        // becomes the selected one, so a user without a matching persona leaves the selection as
        // it was.
        api.getSchoolWithPersonas(user.school_id, schoolAndPersonas -> {
            if (schoolAndPersonas == null) {
                return;
            }
            models.getSchoolModel().setSelectedSchool(schoolAndPersonas.first());
            models.getSchoolModel().setSchoolPersonas(schoolAndPersonas.second());
            for (SchoolPersona persona : schoolAndPersonas.second()) {
                if (persona.id == user.school_persona_id) {
                    controller.getOnboardingModel().setSelectedPersona(persona);
                }
            }
        });
        // Only the second element of the client result, the integrations, is kept.
        api.loadClient(null, user.school_id, null, clientAndIntegrations -> {
            if (clientAndIntegrations != null) {
                controller.getIntegrationManager().setIntegrationData(clientAndIntegrations.second());
                controller.getSessionModel().currentUserUpdated();
            }
        });
        api.getUserFavorites(false, new GetRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override protected void requestResult(@Nullable ResourcesListResource<UserFavorite> favorites) {
                if (favorites != null) {
                    models.getUserModel().setFavorites(favorites.resourcesList);
                }
                // The onboarding record comes once the favorites are known: its steps read both.
                api.getOnboarding(new GetRequestCallBack<UserOnboarding>() {
                    @Override protected void requestResult(@Nullable UserOnboarding onboarding) {
                        if (onboarding != null) {
                            models.getUserModel().setOnboarding(onboarding);
                            showOnboarding();
                        }
                    }
                });
            }
        });
        // The groups reload through community sync rather than the repository.
        controller.getCommunitySync().refreshSocialGroups(null);
    }

    /** Onboarding shows once the configuration, the user and the onboarding record are loaded. */
    private void showOnboarding() {
        // Called from both the configuration and the onboarding callbacks, so it can run twice in
        // one reload; the page is shown on the UI thread because it touches views.
        controller.getMainActivity().runOnUiThread(() -> OnboardingStepPage.showNextOnboardingPage(controller.getMainView(), false));
    }
}
