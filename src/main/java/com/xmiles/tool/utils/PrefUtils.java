/*
 * Stores a boolean under a key in utilcode's default SharedPreferences.
 */
package com.xmiles.tool.utils;

import com.blankj.utilcode.util.SPUtils;

public class PrefUtils {
    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }
}
