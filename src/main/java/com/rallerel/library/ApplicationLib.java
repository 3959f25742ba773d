/*
 * Sets up app-wide state when the process starts: onCreate initialises the SharedPreferencesUtil
 * singleton with the name "spName". Every other override only forwards to Application and adds
 * nothing.
 */
package com.rallerel.library;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.rallerel.library.cache.SharedPreferencesUtil;

public class ApplicationLib extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity of the process is created, so code in
        // activities can use the preferences singleton already set up here; this runs after
        // super.onCreate.
        SharedPreferencesUtil.getInstance().init("spName");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        // The trim level is passed through unchanged and nothing is released here, so memory
        // pressure is left to the framework and to registered callbacks.
        super.onTrimMemory(level);

    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        super.registerComponentCallbacks(callback);

    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);

    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);

    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.unregisterActivityLifecycleCallbacks(callback);

    }

    @Override
    public void registerOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.registerOnProvideAssistDataListener(callback);

    }

    @Override
    public void unregisterOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.unregisterOnProvideAssistDataListener(callback);

    }
}
