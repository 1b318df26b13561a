/*
 * Carries one integer code that is fixed when the event is built and read back by getWhat,
 * normally DOUBLE_FAIL or DOUBLE_SUCCESS.
 */
package com.xm.ark.base.common.events;

/**
 * Answer of a wheel-coin double request.
 */
public class WheelEvent {
    public static final int DOUBLE_FAIL = 11;
    public static final int DOUBLE_SUCCESS = 12;

    private final int what;

    public WheelEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
