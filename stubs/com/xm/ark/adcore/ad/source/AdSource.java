// Stand-in for the ad networks behind AdWorker: it fills any non-empty position id and fails an
// empty one, asynchronously on the main looper. A shown ad reports shown, then in a later task, as a
// watched video would, video and reward finished and closed; a flow/banner ad is a plain solid view
// with the word "Ad", placed in its container, and reports shown.
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.ext.IAdListenerExt;

public class AdSource {

    public interface LoadCallback {
        void onLoaded();

        void onFailed(String msg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public String getSourceType() {
        return "StandIn";
    }

    public void load(String positionId, LoadCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                callback.onFailed("no ad for an empty position id");
            } else {
                callback.onLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container, IAdListenerExt listener) {
        if (container != null) {
            TextView ad = new TextView(activity);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setPadding(0, 48, 0, 48);
            ad.setBackgroundColor(0xFF90CAF9);
            ad.setTextColor(0xFF0D47A1);
            container.addView(ad);
        }
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShowed();
            if (container == null) {
                handler.post(() -> {
                    listener.onVideoFinish();
                    listener.onRewardFinish();
                    listener.onAdClosed();
                });
            }
        });
    }
}
