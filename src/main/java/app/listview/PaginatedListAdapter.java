package app.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page (pages numbered from 1) into the list view of its container: while
 * more pages may come, the last row is a loading row, and showing it loads the next page. A page
 * shorter than a full page, or a failed one, ends the list until the next refresh; pulling the
 * list down refreshes it.
 */
public abstract class PaginatedListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    protected final ListView listView;
    private final List<T> items = new ArrayList<>();
    /** True once the last page has loaded: the loading row is gone. */
    protected boolean showFooter;
    private int loadedPages;
    private boolean loading;

    protected PaginatedListAdapter(@NonNull Context context, @NonNull PullToRefreshListViewContainer listViewContainer) {
        this.context = context;
        this.listView = listViewContainer.getListView();
        listViewContainer.setOnRefreshListener(this::refresh);
        listView.setAdapter(this);
    }

    /**
     * Loads one page, then hands it, or null on failure, to {@link #handlePageResult}, from any
     * thread.
     */
    protected abstract void loadData(int pageNumber, int pageSize, Runnable onSuccess, Runnable onFailure);

    protected int getPageSize() {
        return 20;
    }

    protected abstract int getItemIntId(T item);

    protected abstract View getItemView(int position, T item, ViewGroup parent, View convertView);

    /** Called when the list starts loading again from its first page. */
    public void reload() {
    }

    /** Empties the list and loads it again from its first page. */
    @UiThread
    public void refresh() {
        reload();
        items.clear();
        loadedPages = 0;
        loading = false;
        showFooter = false;
        notifyDataSetChanged();
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || showFooter) return;
        loading = true;
        final int page = loadedPages + 1;
        loadData(page, getPageSize(), () -> loadedPages = page, () -> showFooter = true);
    }

    /**
     * Adds a loaded page on the UI thread; a page that a refresh made stale is dropped.
     */
    protected void handlePageResult(final int pageNumber, final int pageSize, final Runnable onSuccess, final Runnable onFailure, @Nullable final List<T> list) {
        uiHandler.post(() -> {
            if (!loading || pageNumber != loadedPages + 1) return;
            loading = false;
            final int first = items.size();
            if (list == null) {
                onFailure.run();
            } else {
                items.addAll(list);
                showFooter = list.size() < pageSize;
                onSuccess.run();
            }
            notifyDataSetChanged();
            Integer lastPosition = getLastPosition();
            if (pageNumber == 1 && lastPosition != null) {
                scrollToPosition(lastPosition, getCount());
            }
            onItemsLoaded(first, items.size() - first);
        });
    }

    /** Called on the UI thread once a page's items are in the list. */
    @UiThread
    protected void onItemsLoaded(int firstLoadedIndex, int loadedCount) {
    }

    /** The position of a section row, or -1 for none. */
    protected int getSectionPosition() {
        return -1;
    }

    /** The position to show once the first page has loaded, or null to stay at the top. */
    @Nullable
    protected Integer getLastPosition() {
        return null;
    }

    @UiThread
    protected void scrollToPosition(int position, int totalCount) {
        listView.setSelection(position);
    }

    /** Draws the item with this id again, if it is listed. */
    public void refreshItemById(final int id) {
        uiHandler.post(() -> {
            for (T item : items) {
                if (getItemIntId(item) == id) notifyDataSetChanged();
            }
        });
    }

    /** Puts the item in place of the listed one with the same id, and draws it. */
    @UiThread
    protected void refreshItem(@NonNull T item) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemIntId(items.get(i)) == getItemIntId(item)) {
                items.set(i, item);
                notifyDataSetChanged();
            }
        }
    }

    /** Appends the item, on the UI thread. */
    protected void addItem(@NonNull final T item) {
        uiHandler.post(() -> {
            items.add(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getCount() {
        return showFooter ? items.size() : items.size() + 1;
    }

    /** The item at the position, or null for the loading row. */
    @Override
    @Nullable
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return isItemEnabled(position);
    }

    protected boolean isItemEnabled(int position) {
        return getItem(position) != null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A loading row is never reused for an item.
        return getItemView(position, convertView instanceof ProgressBar ? null : convertView, parent);
    }

    /** An item's row, or the loading row, which loads the next page. */
    @NonNull
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (position >= items.size()) {
            loadNextPage();
            return new ProgressBar(context);
        }
        return getItemView(position, items.get(position), parent, convertView);
    }

    public Context getContext() {
        return context;
    }
}
