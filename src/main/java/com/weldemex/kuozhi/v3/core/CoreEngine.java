/*
 * Turns a short screen name into an explicit Intent for an activity in the ui package and starts
 * it, letting the caller add extras first.
 */
package com.weldemex.kuozhi.v3.core;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.v3.listener.PluginRunCallback;

/**
 * Starts the app's screens by name: a plugin is an activity in com.weldemex.kuozhi.v3.ui.
 */
public class CoreEngine {
    private final Context mContext;

    private CoreEngine(Context context) {
        mContext = context;
    }

    public static CoreEngine create(Context context) {
        return new CoreEngine(context);
    }

    /**
     * Starts the activity named pluginName from context, after the callback has filled its Intent.
     */
    public void runNormalPlugin(String pluginName, Context context, PluginRunCallback callback) {
        Intent startIntent = new Intent();
        // The package comes from mContext and the class name is prefixed, so "WebViewActivity"
        // gives com.weldemex.kuozhi.v3.ui.WebViewActivity; an unknown name fails only when the
        // activity is started.
        startIntent.setClassName(mContext.getPackageName(), "com.weldemex.kuozhi.v3.ui." + pluginName);
        if (callback != null) {
            callback.setIntentData(startIntent);
        }
        context.startActivity(startIntent);
    }
}
