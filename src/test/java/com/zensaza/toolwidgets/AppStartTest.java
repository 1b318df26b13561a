/*
 * Starts the app the way a launcher does and checks its start-up work. The application object must
 * be App, the manifest must name exactly one launcher activity, and that activity's view tree must
 * contain the app name. The start must also preload the positions in the named config. dump walks
 * the view tree depth first and writes one line per view, indenting two spaces per level and
 * quoting each TextView's text.
 */
package com.zensaza.toolwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.ad.loader.PreLoadManager;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as a phone would: the launcher activity that the manifest names, through the
 * Application, and prints what its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityShowsTheMainPage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // setPackage limits the query to this app, so a count of 1 means exactly one launcher
        // entry in its own manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> page = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the activity visible, so its layout is
        // inflated before the dump.
        Activity activity = Robolectric.buildActivity(page, launch).setup().get();
        StringBuilder screen = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", screen);
        System.out.println("Screen of " + page.getName() + ":\n" + screen);
        assertTrue(screen.toString().contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void startPreloadsTheConfiguredPositions() {
        // The property is set before the main looper is drained, so start-up work still queued
        // reads this config; the empty position id must stay uncached.
        System.setProperty("adsdk.config", "src/test/resources/start.json");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdCacheManager.getDefaultCache().hasCache("start-a"));
        assertTrue(AdCacheManager.getDefaultCache().hasCache("start-b"));
        assertFalse(AdCacheManager.getDefaultCache().hasCache(""));
        assertTrue(PreLoadManager.getInstance().isPreloading());
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            // The text is appended as its plain characters, between quotes.
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
