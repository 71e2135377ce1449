package xyz.doikki.dkplayer.app;

import android.app.Application;

/**
 * The app's Application class (named in the manifest). The screens, utils and the Bluetooth
 * layer use it as the app-wide Context through {@link #getInstance()}.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance() returns null to any caller that runs before this
        // onCreate.
        instance = this;
    }
}
