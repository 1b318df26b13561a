/*
 * Takes an ad position through loading, caching and showing. Every load method goes through
 * request. request either answers at once from the default cache or starts an AdSource load, whose
 * loader goes to the default cache for plain loads or to the bidding cache for loads given cache
 * info. show takes a cached loader, displays it and queues a copy of this worker with no listener
 * in AdLoadQueue so the position is filled again; that copy's loads hold places in the queue.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoadQueue;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.PositionTask;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.bean.AdCacheInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * Loads an ad position's ad into the cache and shows it.
 */
public class AdWorker {

    public static final int POSITION_TYPE_VIDEO = 1;
    public static final int POSITION_TYPE_FLOW = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private AdEventListener listener;
    /**
     * Once a vAdPos method sets it, it stays set; it makes getCacheKey use the virtual position
     * id, and copyOf carries it over.
     */
    private boolean vAdPosMode;
    private boolean destroyed;
    // a load queue's task: its loads, and those of its copies, hold a place in the queue
    private boolean queueTask;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, AdEventListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public static AdWorker copyOf(AdWorker worker) {
        AdWorker copy = new AdWorker(worker.context, worker.request, worker.params, worker.listener);
        copy.vAdPosMode = worker.vAdPosMode;
        copy.queueTask = worker.queueTask;
        return copy;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isVAdPosMode() {
        return vAdPosMode;
    }

    public void load() {
        request(false, null);
    }

    public void preloadAd() {
        request(true, null);
    }

    public void preloadVAdPos() {
        vAdPosMode = true;
        request(true, null);
    }

    public void loadWithAutoPush() {
        request(true, null);
    }

    public void loadWithoutAutoPush() {
        request(false, null);
    }

    public void loadVAdPosWithAutoPush() {
        vAdPosMode = true;
        request(true, null);
    }

    public void loadVAdPosWithoutAutoPush() {
        vAdPosMode = true;
        request(false, null);
    }

    /** Loads a bidding ad for a position whose cache holds the ad the info tells of. */
    public void loadWithCacheInfo(AdCacheInfo cacheInfo) {
        request(true, cacheInfo);
    }

    /**
     * Example: with a loader cached under key "A" and no cache info, onAdLoaded is posted and no
     * load starts. With cache info the cache check is skipped, so a bidding load runs even though
     * the position is cached.
     */
    private void request(boolean autoPush, AdCacheInfo cacheInfo) {
        String key = getCacheKey();
        if (cacheInfo == null && AdCacheManager.getDefaultCache().hasCache(key)) {
            handler.post(this::notifyLoaded);
            return;
        }
        // Only queue-task loads without cache info hold a place. This loadStarted is matched by
        // loadEnded in onLoaded or onFailed, and the cached early return above takes no place.
        boolean holdsQueuePlace = queueTask && cacheInfo == null;
        if (holdsQueuePlace) {
            AdLoadQueue.getInstance().loadStarted();
        }
        AdSource source = new AdSource();
        source.load(getAdPositionId(), new AdSource.LoadCallback() {
            @Override
            public void onLoaded() {
                AdLoader loader = new AdLoader(source, getAdPositionId(), getAdProductId(), getAdPositionType(), autoPush);
                if (cacheInfo == null) {
                    AdCacheManager.getDefaultCache().put(key, loader);
                } else {
                    AdCacheManager.getBiddingCache().add(loader);
                }
                // The listener is told of the load before loadEnded lets the queue start the next
                // waiting task.
                notifyLoaded();
                if (holdsQueuePlace) {
                    AdLoadQueue.getInstance().loadEnded();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (!destroyed && listener != null) {
                    listener.onAdFailed(msg);
                }
                if (holdsQueuePlace) {
                    AdLoadQueue.getInstance().loadEnded();
                }
            }
        });
    }

    private void notifyLoaded() {
        if (!destroyed && listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Shows the cached ad; the position then goes into the load queue to be filled again. */
    public void show(Activity activity) {
        // Default cache first; removing the loader here means a second show finds nothing there
        // until a new load fills it.
        AdLoader loader = AdCacheManager.getDefaultCache().remove(getCacheKey());
        if (loader == null) {
            loader = AdCacheManager.getBiddingCache().findLoader(getAdProductId(), getAdPositionId(), getAdPositionType());
            AdCacheManager.getBiddingCache().remove(loader);
        }
        if (loader == null) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        loader.show(activity, params == null ? null : params.getBannerContainer(), listener);
        // The refill copy has no listener, so its load does not call back into this caller.
        // queueTask makes its loads hold a queue place. AdLoadQueue drops the copy when a task
        // with the same cache key is already waiting.
        AdWorker task = copyOf(this);
        task.listener = null;
        task.queueTask = true;
        AdLoadQueue.getInstance().add(new PositionTask(task, loader.isAutoPush()));
    }

    /**
     * After destroy, loads already started still fill the caches and release queue places; only
     * the listener calls stop.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public String getAdPositionId() {
        return request.getAdPositionId();
    }

    public String getAdProductId() {
        return context.getPackageName();
    }

    public int getAdPositionType() {
        // Flow when a banner container is set, video otherwise; the bidding cache matches on this
        // type.
        return params != null && params.getBannerContainer() != null ? POSITION_TYPE_FLOW : POSITION_TYPE_VIDEO;
    }

    /** A vAdPos load fills its virtual position's cache. */
    public String getCacheKey() {
        // Example: in vAdPos mode, for position "101" whose config has vAdPosId "v1", the key is
        // "v1". With no config, with an empty vAdPosId, or outside vAdPos mode, the key is "101".
        PositionConfigBean config = vAdPosMode ? PositionConfigCache.getPositionConfig(getAdPositionId()) : null;
        return config != null && !TextUtils.isEmpty(config.vAdPosId) ? config.vAdPosId : getAdPositionId();
    }
}
