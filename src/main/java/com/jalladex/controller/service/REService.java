package com.jalladex.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIBridge;
import com.jalladex.studentlifemobileapi.SLMAPIBridgeProperties;
import com.jalladex.view.page.Page;

import app.session.NotificationCenter;
import app.session.PageController;

/**
 * The app's service. It holds the web API bridge, built with the app's settings and reporting its
 * connection states and errors to the session model, and the views that the API's events refresh.
 */
public class REService extends Service {

    /** What binding to the service gives: the service itself (same process). */
    public class LocalBinder extends Binder {
        @NonNull
        public REService getService() {
            return REService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final AppViews appViews = new AppViews();
    private PageController controller;
    private SLMAPIBridge apiBridge;
    private NotificationCenter notificationCenter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Builds the bridge for the controller's session; a previous bridge is stopped. */
    public void start(@NonNull PageController pageController) {
        if (apiBridge != null) {
            apiBridge.kill();
        }
        controller = pageController;
        apiBridge = new SLMAPIBridge(new SLMAPIBridgeProperties(this), controller.getSessionModel());
        notificationCenter = new NotificationCenter(controller);
    }

    @Override
    public void onDestroy() {
        if (apiBridge != null) {
            apiBridge.kill();
        }
        super.onDestroy();
    }

    public SLMAPIBridge getApiBridge() {
        return apiBridge;
    }

    @NonNull
    public AppViews getAppViews() {
        return appViews;
    }

    public NotificationCenter getNotificationCenter() {
        return notificationCenter;
    }

    /** The app's views that the service refreshes. */
    public class AppViews {
        private final TopBar topBar = new TopBar();

        @NonNull
        public TopBar getTopBar() {
            return topBar;
        }
    }

    /** The top of the screen: the page on top of the stack. */
    public class TopBar {
        public void refresh() {
            Page top = controller.getMainView().getPageStack().getTopPage();
            if (top != null) {
                top.refreshUI();
            }
        }
    }
}
