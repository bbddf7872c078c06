package app.ui;

import app.util.DrawableUtils;

/**
 * Badges shown beside an author's name.
 */
public final class BadgeUtils {

    private BadgeUtils() {
    }

    /** A badge, shown as its icon. */
    public interface Badge extends DrawableUtils.IconType {
    }
}
