/*
 * Holds one ad source that finished loading, together with the position id, product id, position
 * type and auto-push flag it was loaded with. AdWorker creates it in its load callback and puts it
 * in the default or bidding cache, and show passes the call on to the source.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.ext.IAdListenerExt;

/**
 * One loaded ad of an ad source, kept in the caches until it is shown.
 */
public class AdLoader {

    private final AdSource source;
    private final String positionId;
    private final String productId;
    private final int positionType;
    private final boolean autoPush;
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    /**
     * Set when the loader is created, which AdWorker does in the source's onLoaded callback, so it
     * records when the ad entered a cache.
     */
    private final long cacheTime = System.currentTimeMillis();
    private double ecpm;

    /**
     * AdWorker passes autoPush as true for preloads, the auto-push loads and bidding loads, and as
     * false for load() and the without-auto-push loads.
     */
    public AdLoader(AdSource source, String positionId, String productId, int positionType, boolean autoPush) {
        this.source = source;
        this.positionId = positionId;
        this.productId = productId;
        this.positionType = positionType;
        this.autoPush = autoPush;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getProductId() {
        return productId;
    }

    public int getPositionType() {
        return positionType;
    }

    /** Whether the position is loaded again once this ad is used. */
    public boolean isAutoPush() {
        return autoPush;
    }

    public double getEcpm() {
        return ecpm;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * AdWorker passes its params' banner container here, or null when it has no params.
     */
    public void show(Activity activity, ViewGroup container, IAdListenerExt listener) {
        source.show(activity, container, listener);
    }

    public static class StatisticsAdBean {
        private int priority;

        public int getPriority() {
            return priority;
        }
    }
}
