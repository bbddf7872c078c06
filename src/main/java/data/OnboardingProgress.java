package data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.UserOnboarding;

/**
 * The onboarding steps each user has done, kept across restarts of the app. A user's progress is
 * seeded once from the server's onboarding record.
 */
public class OnboardingProgress {

    /** The steps in the order they are shown; ALL is done once every step is. */
    public enum Step {
        PROFILE_PICTURE, FAVORITES, HAW_SUMMARY, HAW_HEALTH_PASS, HAW_EXPOSURE_NOTIFICATION, ALL
    }

    private static final String INITIALIZED = "initialized";

    @NonNull private final SharedPreferences preferences;

    public OnboardingProgress(@NonNull Context context) {
        preferences = context.getSharedPreferences("onboarding_progress", Context.MODE_PRIVATE);
    }

    private static String key(int userId, String name) {
        return userId + "." + name;
    }

    public boolean isStepComplete(@NonNull Step step, int userId) {
        return preferences.getBoolean(key(userId, step.name()), false);
    }

    public void markComplete(@NonNull Step step, int userId) {
        preferences.edit().putBoolean(key(userId, step.name()), true).apply();
    }

    public boolean isInitialized(int userId) {
        return preferences.getBoolean(key(userId, INITIALIZED), false);
    }

    /** Takes the steps the server holds as done. */
    public void initialize(int userId, @NonNull UserOnboarding onboarding) {
        SharedPreferences.Editor editor = preferences.edit().putBoolean(key(userId, INITIALIZED), true);
        if (onboarding.has_completed_profile_picture) {
            editor.putBoolean(key(userId, Step.PROFILE_PICTURE.name()), true);
        }
        if (onboarding.has_completed_favorites) {
            editor.putBoolean(key(userId, Step.FAVORITES.name()), true);
        }
        editor.apply();
    }
}
