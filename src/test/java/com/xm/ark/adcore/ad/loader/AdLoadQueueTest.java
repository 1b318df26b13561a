/*
 * Exercises the ad SDK's reload path under Robolectric: after a position's ad is shown,
 * AdLoadQueue and PreLoadManager decide whether to load that position again into the default
 * cache. Each test names the test config through PreLoadManagerTest.useConfig, restarts the queue,
 * clears the "on" position's cache and drains the main looper. It then loads, shows and drains
 * again so the queued work runs. Other tests cover waiting tasks running one at a time, one task
 * not being queued twice, and fillFromCache putting a loader into the bidding cache.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.core.AdSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoadQueueTest {

    /**
     * Built without running its lifecycle; it only serves as the target passed to show.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() {
        PreLoadManagerTest.useConfig("adsdk.json");
        // The queue is a singleton shared across tests, so each test restarts it with 2; tests
        // that need another size call start again.
        AdLoadQueue.getInstance().start(2);
        AdCacheManager.getDefaultCache().remove("on");
        // Runs whatever setup posted, so it does not get mixed into a test's own message counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdWorker worker(String positionId) {
        return new AdWorker(AdSdk.getApplication(), new SceneAdRequest(positionId));
    }

    /** Loads, shows, and lets the queue take the used position; says whether it was loaded again. */
    private boolean refilledAfterShow(String positionId, boolean preload) {
        AdWorker worker = worker(positionId);
        if (preload) {
            worker.preloadAd();
        } else {
            worker.load();
        }
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The used ad leaves the cache when shown, so a hit here means the queue loaded the
        // position again.
        return AdCacheManager.getDefaultCache().hasCache(positionId);
    }

    @Test
    public void usedPreloadedPositionLoadsAgain() {
        assertTrue(refilledAfterShow("on", true));
    }

    @Test
    public void positionConfigDecidesTheReload() {
        assertFalse(refilledAfterShow("off", true)); // auto-push off
        assertFalse(refilledAfterShow("on", false)); // preload off
        assertTrue(refilledAfterShow("none", false)); // no config
    }

    @Test
    public void sizeOneQueueLoadsItsWaitingTasksOneAtATime() {
        // With 0, the three used positions wait in the queue without loading.
        AdLoadQueue.getInstance().start(0);
        String[] used = {"s1", "s2", "s3"};
        for (String positionId : used) {
            AdWorker worker = worker(positionId);
            worker.load();
            shadowOf(Looper.getMainLooper()).idle();
            worker.show(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // With 1, each runQueued step runs exactly one message and fills the next position, in the
        // order the positions were shown.
        AdLoadQueue.getInstance().start(1);
        for (String positionId : used) {
            assertEquals(1, PreLoadManagerTest.runQueued());
            assertTrue(AdCacheManager.getDefaultCache().hasCache(positionId));
        }
    }

    @Test
    public void loadingPositionIsNotLoadedTwice() {
        // The same task is handed over twice while its first load is still pending, and only one
        // message is queued for it.
        PositionTask task = new PositionTask(worker("twice"), true);
        PreLoadManager.getInstance().loadAd(task);
        PreLoadManager.getInstance().loadAd(task);
        assertEquals(1, PreLoadManagerTest.runQueued());
    }

    @Test
    public void fillFromCacheBidsAgainstTheCachedAd() {
        AdWorker on = worker("on");
        PreLoadManager.getInstance().fillFromCache(on); // nothing cached
        AdWorker off = worker("off");
        off.load();
        shadowOf(Looper.getMainLooper()).idle();
        PreLoadManager.getInstance().fillFromCache(off); // config off
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdCacheManager.getBiddingCache().findLoader(off.getAdProductId(), "off", off.getAdPositionType()));
        assertNull(AdCacheManager.getBiddingCache().findLoader(on.getAdProductId(), "on", on.getAdPositionType()));

        // Once "on" has a loaded ad in the default cache, fillFromCache puts a loader for it into
        // the bidding cache.
        on.load();
        shadowOf(Looper.getMainLooper()).idle();
        PreLoadManager.getInstance().fillFromCache(on);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdCacheManager.getBiddingCache().findLoader(on.getAdProductId(), "on", on.getAdPositionType()));
    }
}
