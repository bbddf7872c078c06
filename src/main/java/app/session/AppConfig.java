/*
 * Answers the pages' configuration questions from the school model's configuration, read again on
 * each call. A configuration loaded or replaced later is therefore seen at once, with nothing to
 * refresh. A missing configuration gives the restrictive answer: persona selection disabled and
 * each configured feature off.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AppConfiguration;

/**
 * The app configuration as the pages read it, never null: until the configuration is loaded,
 * every feature is off and persona selection is disabled.
 */
public class AppConfig {

    @NonNull private final PageController controller;
    private final Features features = new Features();

    AppConfig(@NonNull PageController controller) {
        this.controller = controller;
    }

    @Nullable
    private AppConfiguration configuration() {
        // Null until the school model holds a configuration; each caller reads it once into a
        // local so the null check and the flag read use the same object.
        return controller.getModels().getSchoolModel().getAppConfiguration();
    }

    public boolean isPersonaSelectionDisabled() {
        AppConfiguration configuration = configuration();
        return configuration == null || configuration.is_persona_selection_disabled;
    }

    @NonNull
    public Features getFeatures() {
        return features;
    }

    /**
     * An inner class, so each check reaches the enclosing configuration lookup; one instance is
     * kept and handed out.
     */
    public class Features {

        public boolean isHealthWellnessEnabled() {
            AppConfiguration configuration = configuration();
            return configuration != null && configuration.is_health_wellness_enabled;
        }

        public boolean isFriendsEnabled() {
            AppConfiguration configuration = configuration();
            return configuration != null && configuration.is_friends_enabled;
        }

        public boolean isGroupsEnabled() {
            // Unlike the other checks, this one asks the school model directly instead of reading
            // the configuration.
            return controller.getModels().getSchoolModel().isSocialGroupsEnabled();
        }

        public boolean isUpcomingEventsEnabled() {
            AppConfiguration configuration = configuration();
            return configuration != null && configuration.is_upcoming_events_enabled;
        }

        public boolean isActivitiesEnabled() {
            AppConfiguration configuration = configuration();
            return configuration != null && configuration.is_activities_enabled;
        }

        public boolean isFormResponsesEnabled() {
            AppConfiguration configuration = configuration();
            return configuration != null && configuration.is_form_responses_enabled;
        }

        public boolean isChatEnabled() {
            AppConfiguration configuration = configuration();
            return configuration != null && configuration.is_chat_enabled;
        }
    }
}
