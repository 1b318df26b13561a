package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.core.AdSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreLoadManagerTest {

    static void useConfig(String name) {
        System.setProperty("adsdk.config", new java.io.File("src/test/resources", name).getPath());
    }

    /** Runs the main looper's messages that are queued now; returns how many there were. */
    static int runQueued() {
        boolean[] reached = {false};
        new Handler(Looper.getMainLooper()).post(() -> reached[0] = true);
        int count = 0;
        for (; !reached[0]; count++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return count - 1;
    }

    // A successful request is never repeated in a process; the app's start asks first, before a config is named.
    @Test
    public void preloadsEachPositionOnceThenStartsTheQueue() {
        AdCacheManager.getDefaultCache().remove("p0");
        new AdWorker(AdSdk.getApplication(), new SceneAdRequest("p0")).load();
        shadowOf(Looper.getMainLooper()).idle();
        PreLoadManager manager = PreLoadManager.getInstance();

        useConfig("missing.json");
        manager.preLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isPreloading());

        useConfig("adsdk.json");
        manager.preLoad();
        manager.requestPreLoad(true);
        assertEquals(1, runQueued()); // the second request is ignored
        assertEquals(2, runQueued()); // p1 and p3 load; p0 is cached, the second p1 loading
        assertFalse(manager.isPreloading());
        assertEquals(1, runQueued()); // then p2 on its virtual position v2
        assertTrue(AdCacheManager.getDefaultCache().hasCache("p1"));
        assertTrue(AdCacheManager.getDefaultCache().hasCache("p3"));
        assertTrue(AdCacheManager.getDefaultCache().hasCache("v2"));
        assertTrue(manager.isPreloading());
    }
}
