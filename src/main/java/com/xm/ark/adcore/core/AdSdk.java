package com.xm.ark.adcore.core;

import android.app.Application;
import android.util.Log;

import com.xm.ark.adcore.ad.loader.PreLoadManager;

/**
 * The ad SDK's entry: set going by the app's Application, it starts preloading the configured positions.
 */
public class AdSdk {

    private static final String TAG = "AdSdk";
    private static Application application;

    public static void init(Application app) {
        application = app;
        PreLoadManager.getInstance().preLoad();
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    /** The SDK's common query parameters for its web pages. */
    public static String getUrlParam() {
        return "package=" + application.getPackageName();
    }

    /** Statistics upload goes to the log here. */
    public static void recordEvent(String eventName, String properties) {
        Log.i(TAG, eventName + " " + properties);
    }
}
