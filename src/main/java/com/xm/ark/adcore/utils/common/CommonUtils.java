package com.xm.ark.adcore.utils.common;

import android.widget.TextView;

import com.xm.ark.support.R;

/**
 * SDK-wide display settings.
 */
public class CommonUtils {
    private static boolean showPrivacy;

    /** Whether new-user pages show the privacy policy link; the host app sets it when it starts the SDK. */
    public static boolean isShowPrivacy() {
        return showPrivacy;
    }

    public static void setShowPrivacy(boolean show) {
        showPrivacy = show;
    }

    public static void setDefaultUnit(TextView unitView) {
        if (unitView != null) {
            unitView.setText(R.string.sceneadsdk_default_reward_unit);
        }
    }
}
