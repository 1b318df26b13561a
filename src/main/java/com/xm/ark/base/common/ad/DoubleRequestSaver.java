package com.xm.ark.base.common.ad;

/**
 * Holds the double request that the next reward dialog uses instead of the SDK's own.
 */
public class DoubleRequestSaver {
    private static IGeneralDialogDoubleRequest request;

    public static void save(IGeneralDialogDoubleRequest doubleRequest) {
        request = doubleRequest;
    }

    public static IGeneralDialogDoubleRequest peek() {
        return request;
    }
}
