/*
 * Runs once per process before any activity, so anything reading WeldemexApp.app.schoolHost, as
 * CustomProvider does, relies on this onCreate having already run.
 */
package com.weldemex.kuozhi.v3;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldemex.kuozhi.R;

/**
 * The app's Application: holds the school server's base URL and starts the image loader that the
 * adapters use.
 */
public class WeldemexApp extends Application {
    public static WeldemexApp app;

    /**
     * Not final: the tests overwrite it to point requests at a local server.
     */
    public String schoolHost;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        schoolHost = getString(R.string.school_host);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
