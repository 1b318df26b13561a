// Stand-in for the SDK's statistics upload (a server): each event is written to the log instead of sent.
package com.xm.ark.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Statistics {
    private static final String TAG = "Statistics";
    private static volatile Statistics ins;

    private Statistics() {
    }

    public static Statistics getIns(Context context) {
        if (ins == null) {
            synchronized (Statistics.class) {
                if (ins == null) {
                    ins = new Statistics();
                }
            }
        }
        return ins;
    }

    public void doStatistics(String eventName, Map<String, String> data) {
        Log.i(TAG, "event " + eventName + " " + data);
    }

    public void doWindowStatistics(String windowName) {
        Log.i(TAG, "window " + windowName);
    }

    public void doClickStatistics(String fromTitle, String clickContent, String position) {
        Log.i(TAG, "click " + fromTitle + " " + clickContent + " " + position);
    }
}
