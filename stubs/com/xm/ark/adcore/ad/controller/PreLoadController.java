// Stand-in for the SDK's config server: the preload and position configs are read from the JSON file
// that the system property "adsdk.config" names, and the answer comes on the main looper.
// {"adLoadQueueSize":2,"positionList":[{"adPosId":"a","vAdPosId":"v"}],
//  "positionConfigs":{"a":{"cacheEmptyAutoPush":true,"cacheNotEmptyAutoBidding":true,"vAdPosId":"v"}}}
package com.xm.ark.adcore.ad.controller;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.base.net.ICommonRequestListener;

import java.nio.file.Files;
import java.nio.file.Paths;

public class PreLoadController {

    public static final String CONFIG_PROPERTY = "adsdk.config";

    private static final PreLoadController INSTANCE = new PreLoadController();

    public static PreLoadController getInstance(Application application) {
        return INSTANCE;
    }

    /** The server's whole answer, or null when there is none. */
    public static JSONObject readConfig() {
        String path = System.getProperty(CONFIG_PROPERTY);
        try {
            return path == null ? null : JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public void requestPreLoadConfig(ICommonRequestListener<PreLoadBean> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject config = readConfig();
            if (config == null) {
                listener.onFail("no preload config");
            } else {
                listener.onSuccess(config.toJavaObject(PreLoadBean.class));
            }
        });
    }
}
