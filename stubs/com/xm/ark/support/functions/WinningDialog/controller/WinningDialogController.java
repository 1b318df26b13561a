// Stand-in for the SDK's double-reward server: it answers from what it is sent, on the main looper,
// with the event the reward dialog waits for. A reward record is doubled once; a third party's
// request is doubled when it is a JSON object, and any other closes the dialog.
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

public class WinningDialogController {
    private static volatile WinningDialogController ins;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> doubledRecords = new HashSet<>();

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

    /** Doubles the coins of one reward record: WheelEvent 12 (doubled), or 11 for no record or one doubled before. */
    public void requestWheelCoinDouble(int coinDetailId, int businessType, int coinDetailType) {
        boolean doubled = coinDetailId > 0 && doubledRecords.add(coinDetailId);
        handler.post(() -> EventBus.getDefault().post(new WheelEvent(doubled ? WheelEvent.DOUBLE_SUCCESS : WheelEvent.DOUBLE_FAIL)));
    }

    /** Sends a third party's double request: ThirdPartyDataEvent 1 (doubled) for a JSON object, else 2 (close). */
    public void thirdPartyDouble(String requestJson) {
        boolean isObject;
        try {
            isObject = JSON.parse(requestJson) instanceof JSONObject;
        } catch (RuntimeException e) {
            isObject = false;
        }
        int answer = isObject ? ThirdPartyDataEvent.DOUBLE_SUCCESS : ThirdPartyDataEvent.CLOSE;
        handler.post(() -> EventBus.getDefault().post(new ThirdPartyDataEvent(answer)));
    }
}
