/*
 * Checks the activity proxy registry's name lookup, its proxy creation from a class name, and isOA
 * on a plain activity.
 */
package top.proxy.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.component.IActivityLifecycle;

import com.zensaza.toolwidgets.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityProxyRegistryTest {

    /**
     * Has no members, so the registry can create it from its class name alone.
     */
    public static class PluginProxy implements IActivityLifecycle {
    }

    @Test
    public void looksUpNamesAndCreatesProxies() {
        // Every registered name is hidden, so each key maps to "" here.
        assertEquals("", ActivityProxyRegistry.getClassName(""));
        // A name that is not a key gives null, not "".
        assertNull(ActivityProxyRegistry.getClassName(MainActivity.class.getName()));
        assertTrue(ActivityProxyRegistry.getProxy(PluginProxy.class.getName()) instanceof PluginProxy);
        // An unknown class name gives null rather than an exception.
        assertNull(ActivityProxyRegistry.getProxy("no.such.Proxy"));
        assertFalse(ActivityProxyRegistry.isOA(Robolectric.buildActivity(MainActivity.class).get()));
    }
}
