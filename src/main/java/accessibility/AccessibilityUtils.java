/*
 * Static helpers that set how views appear to screen readers. Only isAccessibilityEnabled depends
 * on setup: it reports false until init stores the system AccessibilityManager in the shared
 * static field. The view helpers need no setup and do nothing for a null view.
 */
package accessibility;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Accessibility helpers.
 */
public final class AccessibilityUtils {

    /**
     * Wraps the platform importance constants so callers pass a typed value; setImportance hands
     * its int to the view.
     */
    public enum Importance {
        NO(View.IMPORTANT_FOR_ACCESSIBILITY_NO),
        AUTO(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO),
        NO_HIDE_DESCENDANTS(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        final int value;

        Importance(int value) {
            this.value = value;
        }
    }

    /**
     * Null until init runs; each later init call replaces it.
     */
    @Nullable private static AccessibilityManager manager;

    private AccessibilityUtils() {
    }

    /** Set by the Activity when it starts. */
    public static void init(@NonNull Context context) {
        manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isAccessibilityEnabled() {
        // False before init, and also when the system service reports accessibility off.
        return manager != null && manager.isEnabled();
    }

    public static void setImportance(@Nullable View view, @NonNull Importance importance) {
        if (view != null) view.setImportantForAccessibility(importance.value);
    }

    public static void setContentDescription(@Nullable View view, @Nullable String description) {
        if (view != null) view.setContentDescription(description);
    }

    /** The label a screen reader announces for the view's click action. */
    public static void setClickActionLabel(@Nullable View view, final int labelResId) {
        if (view == null) return;
        // Replaces any delegate the view already had.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // The default node info is filled first, so the labelled click action is added on
                // top of it; the label string is read from the host's resources each time the node
                // is built.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.ACTION_CLICK, host.getContext().getString(labelResId)));
            }
        });
    }

    /** Screen readers visit the root's views with these ids in this order. */
    public static void setFocusOrder(@NonNull View root, int... viewIds) {
        // Starts at 1 because each view is chained after the id before it, so the first id gets
        // nothing and fewer than two ids change nothing. For ids A, B, C: B goes after A, then C
        // after B. A view that is not found is skipped, but the next one is still chained after
        // the missing id.
        for (int i = 1; i < viewIds.length; i++) {
            View view = root.findViewById(viewIds[i]);
            if (view != null) view.setAccessibilityTraversalAfter(viewIds[i - 1]);
        }
    }
}
