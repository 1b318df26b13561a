/*
 * Keeps loaded ads until they are shown, in two stores shared by the whole process. The default
 * cache maps one loader to each cache key. The bidding cache is a list searched by product,
 * position and type. AdWorker fills the default cache from plain loads and the bidding cache from
 * loads given cache info. On show it takes from the default cache first and then from the bidding
 * cache. Every method of both stores is synchronized on its store object.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads waiting to be shown: the default cache by cache key, the bidding cache by position.
 */
public class AdCacheManager {

    private static final DefaultCache DEFAULT_CACHE = new DefaultCache();
    private static final BiddingCache BIDDING_CACHE = new BiddingCache();

    public static DefaultCache getDefaultCache() {
        return DEFAULT_CACHE;
    }

    public static BiddingCache getBiddingCache() {
        return BIDDING_CACHE;
    }

    public static class DefaultCache {
        private final Map<String, AdLoader> loaders = new HashMap<>();

        public synchronized boolean hasCache(String key) {
            return loaders.containsKey(key);
        }

        public synchronized AdLoader getCachedLoader(String key) {
            return loaders.get(key);
        }

        /**
         * A second put under the same key replaces the earlier loader, which then drops out of the
         * cache.
         */
        public synchronized void put(String key, AdLoader loader) {
            loaders.put(key, loader);
        }

        public synchronized AdLoader remove(String key) {
            return loaders.remove(key);
        }
    }

    public static class BiddingCache {
        private final List<AdLoader> loaders = new ArrayList<>();

        /**
         * Returns the first match in insertion order, so the earliest-added bidding loader for the
         * position is used first; returns null when none matches.
         */
        public synchronized AdLoader findLoader(String productId, String positionId, int positionType) {
            for (AdLoader loader : loaders) {
                if (TextUtils.equals(productId, loader.getProductId()) && TextUtils.equals(positionId, loader.getPositionId())
                        && positionType == loader.getPositionType()) {
                    return loader;
                }
            }
            return null;
        }

        public synchronized void add(AdLoader loader) {
            loaders.add(loader);
        }

        /**
         * Removes by equality. An absent loader, including the null AdWorker passes when nothing
         * matched, leaves the list unchanged.
         */
        public synchronized void remove(AdLoader loader) {
            loaders.remove(loader);
        }
    }
}
