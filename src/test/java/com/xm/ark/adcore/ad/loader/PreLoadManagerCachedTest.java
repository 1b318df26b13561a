package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.adcore.core.AdSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A class of its own: a successful config request is never repeated in a process.
@RunWith(RobolectricTestRunner.class)
public class PreLoadManagerCachedTest {

    @Test
    public void queueStartsWhenEveryPositionIsCached() {
        shadowOf(Looper.getMainLooper()).idle(); // the app's start asks before a config is named
        PreLoadManagerTest.useConfig("adsdk.json");
        for (String positionId : new String[] {"p0", "p1", "p3"}) {
            new AdWorker(AdSdk.getApplication(), new SceneAdRequest(positionId)).load();
        }
        new AdWorker(AdSdk.getApplication(), new SceneAdRequest("p2")).preloadVAdPos();
        shadowOf(Looper.getMainLooper()).idle();

        PreLoadManager.getInstance().preLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreLoadManager.getInstance().isPreloading());
    }
}
