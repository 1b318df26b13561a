/*
 * Records an AdWorker's listener callbacks as one space-separated string and compares the whole
 * sequence. A loaded worker's show must run through showed, reward and closed, and an empty
 * position id must fail the load and then the show.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /**
     * Each callback appends its word and a space in arrival order, so the assertions check order
     * as well as presence.
     */
    private final StringBuilder events = new StringBuilder();
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            events.append("loaded ");
        }

        @Override
        public void onAdFailed(String msg) {
            events.append("failed ");
        }

        @Override
        public void onAdShowed() {
            events.append("showed ");
        }

        @Override
        public void onAdShowFailed() {
            events.append("showFailed ");
        }

        @Override
        public void onRewardFinish() {
            events.append("reward ");
        }

        @Override
        public void onAdClosed() {
            events.append("closed ");
        }
    };

    @Test
    public void loadsThenShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("worker-1"), null, listener);
        worker.load();
        // The load completes only when the main looper is drained, so the drain must come before
        // show.
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded showed reward closed ", events.toString());
    }

    @Test
    public void emptyPositionIdFailsAndHasNothingToShow() {
        AdWorker worker = new AdWorker(AdSdk.getApplication(), new SceneAdRequest(""), new AdWorkerParams(), listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        // show gets a null activity after the failed load; the expected result is just
        // onAdShowFailed, with no exception.
        worker.show(null);
        assertEquals("failed showFailed ", events.toString());
    }
}
