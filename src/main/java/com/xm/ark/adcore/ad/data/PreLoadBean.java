package com.xm.ark.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's preload config: how many positions load at once, and which positions to preload.
 */
public class PreLoadBean {

    public int adLoadQueueSize;
    public List<AdConfigBean> positionList = new ArrayList<>();

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return adPosId + "/" + vAdPosId;
        }
    }
}
