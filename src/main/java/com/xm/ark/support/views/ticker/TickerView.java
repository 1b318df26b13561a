/*
 * A TextView whose setText(String) slides the new text up from one text size below its place, over
 * 400 ms, but only when the text changes.
 */
package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Number text that rolls its new value in from below.
 */
public class TickerView extends TextView {
    private static final long ROLL_DURATION = 400;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates by default.
     */
    public void setText(String text) {
        setText(text, true);
    }

    public void setText(String text, boolean animate) {
        // Text equal to what is shown skips the roll, so repeated updates with the same value stay
        // still.
        if (animate && !TextUtils.equals(text, getText())) {
            // Cancelling first lets a quick second change restart the roll from below.
            animate().cancel();
            // The text starts one text size lower; with 16 px text it begins 16 px down and slides
            // to 0.
            setTranslationY(getTextSize());
            animate().translationY(0).setDuration(ROLL_DURATION).start();
        }
        // The text is set whether or not it animates.
        super.setText(text);
    }
}
