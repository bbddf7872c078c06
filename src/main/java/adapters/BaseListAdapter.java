/*
 * Keeps items in the order they were added and draws each one through the subclass's getItemView,
 * marking the selected one as activated. With no items and an empty view set, the list has exactly
 * one row, that view, which is never recycled and never enabled. A row click first stores the
 * selection and redraws the list through notifyDataSetChanged, then calls the listener with a
 * tracker for the row-selection action.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.listeners.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.AnalyticsAction;

/**
 * A {@link SelectionAdapter} over a list of items. A click selects the item, then reaches the
 * listener; the selected item's row is activated. Subclasses make the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements SelectionAdapter<T> {
    
    @NonNull protected final Context context;
    private final List<T> items = new ArrayList<>();
    /**
     * Rows are matched with Objects.equals, so an item that is equal to this one is shown
     * activated even if it is a different instance.
     */
    @Nullable private T selectedItem;
    @Nullable private ItemClickListener<T> onItemClickListener;
    @Nullable private View emptyView;
    
    protected BaseListAdapter(@NonNull Context context) { this.context = context; }
    
    @NonNull protected abstract View getItemView(T item, @Nullable View convertView, @NonNull ViewGroup parent);
    
    @Override public void setSelectedItem(@Nullable T item) {
        selectedItem = item;
        // Redraws the list so the activated state moves to the newly selected row.
        notifyDataSetChanged();
    }
    
    @Override public void setOnItemClickListener(@Nullable ItemClickListener<T> listener) { onItemClickListener = listener; }
    
    @Override public void setEmptyView(@Nullable View emptyView) { this.emptyView = emptyView; }
    
    /**
     * Does not redraw; the caller calls notifyDataSetChanged once its items are added.
     */
    @Override public void addItem(T item) { items.add(item); }
    
    public void clearItems() { items.clear(); }
    
    protected int getItemsCount() { return items.size(); }
    
    private boolean showsEmptyView() { return items.isEmpty() && emptyView != null; }
    
    /**
     * The single extra row is the empty view. With no items and no empty view, the count is 0.
     */
    @Override public int getCount() { return showsEmptyView() ? 1 : items.size(); }
    
    /**
     * Null for the empty-view row, because its position 0 is past the end of the empty list.
     */
    @Override @Nullable public T getItem(int position) { return position < items.size() ? items.get(position) : null; }
    
    @Override public long getItemId(int position) { return position; }
    
    @Override public int getItemViewType(int position) {
        // ITEM_VIEW_TYPE_IGNORE keeps the empty view out of recycling, so it never comes back as
        // convertView to a subclass.
        return showsEmptyView() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : super.getItemViewType(position);
    }
    
    /**
     * Every row is enabled while there are items; the lone empty-view row is not.
     */
    @Override public boolean isEnabled(int position) { return !items.isEmpty(); }
    
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (showsEmptyView()) return emptyView;
        
        final T item = items.get(position);
        final View view = getItemView(item, convertView, parent);
        view.setActivated(selectedItem != null && Objects.equals(item, selectedItem));
        // The listener is read once per bind, so a later setOnItemClickListener reaches a row only
        // when that row is drawn again.
        final ItemClickListener<T> listener = onItemClickListener;
        if (listener != null) {
            view.setOnClickListener(clickedView -> {
                setSelectedItem(item);
                listener.onItemClicked(item, new ClickTracker(AnalyticsAction.ROW_SELECTION));
            });
        }
        return view;
    }
}
