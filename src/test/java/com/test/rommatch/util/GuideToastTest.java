/*
 * Drives the static GuideToast helper on Robolectric's main looper and checks what reaches the
 * toast queue. It covers the repeating toast's timing and count, the suppression that hideGuide
 * sets and scheduling clears, the sync guide's first-run and disable flags, the five-second
 * throttle on guide messages and the full-screen guide layout. All of GuideToast's state is
 * static, so setUp resets it and zeroes its last-show time by reflection before each test. Each
 * test then moves the fake clock with idle to reach its delays.
 */
package com.test.rommatch.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.test.rommatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

// Instrumented so that GuideToast's System.currentTimeMillis follows the looper's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.test.rommatch")
public class GuideToastTest {

    @Before
    public void setUp() throws Exception {
        // GuideToast's state is static: drop what earlier tests left behind
        GuideToast.hideGuide();
        GuideToast.resetState();
        // lastShowTime is private, so it is zeroed through reflection; it is a static field, hence
        // the null receiver passed to setLong.
        Field last = GuideToast.class.getDeclaredField("lastShowTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        idle(5000); // the fake clock starts near 0; a device's is long past the 5 s throttle
    }

    /**
     * Advances the main looper's fake clock by ms and runs every message that falls due on the
     * way, so posted delays fire without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clears `suppressed` (only scheduling does) and drops the schedule itself.
    private static void unsuppress() {
        GuideToast.showRepeatingToast("");
        // Resetting the main looper's queue drops the pending repeats, so the test starts with
        // shown-toast counts at 0.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    private static View guideView(int id) {
        // Reads a view inside the custom view of the most recent toast, so at least one toast must
        // have been shown before this is called.
        return ShadowToast.getLatestToast().getView().findViewById(id);
    }

    private static String guideMessage() {
        return ((TextView) guideView(R.id.tv_guide_message)).getText().toString();
    }

    @Test
    public void showToastFailsOnTheHiddenServiceName() {
        unsuppress();
        // getSystemService("") is null, and used before the toast shows
        assertThrows(NullPointerException.class, () -> GuideToast.showToast("hi"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void repeatingToastEveryFiveSecondsUntilSixty() {
        GuideToast.showRepeatingToast("msg");
        // The first toast is due 1600 ms after scheduling: at 1599 ms there is none, and one more
        // millisecond brings it.
        idle(1599);
        assertEquals(0, ShadowToast.shownToastCount());
        idle(1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("msg", guideMessage());
        assertEquals(View.GONE, guideView(R.id.guide_detail).getVisibility());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        // Repeats come 5000 ms apart, so the second toast is due at 6600 ms; at 6650 ms the count
        // is two.
        idle(5050);
        assertEquals(2, ShadowToast.shownToastCount());
        // The clock ends at 66650 ms. Toasts at 1600, 6600, …, 56600 make twelve, and the one due
        // at 61600 would fall past sixty seconds from scheduling, so it must not show.
        idle(60000);
        assertEquals(12, ShadowToast.shownToastCount());
    }

    @Test
    public void hideGuideSuppressesTheRest() {
        GuideToast.showRepeatingToast("msg");
        idle(1600);
        // hideGuide is called after the first toast; the rest of the schedule and the three show
        // calls below must all stay silent over the next 20 s.
        GuideToast.hideGuide();
        GuideToast.showToast("x");
        GuideToast.showSyncGuide(true);
        GuideToast.showGuideMessage("y", true);
        idle(20000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void syncGuideNeedsFirstAndPicksMessageByRom() {
        unsuppress();
        // Without the first flag, nothing shows even after 6 s.
        GuideToast.showSyncGuide(false);
        idle(6000);
        assertEquals(0, ShadowToast.shownToastCount());
        GuideToast.showSyncGuide(true);
        idle(1600);
        String app = AppContext.getInstance().getContext().getString(R.string.app_name);
        // With the default build values, the message is the app name three times over.
        assertEquals(app + app + app, guideMessage());

        // With a HUAWEI build and accessibility turned on, the third part of the message becomes
        // the accessibility name. After one call with true, a call with false still shows here.
        ShadowBuild.setManufacturer("HUAWEI");
        Settings.Secure.putInt(AppContext.getInstance().getContext().getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Lets five seconds pass so the next toast is not held back by the one just shown.
        idle(5000);
        GuideToast.showSyncGuide(false);
        idle(1600);
        String name = AppContext.getInstance().getContext().getString(R.string.accessibility_name);
        assertEquals(app + app + name + app, guideMessage());
    }

    @Test
    public void disableGuideStopsSyncGuideAndResetStateUndoesBoth() {
        unsuppress();
        // disableGuide blocks the sync guide even with first set. resetState lifts that block and
        // also lets showSyncGuide(false) return to showing nothing, which keeps the count at 1 at
        // the end.
        GuideToast.disableGuide();
        GuideToast.showSyncGuide(true);
        idle(6000);
        assertEquals(0, ShadowToast.shownToastCount());
        GuideToast.resetState();
        GuideToast.showSyncGuide(true);
        idle(1600);
        assertEquals(1, ShadowToast.shownToastCount());
        GuideToast.resetState();
        GuideToast.showSyncGuide(false);
        idle(6000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void guideMessageAtMostOnceInFiveSecondsAndEmptyShowsEmptyState() {
        unsuppress();
        // The second message arrives within five seconds of the first and is dropped, so only "a"
        // shows, and this time the detail view is visible.
        GuideToast.showGuideMessage("a", true);
        GuideToast.showGuideMessage("b", true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("a", guideMessage());
        assertEquals(View.VISIBLE, guideView(R.id.guide_detail).getVisibility());
        // After 5001 ms, the next call falls outside the five-second throttle.
        idle(5001);
        GuideToast.showGuideMessage("", false);
        assertEquals(2, ShadowToast.shownToastCount());
        // An empty message hides the message text view instead of showing blank text.
        assertEquals(View.GONE, guideView(R.id.tv_guide_message).getVisibility());
    }

    @Test
    public void guideLayoutFillsTheScreen() {
        GuideToast.showGuideLayout();
        assertEquals(1, ShadowToast.shownToastCount());
        View root = guideView(R.id.root);
        // The root view is sized to the full screen width and to the screen height plus 100
        // pixels.
        assertEquals(ScreenUtils.getScreenWidth(), root.getLayoutParams().width);
        assertEquals(ScreenUtils.getScreenHeight() + 100, root.getLayoutParams().height);
    }
}
