package data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;

import java.util.Collections;
import java.util.List;

/**
 * The school model: the selected school, its personas and its app configuration (null until
 * loaded), and the switches the configuration holds.
 */
public class SchoolSettings {

    @Nullable private volatile School selectedSchool;
    @NonNull private volatile List<SchoolPersona> schoolPersonas = Collections.emptyList();
    @Nullable private volatile AppConfiguration appConfiguration;

    @Nullable
    public School getSelectedSchool() {
        return selectedSchool;
    }

    public void setSelectedSchool(@Nullable School school) {
        selectedSchool = school;
    }

    @NonNull
    public List<SchoolPersona> getSchoolPersonas() {
        return schoolPersonas;
    }

    public void setSchoolPersonas(@NonNull List<SchoolPersona> personas) {
        schoolPersonas = personas;
    }

    @Nullable
    public AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    public void setAppConfiguration(@Nullable AppConfiguration configuration) {
        appConfiguration = configuration;
    }

    public boolean isChannelsEnabled() {
        AppConfiguration configuration = appConfiguration;
        return configuration != null && configuration.is_channels_enabled;
    }

    public boolean isSocialGroupsEnabled() {
        AppConfiguration configuration = appConfiguration;
        return configuration != null && configuration.is_social_groups_enabled;
    }

    public boolean isSearchRestricted() {
        AppConfiguration configuration = appConfiguration;
        return configuration != null && configuration.is_search_restricted;
    }
}
