/*
 * A ListView under another name, with only the constructor used when inflating from a layout; it
 * adds no behaviour.
 */
package com.jalladex.androidutils.view.uicomponents.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.Nullable;

/**
 * The app's scrolling list.
 */
public class RERecyclerView extends ListView {
    
    public RERecyclerView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
}
