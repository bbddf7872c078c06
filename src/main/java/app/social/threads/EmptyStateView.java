package app.social.threads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * What an empty list shows instead of rows: an icon above a label.
 */
public class EmptyStateView extends TextView {

    public EmptyStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the icon and the label, or hides the view; -1 stands for no icon or no label.
     */
    public void setEmptyState(Activity activity, boolean show, int iconResId, int labelResId) {
        setVisibility(show ? VISIBLE : GONE);
        setCompoundDrawablesWithIntrinsicBounds(0, iconResId == -1 ? 0 : iconResId, 0, 0);
        setText(labelResId == -1 ? "" : activity.getString(labelResId));
    }
}
