package adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.listeners.ClickTracker;

/**
 * Told when a list item is clicked; calls the tracker once the click is handled.
 */
public interface ItemClickListener<T> {
    void onItemClicked(@Nullable T item, @NonNull ClickTracker clickTracker);
}
