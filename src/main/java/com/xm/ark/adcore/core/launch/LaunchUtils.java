/*
 * Builds an ACTION_VIEW intent from the parameter parsed as a Uri and starts it. It returns
 * quietly when the context is null, when the parameter is empty, or when no activity can handle
 * the intent.
 */
package com.xm.ark.adcore.core.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens what a launch parameter (an address) points to; an empty one opens nothing.
 */
public class LaunchUtils {

    public static void launch(Context context, String launchParams) {
        if (context == null || TextUtils.isEmpty(launchParams)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchParams));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
