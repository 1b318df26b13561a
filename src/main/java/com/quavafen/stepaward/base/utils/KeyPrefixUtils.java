package com.quavafen.stepaward.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KeyPrefixUtils {
    /**
     * Today's date, so that keys built on it hold a value for one day.
     */
    public static String currentPrefix() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
