// Stand-in for the SDK's position-config server and its cache: a position's config is read from the
// "positionConfigs" object of the file the preload config server reads (see PreLoadController).
package com.xm.ark.adcore.ad.loader.cache;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.ad.controller.PreLoadController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

public class PositionConfigCache {

    public static PositionConfigBean getPositionConfig(String positionId) {
        JSONObject config = PreLoadController.readConfig();
        JSONObject configs = config == null ? null : config.getJSONObject("positionConfigs");
        JSONObject position = configs == null ? null : configs.getJSONObject(positionId);
        return position == null ? null : position.toJavaObject(PositionConfigBean.class);
    }
}
