/*
 * Stores int values in one SharedPreferences file, reached through the app-wide context held by
 * AppContext. getCount and incrementCount work on one fixed counter key, while getInt2 and putInt2
 * read and write any key the caller passes.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.step_xmiles.AppLog;

public class CountPrefs {
    public static final String PREFS_NAME = AppLog.text("");
    private static final String key1 = AppLog.text("");
    private static final String key2 = AppLog.text("");
    private static final String key3 = AppLog.text("");
    private static final String key4 = AppLog.text("");
    private static final String key5 = AppLog.text("");
    private static final String COUNT_KEY = AppLog.text("");
    private static final String key6 = AppLog.text("");
    private static final String key7 = AppLog.text("");
    private static final String key8 = AppLog.text("");
    private static final String key9 = AppLog.text("");
    private static final String key10 = AppLog.text("");
    private static final String key11 = AppLog.text("");
    private static final String key12 = AppLog.text("");
    private static final String key13 = AppLog.text("");
    private static final String key14 = AppLog.text("");
    private static final String key15 = AppLog.text("");
    private static final String key16 = AppLog.text("");
    private static final String key17 = AppLog.text("");

    public static int getInt2(String key_num, int defaultValue) {
        return getPrefs().getInt(key_num, defaultValue);
    }

    public static void putInt2(String key_num, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getInt2 right after in the same process already sees the new value.
        getPrefs().edit().putInt(key_num, value).apply();
    }

    public static int getCount() {
        // A counter never written reads as 0.
        return getInt2(COUNT_KEY, 0);
    }

    private static SharedPreferences getPrefs() {
        // The file is fetched again on every call. MODE_MULTI_PROCESS lets this lookup reload the
        // file when another process has changed it.
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Stores the value read plus one, so the first call on a fresh file stores 1. The read and the
     * write are two separate steps.
     */
    public static void incrementCount() {
        int count = getCount();
        putInt2(COUNT_KEY, ++count);
    }
}
