/*
 * Reads colours from the context's current theme: the primary colour from colorPrimary and the
 * icon colour from colorAccent, both through one shared attribute lookup.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Colours of the app's theme.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int getPrimaryColor(@NonNull Context context) {
        return resolveColor(context, android.R.attr.colorPrimary);
    }

    public static int getIconColor(@NonNull Context context) {
        return resolveColor(context, android.R.attr.colorAccent);
    }

    private static int resolveColor(@NonNull Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value; if the theme lacks the
        // attribute, data keeps its default of 0.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
