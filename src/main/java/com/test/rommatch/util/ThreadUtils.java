package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /**
     * Runs the task now when on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
