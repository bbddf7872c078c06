/*
 * Builds its own ListView filling the container and watches touches on their way to it.
 * onInterceptTouchEvent records where a press starts and takes over the gesture once it moves more
 * than 8 dip downward with the list at its top. From then on onTouchEvent consumes the events, and
 * on release it runs the refresh listener if the finger ended at least 64 dip below the press.
 * Until a pull starts, events go to the list as usual.
 */
package com.jalladex.androidutils.view.uicomponents.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.ViewUtils;

/**
 * A list view that refreshes when pulled down from its top: a downward drag of at least 64 dip,
 * started while the list shows its first row at the top, runs the refresh listener.
 */
public class PullToRefreshListViewContainer extends FrameLayout {
    
    @NonNull private final ListView listView;
    @Nullable private Runnable onRefreshListener;
    private boolean pullToRefreshMotionEnabled = true;
    private float downY;
    /**
     * True from the move that starts a pull until the finger is lifted or the gesture is
     * cancelled.
     */
    private boolean pulling;
    
    public PullToRefreshListViewContainer(Context context) { this(context, null); }
    
    public PullToRefreshListViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    @NonNull public ListView getListView() { return listView; }
    
    public void setOnRefreshListener(@Nullable Runnable onRefreshListener) { this.onRefreshListener = onRefreshListener; }
    
    public void setPullToRefreshMotionEnabled(boolean enabled) { pullToRefreshMotionEnabled = enabled; }
    
    private boolean isListAtTop() {
        // An empty list counts as at the top; otherwise the first item must be showing and not
        // scrolled above the top padding.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the motion disabled the container never intercepts, so pulling stays false and
        // every event reaches the list.
        if (!pullToRefreshMotionEnabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            // Once true this is not rechecked until the next press. Example: a 5 dip drag leaves
            // the list scrolling; a 10 dip drag with the list at its top starts a pull.
            pulling = event.getY() - downY > ViewUtils.dipToPixels(getContext(), 8) && isListAtTop();
        }
        return pulling;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not pulling: events get the frame's default handling.
        if (!pulling) return super.onTouchEvent(event);
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            // Example: released 40 dip below the press, the pull ends and nothing runs; at 70 dip
            // the listener runs. A cancel never refreshes.
            if (action == MotionEvent.ACTION_UP && event.getY() - downY >= ViewUtils.dipToPixels(getContext(), 64)
                    && onRefreshListener != null) {
                onRefreshListener.run();
            }
        }
        return true;
    }
}
