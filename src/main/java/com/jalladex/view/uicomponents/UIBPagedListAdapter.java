package com.jalladex.view.uicomponents;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import java.util.HashSet;
import java.util.Set;

import paging.PageLoadCallback;

/**
 * A list of UI blocks loaded page by page (pages numbered from 1): {@link #refresh()} loads the
 * first page, scrolling to the end loads the next, pulling the list down refreshes it. A page
 * shorter than a full page, or a failed one, ends the list until the next refresh; items whose
 * unique id is already listed are skipped. An empty list shows the empty state view.
 */
public abstract class UIBPagedListAdapter<T extends AbstractResource> extends UIBlockListAdapter {
    
    private static final int ITEMS_PER_PAGE = 20;
    
    private final Set<Integer> listedIds = new HashSet<>();
    private int loadedPages = 0;
    private boolean loading = false;
    private boolean endReached = false;
    /** Counts refreshes, so that a page requested before the last refresh is dropped. */
    private int generation = 0;
    
    @SafeVarargs
    public UIBPagedListAdapter(@NonNull Context context, @NonNull REPullRecyclerView listView,
            @NonNull Class<? extends AbstractUIBParams>... paramsClasses) {
        super(context, paramsClasses);
        listView.setOnRefreshListener(this::refresh);
        listView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) { }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loadedPages > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) loadNextPage();
            }
        });
    }
    
    /**
     * Loads one page; the callback may be called on any thread.
     */
    protected abstract void loadPage(int pageToLoad, int itemsPerPage, @NonNull PageLoadCallback<T> response);
    
    /** The params of an item's row, or null to leave the item out. */
    @Nullable protected abstract AbstractUIBParams createUIBParams(@NonNull T item);
    
    protected abstract int getUniqueIdForItem(@NonNull T item);
    
    @Nullable protected View createEmptyStateView() { return null; }
    
    /** Empties the list and loads it again from its first page. */
    @UiThread
    public void refresh() {
        generation++;
        clearItems();
        listedIds.clear();
        loadedPages = 0;
        loading = false;
        endReached = false;
        setEmptyView(null);
        notifyDataSetChanged();
        loadNextPage();
    }
    
    @UiThread
    private void loadNextPage() {
        if (loading || endReached) return;
        loading = true;
        final int requestGeneration = generation;
        final int page = loadedPages + 1;
        loadPage(page, ITEMS_PER_PAGE, result -> new Handler(Looper.getMainLooper()).post(() -> {
            if (requestGeneration == generation) onPageLoaded(page, result);
        }));
    }
    
    @UiThread
    private void onPageLoaded(int page, @Nullable ResourcesListResource<T> result) {
        loading = false;
        if (result == null || result.resourcesList == null) {
            endReached = true;
        } else {
            for (final T item : result.resourcesList) {
                if (!listedIds.add(getUniqueIdForItem(item))) continue;
                final AbstractUIBParams params = createUIBParams(item);
                if (params != null) addItem(params.setAssociatedObject(item));
            }
            loadedPages = page;
            endReached = result.resourcesList.size() < ITEMS_PER_PAGE;
        }
        if (getItemsCount() == 0) setEmptyView(createEmptyStateView());
        notifyDataSetChanged();
    }
}
