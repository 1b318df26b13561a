package com.xm.ark.base.common.events;

/**
 * Answer of a third party's double request.
 */
public class ThirdPartyDataEvent {
    public static final int DOUBLE_SUCCESS = 1;
    public static final int CLOSE = 2;

    private final int what;

    public ThirdPartyDataEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
