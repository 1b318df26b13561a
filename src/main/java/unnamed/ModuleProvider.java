package unnamed;

import android.app.Activity;

import com.zensaza.toolwidgets.activity.MainActivity;

/**
 * Hands out the app's modules; the main module names the main page.
 */
public class ModuleProvider {
    private static final ModuleProvider INSTANCE = new ModuleProvider();
    private final MainModule mainModule = new MainModule();

    public static ModuleProvider getInstance() {
        return INSTANCE;
    }

    public MainModule mainModule() {
        return mainModule;
    }

    public static class MainModule {
        public Activity mainPage() {
            return new MainActivity();
        }
    }
}
