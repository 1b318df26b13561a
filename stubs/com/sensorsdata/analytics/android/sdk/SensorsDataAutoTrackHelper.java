// Stand-in for SensorsData's analytics SDK (not served): records a view click in the log only.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        Log.d("SensorsData", "click " + view.getId());
    }
}
