package com.jalladex.view;

import android.app.Activity;

import app.session.PageController;

/**
 * An Activity that hosts pages, with the controller they use.
 */
public abstract class ReadyActivity extends Activity {

    public abstract PageController getController();
}
