package com.test.rommatch.util;

import android.content.Context;

/**
 * Holds the application context, which the Application hands over at start.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The key that picks this app's guide resources: its package name.
     */
    public String getAppKey() {
        return context.getPackageName();
    }
}
