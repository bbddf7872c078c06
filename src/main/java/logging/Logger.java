package logging;

import android.util.Log;

/**
 * The app's log, by category. {@link #level}: 0 logs nothing, 1 logs short values, 2 logs them whole.
 */
public final class Logger {

    public enum LogCategory {
        WS_API_CALLS,
        WS_API_SESSION_CALLS,
        ANALYTICS
    }

    public static int level = 1;

    private Logger() {
    }

    public static void log(LogCategory category, String message) {
        if (level > 0) {
            Log.d(category.name(), String.valueOf(message));
        }
    }

    public static void logError(LogCategory category, String message, boolean withStackTrace) {
        if (level > 0) {
            Log.e(category.name(), String.valueOf(message), withStackTrace ? new Throwable() : null);
        }
    }
}
