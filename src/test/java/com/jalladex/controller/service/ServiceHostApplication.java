package com.jalladex.controller.service;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The tests' application (robolectric.properties). Robolectric answers bindService with no service;
 * like Android, this one binds the app's REService for real.
 */
public class ServiceHostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        REService service = Robolectric.setupService(REService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, REService.class), service.onBind(null));
    }
}
