package com.xm.ark.adcore.ad.data;

/**
 * The server's config of one ad position.
 */
public class PositionConfigBean {

    /** Load the position again when its cache is empty. */
    public boolean cacheEmptyAutoPush;
    /** Bid against the cached ad when the cache is not empty. */
    public boolean cacheNotEmptyAutoBidding;
    /** The virtual position whose cache a vAdPos load fills. */
    public String vAdPosId;

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }
}
