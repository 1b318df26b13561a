package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;

import java.util.LinkedList;

/**
 * Positions whose cached ad was used; once started with a size, that many of them load at a time, and
 * when a load ends the next waiting position starts: an empty cache loads anew, a filled one bids
 * against its cached ad. A task that starts no load holds no place.
 */
public class AdLoadQueue {

    private static final AdLoadQueue INSTANCE = new AdLoadQueue();
    private final LinkedList<PositionTask> tasks = new LinkedList<>();
    private int size;
    private int loading;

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

    /** A task's load started: it holds one of the places until it ends. */
    public void loadStarted() {
        synchronized (tasks) {
            loading++;
        }
    }

    /** A task's load ended, loaded or failed: its place goes to the next waiting task. */
    public void loadEnded() {
        synchronized (tasks) {
            loading--;
        }
        next();
    }

    private void next() {
        while (true) {
            PositionTask task;
            synchronized (tasks) {
                if (loading >= size) {
                    return;
                }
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
