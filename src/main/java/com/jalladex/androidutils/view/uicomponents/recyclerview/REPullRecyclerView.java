/*
 * Adds a setAdapter that passes the adapter straight to the inner ListView of the pull-to-refresh
 * container; null clears the list's adapter.
 */
package com.jalladex.androidutils.view.uicomponents.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;

/**
 * A scrolling list that refreshes when pulled down.
 */
public class REPullRecyclerView extends PullToRefreshListViewContainer {
    
    public REPullRecyclerView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    
    public void setAdapter(@Nullable ListAdapter adapter) { getListView().setAdapter(adapter); }
}
