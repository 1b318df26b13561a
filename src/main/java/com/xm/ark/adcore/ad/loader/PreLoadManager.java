/*
 * Preloads ads from a server-supplied plan held by a lazily created singleton. PreLoadController
 * fetches the plan; handlePreLoadBean then starts up to queueSize AdWorker preloads, and each
 * load's callback pulls the next entry from the same position list. Once autoPush is set and
 * pendingConfigs is empty, the plan is done and AdLoadQueue is started once. A read-write lock
 * guards loadingKeys, which is shared with loadFromPosition so that both paths skip a key already
 * in flight. fillFromCache builds a load from an ad that is already cached.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.PreLoadController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.core.AdSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdCacheInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xmiles.step_xmiles.AppLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PreLoadManager {

    private static final String TAG = AppLog.decode("");
    // 正在请求中的广告位集合
    private final Set<String> loadingKeys = new HashSet<>();
    /**
     * Configs whose preload has started but whose callback has not yet fired. A copy-on-write list
     * lets callbacks add and remove entries while toString iterates over it for messages.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();
    /**
     * Guards loadingKeys, which is a plain HashSet. Adds and removes take the write lock;
     * isLoading takes the read lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * The JVM creates the instance once, thread-safely, when getInstance first touches this holder
     * class.
     */
    private static class SingletonHolder {
        private static final PreLoadManager instance = new PreLoadManager();
    }

    /**
     * Each add is matched by unmarkLoading in a load's failure or success callback. Without that,
     * the key would block later loads for good.
     */
    private void markLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void unmarkLoading(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public static PreLoadManager getInstance() {
        return PreLoadManager.SingletonHolder.instance;
    }

    /**
     * Set only by startPreload, so AdLoadQueue.start runs at most once per instance.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Lets only one plan request run at a time. It is cleared when the request fails.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Defaults to 3 and is replaced by the plan's adLoadQueueSize. It is also the size passed to
     * AdLoadQueue.start.
     */
    private int queueSize = 3;


    /********************************* 1. 启动广告预加载请求 *********************************/

    /**
     * 发起预加载请求
     */
    public void requestPreLoad(boolean autoPush) {
        // Only the caller that flips false to true sends a request. A concurrent caller takes the
        // else branch and sends nothing.
        if (requesting.compareAndSet(false, true)) {
            PreLoadController.getInstance(AdSdk.getApplication())
                    .requestPreLoadConfig(new ICommonRequestListener<PreLoadBean>() {

                        @Override
                        public void onFail(String errorMsg) {
                            requesting.set(false);
                        }

                        @Override
                        public void onSuccess(PreLoadBean result) {
                            handlePreLoadBean(result, autoPush);
                        }
                    });

        } else {
            AppLog.decode("");
        }
    }

    /**
     * 发起预加载请求
     */
    public void preLoad() {
        // autoPush is true, so finishing the plan can start the load queue.
        requestPreLoad(true);
    }

    /**
     * 是否正在预加载
     */
    public boolean isPreloading() {
        return running.get();
    }

    /********************************* 2. 处理预加载请求 *********************************/

    private void handlePreLoadBean(PreLoadBean preLoadBean, boolean autoPush) {
        // Returns before reading the plan, leaving queueSize and the list unchanged.
        if (!AdSdk.isInitialized()) {
            String message = AppLog.decode("") + PreLoadManager.class.getCanonicalName() + AppLog.decode("");
            return;
        }

        // 拿到广告预加载展示数量
        int loadCount = preLoadBean.adLoadQueueSize;
        queueSize = loadCount;
        String queueSizeMessage = AppLog.decode("") + queueSize;

        // 拿到广告数据
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        String positionMessage = AppLog.decode("") + positionList.toString();
        if (positionList.isEmpty()) {
            AppLog.decode("");
            checkPreload(autoPush);
            return;
        }

        // With queueSize 3, a list of 2 gives 2 starts, while a list of 5 gives 3 starts and
        // leaves 2 for the callbacks.
        if (positionList.size() < queueSize) {
            loadCount = positionList.size();
        }

        // Each pass handles the head entry, and loadConfig removes it whether it is skipped or
        // started. Skips recurse through loadFirst and may drain several entries, which is why the
        // list is checked again inside the loop.
        for (int index = 0; index < loadCount; index++) {
            if (positionList.isEmpty()) {
                return;
            }

            PreLoadBean.AdConfigBean config = positionList.get(0);
            loadConfig(positionList, config, autoPush);
        }
    }

    /** 开始预加载 */
    private void startPreload() {
        // compareAndSet keeps a second caller from starting the queue again.
        if (running.compareAndSet(false, true)) {
            AppLog.decode("");
            AdLoadQueue.getInstance().start(queueSize);
        }
    }

    private void checkPreload(boolean autoPush) {
        // For example, with two loads pending, the first callback leaves one pending and does
        // nothing here. The second leaves none, so the queue starts. Without autoPush the queue
        // never starts from here.
        if (autoPush && pendingConfigs.isEmpty()) {
            startPreload();
        } else {
            if (!autoPush) {
                AppLog.decode("");
            } else {
                AppLog.decode("");
            }
        }
    }

    /**
     * Continues the chain. An empty list ends it by checking whether the queue may start.
     */
    private void loadFirst(List<PreLoadBean.AdConfigBean> positionList, boolean autoPush) {
        if (positionList.isEmpty()) {
            checkPreload(autoPush);
            return;
        }

        PreLoadBean.AdConfigBean config = positionList.get(0);

        loadConfig(positionList, config, autoPush);
    }

    private boolean isLoading(String key) {
        try {
            lock.readLock().lock();
            return loadingKeys.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void loadConfig(List<PreLoadBean.AdConfigBean> positionList, PreLoadBean.AdConfigBean config, boolean autoPush) {
        String adPosId = config.adPosId;
        String vAdPosId = config.vAdPosId;

        // A non-empty vAdPosId wins: adPosId "A" with vAdPosId "B" gives key "B". The same key is
        // used for the cache check, the in-flight check and marking.
        String loadKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;

        // 判断是否存在缓存广告
        if (AdCacheManager.getDefaultCache().hasCache(loadKey)) {
            String message = AppLog.decode("") + adPosId + AppLog.decode("") + vAdPosId;
            positionList.remove(config);
            loadFirst(positionList, autoPush);
            return;
        }

        // 判断是否在请求中
        if (isLoading(loadKey)) {
            String message = AppLog.decode("") + adPosId + AppLog.decode("") + vAdPosId;
            positionList.remove(config);
            loadFirst(positionList, autoPush);
            return;
        }

        // Marked before the worker is built, so a concurrent call for the same key sees it as in
        // flight and skips it.
        markLoading(loadKey);
        // 创建adworker
        SceneAdRequest request = new SceneAdRequest(adPosId);
        AdWorker adWorker = new AdWorker(AdSdk.getApplication(),
                request,
                new AdWorkerParams(),
                new AdEventListener() {
                    @Override
                    public void onAdFailed(String errorMsg) {
                        super.onAdFailed(errorMsg);
                        // Steps run in order: free the key, drop this config from pending, start
                        // the next entry, then check the queue. Because loadFirst runs first, any
                        // load it starts keeps pendingConfigs non-empty, so checkPreload does not
                        // start the queue too early.
                        unmarkLoading(loadKey);
                        pendingConfigs.remove(config);
                        AppLog.decode("");
                        String failedMessage = AppLog.decode("") + adPosId + AppLog.decode("") + vAdPosId;
                        AppLog.decode("");
                        String pendingMessage = AppLog.decode("") + pendingConfigs.size() + AppLog.decode("") + pendingConfigs.toString();

                        loadFirst(positionList, autoPush);

                        checkPreload(autoPush);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        unmarkLoading(loadKey);
                        pendingConfigs.remove(config);
                        AppLog.decode("");
                        String loadedMessage = AppLog.decode("") + adPosId + AppLog.decode("") + vAdPosId;
                        AppLog.decode("");
                        String pendingMessage = AppLog.decode("") + pendingConfigs.size() + AppLog.decode("") + pendingConfigs.toString();

                        loadFirst(positionList, autoPush);

                        checkPreload(autoPush);
                    }
                });
        // A virtual position id selects the virtual-position preload; otherwise the plain position
        // is preloaded.
        if (!TextUtils.isEmpty(vAdPosId)) {
            adWorker.preloadVAdPos();
        } else {
            adWorker.preloadAd();
        }

        // Moves the config from the plan list to pendingConfigs. From here only its callback
        // removes it.
        positionList.remove(config);
        pendingConfigs.add(config);

        String addedMessage = AppLog.decode("") + adPosId + AppLog.decode("") + vAdPosId;
        String pendingMessage = AppLog.decode("") + pendingConfigs.size() + AppLog.decode("") + pendingConfigs.toString();
    }

    /**
     * With autoPush, a position whose config exists must allow isCacheEmptyAutoPush and have
     * preload enabled. A missing config does not block the load, and without autoPush no checks
     * are made. In every case a key already in flight is skipped, and a copy of the position's
     * worker performs the load.
     */
    void loadFromPosition(PositionTask position, boolean autoPush) {
        if (position == null) {
            AppLog.decode("");
            return;
        }
        String sdkPosId = position.getAdPositionId();
        String loadKey = position.loadKey;

        if (autoPush) {
            String message = AppLog.decode("") + loadKey;
            String detail = position.adPosId + AppLog.decode("");

            // 不允许预加载，就不加载此广告
            PositionConfigBean configBean = PositionConfigCache.getPositionConfig(sdkPosId);
            // A null config falls to the else branch and the load still goes ahead.
            if (configBean != null) {
                if (!configBean.isCacheEmptyAutoPush()) {
                    String skipMessage = AppLog.decode("") + loadKey;
                    String skipDetail = position.adPosId + AppLog.decode("");
                    return;
                }

                // 预缓存开关关闭时不预请求
                String pushMessage = AppLog.decode("") + loadKey;
                String pushDetail = position.adPosId + AppLog.decode("");
                if (!position.isPreloadEnabled()) {
                    String disabledMessage = AppLog.decode("") + loadKey;
                    String disabledDetail = position.adPosId + AppLog.decode("");
                    return;
                }
            } else {
                String noConfigMessage = AppLog.decode("") + loadKey;
                String noConfigDetail = position.adPosId + AppLog.decode("");
            }
        } else {
            String message = AppLog.decode("") + loadKey;
            String detail = position.adPosId + AppLog.decode("");
        }

        if (isLoading(loadKey)) {
            String message = AppLog.decode("") + loadKey;
            String detail = position.adPosId + AppLog.decode("");
            return;
        }
        markLoading(loadKey);
        String message = AppLog.decode("") + loadKey;
        String detail = position.adPosId + AppLog.decode("");

        AdWorker builder = position.getAdWorker();
        // The listener is set on the copy, so the position's own worker keeps its listener. The
        // copy's callbacks only free the key.
        AdWorker loader = AdWorker.copyOf(builder);
        loader.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                unmarkLoading(loadKey);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                unmarkLoading(loadKey);
            }
        });
        // Exactly one of four loads runs, chosen by the builder's virtual-position mode and by
        // autoPush.
        if (builder.isVAdPosMode()) {
            if (autoPush) {
                loader.loadVAdPosWithAutoPush();
            } else {
                loader.loadVAdPosWithoutAutoPush();
            }
        } else {
            if (autoPush) {
                loader.loadWithAutoPush();
            } else {
                loader.loadWithoutAutoPush();
            }
        }
    }

    /**
     * 填充缓存
     */
    void fillFromCache(AdWorker builder) {
        // Acts only if the position's config exists and allows isCacheNotEmptyAutoBidding. It
        // looks first in the bidding cache by product, position id and type, then in the default
        // cache by the builder's cache key, and returns if neither holds a loader.
        if (builder == null) {
            return;
        }
        String sdkPosId = builder.getAdPositionId();

        PositionConfigBean configBean = PositionConfigCache.getPositionConfig(sdkPosId);
        if (configBean == null || !configBean.isCacheNotEmptyAutoBidding()) {
            //配置关闭，则不填充缓存
            return;
        }

        AdLoader adLoader = AdCacheManager.getBiddingCache().findLoader(builder.getAdProductId(), builder.getAdPositionId(),
                builder.getAdPositionType());
        if (adLoader != null) {
            AppLog.decode("");
        } else {
            AppLog.decode("");
            adLoader = AdCacheManager.getDefaultCache().getCachedLoader(builder.getCacheKey());
            if (adLoader == null) {
                AppLog.decode("");
                return;
            }
            AppLog.decode("");
        }
        String positionMessage = AppLog.decode("") + sdkPosId;
        String loaderMessage = AppLog.decode("") + adLoader.getSource().getSourceType()
                + AppLog.decode("") + adLoader.getPositionId() + AppLog.decode("")
                + adLoader.getEcpm();
        AdWorker loader = AdWorker.copyOf(builder);
        // Carries the cached loader's position id, source type, eCPM, priority and cache time into
        // the copied worker's load.
        AdCacheInfo cacheInfo = new AdCacheInfo();
        cacheInfo.setPositionId(adLoader.getPositionId());
        cacheInfo.setSourceType(adLoader.getSource().getSourceType());
        cacheInfo.setEcpm(adLoader.getEcpm());
        cacheInfo.setPriority(adLoader.getStatisticsAdBean().getPriority());
        cacheInfo.setCacheTime(adLoader.getCacheTime());
        loader.loadWithCacheInfo(cacheInfo);
    }

    /**
     * Task-driven entry point; always uses autoPush, so the position's auto-push checks apply.
     */
    void loadAd(PositionTask task) {
        loadFromPosition(task, true);
    }

}
