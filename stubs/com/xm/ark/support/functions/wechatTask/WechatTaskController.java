// Stand-in for the SDK's WeChat task server: the task of the asked type is written to the log instead of fetched and run.
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.util.Log;

public class WechatTaskController {
    private static volatile WechatTaskController ins;

    private WechatTaskController() {
    }

    public static WechatTaskController getIns(Context context) {
        if (ins == null) {
            synchronized (WechatTaskController.class) {
                if (ins == null) {
                    ins = new WechatTaskController();
                }
            }
        }
        return ins;
    }

    public void getAndExecWxTask(String taskType) {
        Log.i("WechatTask", "exec task " + taskType);
    }
}
