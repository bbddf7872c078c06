package com.jalladex.view.page;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.view.MainView;
import com.jalladex.view.ReadyActivity;

import java.util.ArrayList;
import java.util.List;

import accessibility.AccessibilityUtils;
import analytics.AnalyticsContext;
import app.events.listeners.PageEventListener;
import app.session.PageController;
import callbacks.ListenerCollection;
import events.ActivityEvents;
import events.ActivityListener;
import sessionmanager.SessionManagerListener;

/**
 * A screen of the app. MainView keeps the open pages in a stack: it builds a page's view when the
 * page opens (the layout of {@link #getLayoutID()}, then {@link #initComponents(View)}, then the
 * common header of {@link #initCommonComponents(View)}) and removes it when the page closes.
 * Layouts that include {@code component_page_header} get its title and buttons.
 */
public abstract class Page {

    /** Animation codes of {@link #getInAnimation()} and {@link #getOutAnimation()}. */
    public static final int ANIMATION_SLIDE_FORWARD = 0;
    public static final int ANIMATION_SLIDE_BACK = 1;
    public static final int ANIMATION_FADE = 4;

    @NonNull protected final PageController controller;
    @NonNull protected final MainView mainView;
    protected View view;

    private View waitView;

    private final List<PageEventListener> modelListeners = new ArrayList<>();
    private final List<SessionManagerListener> sessionListeners = new ArrayList<>();
    private final ListenerCollection<ActivityListener> activityListeners = new ListenerCollection<>();

    private boolean refreshing;
    private boolean refreshPending;
    private boolean closed;

    protected Page(@NonNull ReadyActivity activity) {
        this.mainView = (MainView) activity;
        this.controller = activity.getController();
    }

    protected abstract int getLayoutID();

    protected abstract void initComponents(View view);

    /** The page's analytics context; its views are logged. */
    @Nullable
    public AnalyticsContext getAnalyticsCurrentContext() {
        return null;
    }

    /** The title string resource, or 0 for none. */
    protected int getTitleStringResId() {
        return 0;
    }

    @Nullable
    protected String getTitleString() {
        int resId = getTitleStringResId();
        return resId != 0 ? controller.getMainActivity().getString(resId) : null;
    }

    public boolean isFullScreen() {
        return false;
    }

    /** A transparent page leaves the page beneath it visible. */
    public boolean isTransparent() {
        return false;
    }

    public boolean canBeClosedWithBackButton() {
        return true;
    }

    /** True when the page handled the back button itself. */
    public boolean interceptBackButtonAction() {
        return false;
    }

    /** Shown in landscape with the system bars hidden while on top. */
    protected boolean isImmersiveLandscapeFullScreen() {
        return false;
    }

    public int getInAnimation() {
        return ANIMATION_SLIDE_FORWARD;
    }

    public int getOutAnimation() {
        return ANIMATION_SLIDE_BACK;
    }

    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /** Pages with the same id are the same screen: MainView does not open one over its twin. */
    public String getPageUniqueID() {
        return getClass().getName();
    }

    @Nullable
    protected Integer getLogEventPageViewedExtraId() {
        return null;
    }

    public View getView() {
        return view;
    }

    /** Builds the page's view, with its wait view over it; called by MainView when the page opens. */
    @UiThread
    @NonNull
    public View createView() {
        FrameLayout frame = new FrameLayout(mainView);
        view = mainView.getLayoutInflater().inflate(getLayoutID(), frame, false);
        frame.addView(view);
        waitView = new FrameLayout(mainView);
        waitView.setBackgroundColor(0x66000000);
        waitView.setClickable(true);
        waitView.setVisibility(View.GONE);
        ((FrameLayout) waitView).addView(new ProgressBar(mainView),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.addView(waitView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initComponents(view);
        initCommonComponents(view);
        List<Integer> order = new ArrayList<>();
        getAccTravOrderViewIds(order);
        if (!order.isEmpty()) {
            int[] ids = new int[order.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = order.get(i);
            AccessibilityUtils.setFocusOrder(view, ids);
        }
        return frame;
    }

    /** Sets the header's title and wires its buttons, where the layout has them. */
    protected void initCommonComponents(View pageView) {
        String title = getTitleString();
        if (title != null) setTitleComponentText(title);
        setHeaderAction(pageView, R.id.header_close_button, new TrackedClickListener(null) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickTracker) {
                actionBackButton(clickTracker);
            }
        });
        setHeaderAction(pageView, R.id.header_edit_button, new TrackedClickListener(null) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickTracker) {
                actionEditButton(clickTracker);
            }
        });
        setHeaderAction(pageView, R.id.header_help_button, new TrackedClickListener(null) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickTracker) {
                actionHelpButton(clickTracker);
            }
        });
    }

    private static void setHeaderAction(View pageView, int id, View.OnClickListener listener) {
        View button = pageView.findViewById(id);
        if (button != null) button.setOnClickListener(listener);
    }

    protected void actionBackButton(@NonNull ClickTracker clickTracker) {
        closeSubPage();
        clickTracker.clickHandled();
    }

    protected void actionEditButton(@NonNull ClickTracker clickTracker) {
        clickTracker.clickHandled();
    }

    protected void actionHelpButton(@NonNull ClickTracker clickTracker) {
        clickTracker.clickHandled();
    }

    public void setTitleComponentText(int textResId) {
        setTitleComponentText(controller.getMainActivity().getString(textResId));
    }

    public void setTitleComponentText(String text) {
        TextView title = view.findViewById(R.id.header_title_textview);
        if (title != null) title.setText(text);
    }

    public void setEditButtonVisible(boolean visible) {
        setHeaderViewVisibility(R.id.header_edit_button, visible ? View.VISIBLE : View.GONE);
    }

    public void setValidateButtonVisible(boolean visible) {
        setHeaderViewVisibility(R.id.header_validate_button, visible ? View.VISIBLE : View.GONE);
    }

    public void setBackButtonVisibility(int visibility) {
        setHeaderViewVisibility(R.id.header_close_button, visibility);
    }

    private void setHeaderViewVisibility(int id, int visibility) {
        View button = view.findViewById(id);
        if (button != null) button.setVisibility(visibility);
    }

    /** Shows or hides the wait view over the page; may be called from any thread. */
    public void setWaitViewVisible(final boolean visible) {
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitView != null) waitView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Refreshes the page on the UI thread through {@link #refreshUIImpl(Runnable)}. A refresh asked
     * for while one runs is done once that one is over.
     */
    public void refreshUI() {
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view == null || closed) return;
                if (refreshing) {
                    refreshPending = true;
                    return;
                }
                refreshing = true;
                refreshUIImpl(new Runnable() {
                    @Override
                    public void run() {
                        controller.getMainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshing = false;
                                if (refreshPending) {
                                    refreshPending = false;
                                    refreshUI();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** The refresh; calls viewRefreshIsOver when done, possibly later and from another thread. */
    protected void refreshUIImpl(@NonNull Runnable viewRefreshIsOver) {
        refreshUIRun();
        viewRefreshIsOver.run();
    }

    @UiThread
    protected void refreshUIRun() {
    }

    /** Called by MainView once the page's view is on screen. */
    @UiThread
    public void viewAdded() {
        AnalyticsContext context = getAnalyticsCurrentContext();
        if (context != null) context.logPageViewed(getLogEventPageViewedExtraId());
        if (AccessibilityUtils.isAccessibilityEnabled()) focusAccessibilityOnFirstView();
    }

    protected void getAccTravOrderViewIds(@NonNull List<Integer> viewIds) {
    }

    protected int getAccFirstViewId() {
        return R.id.header_title_textview;
    }

    public void focusAccessibilityOnFirstView() {
        View first = view.findViewById(getAccFirstViewId());
        if (first != null) first.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    public void openPage(@NonNull Page page) {
        mainView.openPage(page);
    }

    /** Closes the page as the user's action, with its out animation. */
    public void closeSubPage() {
        mainView.closePage(this, true);
    }

    public void closeSubPageWithoutAnimation() {
        mainView.closePage(this, false);
    }

    /** Closes the page as the app's own action, not the user's. */
    public void closeSubPageAsAutomaticAction() {
        mainView.closePage(this, false);
    }

    /** Tells the user what the HTTP error code means, then closes the page. */
    public void closeSubPageWithHttpErrorCode(@Nullable Integer httpErrorCode) {
        controller.showMessage(httpErrorCode);
        closeSubPageAsAutomaticAction();
    }

    /** Model events reach the listener while the page is open. */
    public void addModelListener(@NonNull PageEventListener listener) {
        modelListeners.add(listener);
        controller.getModelEvents().addListener(listener);
    }

    /** Session changes reach the listener while the page is open. */
    public void addSessionManagerListener(@NonNull SessionManagerListener listener) {
        sessionListeners.add(listener);
        controller.getSessionListeners().addListener(listener);
    }

    /** Activity results reach the listener while the page is open. */
    public void addActivityListener(@NonNull ActivityListener listener) {
        activityListeners.addListener(listener);
    }

    /** Called by MainView when the page comes on top: the window as the page wants it. */
    @UiThread
    public void applyWindowSettings(@NonNull Activity activity) {
        Window window = activity.getWindow();
        window.setSoftInputMode(getSoftInputMode());
        if (isFullScreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean immersive = isImmersiveLandscapeFullScreen();
        activity.setRequestedOrientation(immersive
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        window.getDecorView().setSystemUiVisibility(immersive
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
    }

    /** Hands an activity result to the page's activity listeners. */
    @UiThread
    public void dispatchActivityResult(@NonNull ActivityEvents.ActivityResult result) {
        for (ActivityListener listener : activityListeners.getListeners()) listener.onActivityResult(result);
    }

    /** Called by MainView when the page has left the stack. */
    @UiThread
    public void onClosed() {
        closed = true;
        for (PageEventListener listener : modelListeners) {
            listener.onViewDestroyed();
            controller.getModelEvents().removeListener(listener);
        }
        for (SessionManagerListener listener : sessionListeners) {
            controller.getSessionListeners().removeListener(listener);
        }
    }
}
