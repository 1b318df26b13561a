package com.quavafen.stepaward.base.utils;

import android.util.Log;

/**
 * Reports a user event (category, action, source, target, extra) to the log.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void report(String category, String action, String source, String target, String extra) {
        Log.i(TAG, category + "|" + action + "|" + source + "|" + target + "|" + extra);
    }
}
