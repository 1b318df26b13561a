package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;

import java.util.LinkedList;

/**
 * Positions whose cached ad was used; once started with a size, that many of them load at a time:
 * an empty cache loads anew, a filled one bids against its cached ad.
 */
public class AdLoadQueue {

    private static final AdLoadQueue INSTANCE = new AdLoadQueue();
    private final LinkedList<PositionTask> tasks = new LinkedList<>();
    private int size;

    public static AdLoadQueue getInstance() {
        return INSTANCE;
    }

    public void start(int size) {
        this.size = size;
        next();
    }

    public void add(PositionTask task) {
        synchronized (tasks) {
            for (PositionTask queued : tasks) {
                if (TextUtils.equals(queued.loadKey, task.loadKey)) {
                    return;
                }
            }
            tasks.add(task);
        }
        next();
    }

    private void next() {
        for (int i = 0; i < size; i++) {
            PositionTask task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) {
                return;
            }
            if (AdCacheManager.getDefaultCache().hasCache(task.loadKey)) {
                PreLoadManager.getInstance().fillFromCache(task.getAdWorker());
            } else {
                PreLoadManager.getInstance().loadAd(task);
            }
        }
    }
}
