package com.test.rommatch.util;

import android.os.Build;
import android.provider.Settings;

/**
 * Tells the ROM family from the device's Build values, and whether accessibility is switched on.
 */
public class RomUtils {
    public static boolean isTypeOne() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isTypeTwo() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasAccessibility() {
        return Settings.Secure.getInt(AppContext.getInstance().getContext().getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }
}
