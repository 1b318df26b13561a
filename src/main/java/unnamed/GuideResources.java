package unnamed;

import android.text.TextUtils;

import com.test.rommatch.R;
import com.test.rommatch.util.AppContext;

/**
 * The guide's resources for an app key (its package name): the full-screen guide layout and the
 * app's name, highlighted for the guide messages.
 */
public class GuideResources {
    public static int getLayoutId(String appKey) {
        return R.layout.guide_full_screen;
    }

    public static String getHighlightText(String appKey) {
        CharSequence label = AppInfoLoader.load(AppContext.getInstance().getContext(), appKey).label;
        return "<font color=\"#FF6D00\">" + TextUtils.htmlEncode(label.toString()) + "</font>";
    }
}
