package com.test.rommatch.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.rommatch.R;

import unnamed.AppInfoLoader;

/**
 * The guide toast's view: a message over the app's row (icon and label) that the guide points at.
 */
public class GuideToastView extends FrameLayout {
    private final TextView message;
    private final View detail;

    public GuideToastView(Context context) {
        super(context);
        inflate(context, R.layout.view_guide_toast, this);
        message = findViewById(R.id.tv_guide_message);
        detail = findViewById(R.id.guide_detail);
    }

    public GuideToastView bind(AppInfoLoader.AppInfo info) {
        ((ImageView) findViewById(R.id.iv_guide_icon)).setImageDrawable(info.icon);
        ((TextView) findViewById(R.id.tv_guide_label)).setText(info.label);
        return this;
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(VISIBLE);
    }

    public void setShowDetail(boolean show) {
        detail.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * No message to tell: only the app's row shows.
     */
    public void showEmpty() {
        message.setVisibility(GONE);
        detail.setVisibility(VISIBLE);
    }
}
