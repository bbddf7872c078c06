/*
 * Adapts UI block params to list rows: a row's view type is the index of its params' exact class
 * among the classes given at construction, and getItemView passes the params and the recycled view
 * to UIBlocksContainer and returns the block's view.
 */
package com.jalladex.view.uicomponents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.util.Arrays;
import java.util.List;

import adapters.BaseListAdapter;

/**
 * A list whose items are UI block params, one block per row. The params classes given at
 * construction are the kinds of rows, which the list recycles by kind.
 */
public class UIBlockListAdapter extends BaseListAdapter<AbstractUIBParams> {
    
    @NonNull private final List<Class<? extends AbstractUIBParams>> paramsClasses;
    
    @SafeVarargs
    public UIBlockListAdapter(@NonNull Context context, @NonNull Class<? extends AbstractUIBParams>... paramsClasses) {
        super(context);
        this.paramsClasses = Arrays.asList(paramsClasses);
    }
    
    /**
     * ListView needs at least one view type, so with no classes given the count is 1 rather than
     * 0.
     */
    @Override public int getViewTypeCount() { return Math.max(1, paramsClasses.size()); }
    
    @Override
    public int getItemViewType(int position) {
        final AbstractUIBParams params = getItem(position);
        // With classes (A, B) an A row is type 0 and a B row type 1; a subclass of A or a null
        // item gets -1, so the ignore type, whose views the list never recycles.
        final int type = params == null ? -1 : paramsClasses.indexOf(params.getClass());
        return type < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : type;
    }
    
    @NonNull
    @Override
    protected View getItemView(AbstractUIBParams params, @Nullable View convertView, @NonNull ViewGroup parent) {
        return UIBlocksContainer.getAsViewHolder(context, params, convertView).getInflatedView();
    }
}
