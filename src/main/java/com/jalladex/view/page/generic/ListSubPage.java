/*
 * List sub page that gets its adapter from the subclass, attaches it to the recycler view and
 * forwards each item click to onItemSelected. When hasPreselection returns false, the adapter's
 * selected item is set to null before it is attached, so no item starts selected. Subclasses
 * supply only the adapter and, if needed, the selection hooks.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.RERecyclerView;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.page.Page;

import adapters.ItemClickListener;
import adapters.SelectionAdapter;

/**
 * Sub page showing a list of items with a close button
 * 
 * @param <T>
 *            Data type of the items
 */
public abstract class ListSubPage<T> extends Page {
    
    /**
     * Assigned only in initComponents, so it is null until the page's components are created.
     */
    protected SelectionAdapter<T> adapter;
    
    protected ListSubPage(@NonNull ReadyActivity activity) { super(activity); }
    

    @Override protected int getLayoutID() { return R.layout.subpage_list_and_close; }
    
    @Override protected void initComponents(View pageView) {
        RERecyclerView listView = pageView.findViewById(R.id.subpage_list_and_close_listview);
        
        adapter = createAdapter();
        // The default keeps whatever selection createAdapter set up; overriding hasPreselection to
        // false clears it.
        if (!hasPreselection()) { adapter.setSelectedItem(null); }
        
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<T>() {
            @Override
            public void onItemClicked(@Nullable final T item, @NonNull final ClickTracker clickTracker) {
                // The item may be null, as the listener declares, and the default onItemSelected
                // does nothing with it.
                onItemSelected(item);
                clickTracker.clickHandled();
            }
        });
    }
    
    @NonNull protected abstract SelectionAdapter<T> createAdapter();
    
    protected void onItemSelected(@Nullable final T item) { }
    
    protected boolean hasPreselection() { return true; }
}
