package com.sellelia.focusapp;

import android.content.Context;

import xyz.doikki.dkplayer.app.MyApplication;

/** Static access to the application Context for the older screens; the Application is MyApplication. */
public class App {

    /**
     * This is the Application, so it carries no Activity theme and outlives every screen.
     */
    public static Context getContext() {
        return MyApplication.getInstance();
    }
}
