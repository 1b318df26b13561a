// Stand-in for the SDK's double-reward server: each request succeeds, and the answer comes back
// on the main looper as the event the reward dialog waits for.
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;

import org.greenrobot.eventbus.EventBus;

public class WinningDialogController {
    private static volatile WinningDialogController ins;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WinningDialogController() {
    }

    public static WinningDialogController getIns(Context context) {
        if (ins == null) {
            synchronized (WinningDialogController.class) {
                if (ins == null) {
                    ins = new WinningDialogController();
                }
            }
        }
        return ins;
    }

    /** Doubles the coins of one reward record; answers WheelEvent 12 (doubled). */
    public void requestWheelCoinDouble(int coinDetailId, int businessType, int coinDetailType) {
        handler.post(() -> EventBus.getDefault().post(new WheelEvent(WheelEvent.DOUBLE_SUCCESS)));
    }

    /** Sends a third party's double request; answers ThirdPartyDataEvent 1 (doubled). */
    public void thirdPartyDouble(String requestJson) {
        handler.post(() -> EventBus.getDefault().post(new ThirdPartyDataEvent(ThirdPartyDataEvent.DOUBLE_SUCCESS)));
    }
}
