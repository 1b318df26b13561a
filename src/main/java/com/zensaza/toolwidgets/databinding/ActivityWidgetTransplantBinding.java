/*
 * Inflates activity_widget_transplant with no parent and wraps its root so callers can pass it to
 * setContentView.
 */
package com.zensaza.toolwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zensaza.toolwidgets.R;

/**
 * View binding of res/layout/activity_widget_transplant.xml, as the build tools would generate it.
 */
public final class ActivityWidgetTransplantBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityWidgetTransplantBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWidgetTransplantBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's own layout params are ignored
        // until setContentView attaches it.
        View root = inflater.inflate(R.layout.activity_widget_transplant, null, false);
        // The cast throws ClassCastException if the layout's root tag is not a FrameLayout.
        return new ActivityWidgetTransplantBinding((FrameLayout) root);
    }
}
