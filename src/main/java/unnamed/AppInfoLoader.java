/*
 * load asks the package manager for an installed package's ApplicationInfo and pairs its label and
 * icon in an immutable AppInfo. An unknown package becomes an IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Loads an installed app's label and icon from the package manager.
 */
public class AppInfoLoader {
    public static class AppInfo {
        public final CharSequence label;
        public final Drawable icon;

        /**
         * Package-private, so outside this package only load creates instances.
         */
        AppInfo(CharSequence label, Drawable icon) {
            this.label = label;
            this.icon = icon;
        }
    }

    public static AppInfo load(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks for no extra metadata.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(pm.getApplicationLabel(info), pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapped in an unchecked exception, so callers need not catch it; a package that is
            // not installed, or not visible to this app, ends here.
            throw new IllegalArgumentException(e);
        }
    }
}
