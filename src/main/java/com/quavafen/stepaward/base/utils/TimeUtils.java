package com.quavafen.stepaward.base.utils;

import java.util.Calendar;

public class TimeUtils {
    /**
     * The time in milliseconds at the start of the given hour of today, local time.
     */
    public static long hourMillisOfToday(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
