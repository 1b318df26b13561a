package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.AdWorker;

/**
 * A position whose cached ad was used, waiting in the load queue to be filled again.
 */
public class PositionTask {

    public final String adPosId;
    public final String loadKey;
    private final AdWorker adWorker;
    private final boolean preloadEnabled;

    public PositionTask(AdWorker adWorker, boolean preloadEnabled) {
        this.adWorker = adWorker;
        this.preloadEnabled = preloadEnabled;
        adPosId = adWorker.getAdPositionId();
        loadKey = adWorker.getCacheKey();
    }

    public String getAdPositionId() {
        return adPosId;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }
}
