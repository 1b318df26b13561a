/*
 * Checks the activity that a CashWidget click opens with an int code in its intent. Codes 40 and
 * 50 open MainActivity in a new task, 30 toasts when the target app is absent, 90 also starts
 * CashWidgetService and stores a time-of-day flag, and no code just closes. Every case must end
 * with the activity finishing. reports reads Robolectric's log and counts INFO lines under
 * EventReporter's tag that mention the widget's name. The last test checks that the widget's four
 * click targets start this activity with their matching codes.
 */
package com.zensaza.toolwidgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quavafen.stepaward.base.utils.EventReporter;
import com.quavafen.stepaward.base.utils.KeyPrefixUtils;
import com.quavafen.stepaward.base.utils.TimeUtils;
import com.zensaza.toolwidgets.R;
import com.zensaza.toolwidgets.service.CashWidgetService;
import com.zensaza.toolwidgets.widgets.CashWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTransplantActivityTest {

    /**
     * A null code leaves the extra out. The looper is drained so posted work, and any finish it
     * triggers, happens before the caller checks.
     */
    private Activity start(Integer code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetTransplantActivity.class);
        if (code != null) {
            intent.putExtra(CashWidget.EXTRA_CODE, code);
        }
        Activity activity = Robolectric.buildActivity(WidgetTransplantActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int reports() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            // Only INFO entries that name the widget count, so other logging under the tag does
            // not change the number.
            if (item.type == Log.INFO && item.msg.contains(CashWidget.Companion.widgetName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void codes40And50OpenTheMainPageAndReport() {
        for (int code : new int[]{40, 50}) {
            // The log is cleared on each round, so the count covers only this code's start.
            ShadowLog.clear();
            Activity activity = start(code);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // A bit mask is used so other flags may be set alongside NEW_TASK.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals(1, reports());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void code30WithoutTheTargetAppToastsAndCloses() {
        Activity activity = start(30);
        // The app that code 30 targets is not installed here, so no activity follows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(1, reports());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void code90RefreshesTheWidgetOpensTheMainPageAndMarksTheTimeOfDay() {
        String flagKey = KeyPrefixUtils.currentPrefix();
        // The flag is removed first, so the check reads only what this start writes.
        SPUtils.getInstance().remove(flagKey);
        // Taken before start: the flag is expected only when this moment is at or after hour 12 of
        // today.
        long now = System.currentTimeMillis();
        Activity activity = start(90);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CashWidgetService.class.getName(), service.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Code 90 logs two reports, against one for codes 30, 40 and 50.
        assertEquals(2, reports());
        // The two flag keys are both "today's prefix + hidden name", so one key holds the flag.
        assertEquals(now >= TimeUtils.hourMillisOfToday(12), SPUtils.getInstance().getBoolean(flagKey, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCodeClosesAtOnce() {
        Activity activity = start(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, reports());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetClicksCarryTheirCodesToTheTrampoline() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // createWidget binds a CashWidget with the widget_cash layout; update then applies the
        // widget's views and click intents.
        int id = shadowOf(manager).createWidget(CashWidget.class, R.layout.widget_cash);
        CashWidget.Companion.update(RuntimeEnvironment.getApplication());
        View widget = shadowOf(manager).getViewFor(id);
        int[][] clicks = {{R.id.widget_open_app, 30}, {R.id.widget_cash, 40}, {R.id.widget_withdraw, 50}, {R.id.widget_refresh, 90}};
        for (int[] click : clicks) {
            // Each click fires its intent. The started activity must be WidgetTransplantActivity
            // carrying the code paired with that view; -1 would mean the extra is missing.
            widget.findViewById(click[0]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WidgetTransplantActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(click[1], next.getIntExtra(CashWidget.EXTRA_CODE, -1));
        }
        // After the four clicks nothing else is waiting, so each click started exactly one
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
