package adapters;

import android.view.View;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

/**
 * A list adapter with one selected item, a click listener, and a view shown while it has no items.
 */
public interface SelectionAdapter<T> extends ListAdapter {
    
    /** Null selects nothing. */
    void setSelectedItem(@Nullable T item);
    
    void setOnItemClickListener(@Nullable ItemClickListener<T> listener);
    
    /** Null shows nothing for an empty list. */
    void setEmptyView(@Nullable View emptyView);
    
    /** Shown after the next notifyDataSetChanged. */
    void addItem(T item);
    
    void notifyDataSetChanged();
}
