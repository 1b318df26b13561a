/*
 * Dims the screen with a translucent black frame and centers a 120 dp red square in it.
 * openGiftAnimation shows the frame, scales the square up from nothing past full size and back,
 * and then runs the caller's callback.
 */
package com.xm.ark.support.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen gift box that opens with an animation before a reward is given.
 */
public class CommonRewardGiftView extends FrameLayout {
    /**
     * Length in milliseconds of the whole scale-up, overshoot included.
     */
    private static final long OPEN_DURATION = 800;
    private final View giftView;

    public CommonRewardGiftView(Context context) {
        super(context);
        // Alpha 0x99 gives a roughly 60 percent opaque black behind the gift.
        setBackgroundColor(0x99000000);
        giftView = new View(context);
        giftView.setBackgroundColor(Color.RED);
        // Converts 120 dp to pixels; at density 2.0 the square is 240 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        addView(giftView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void openGiftAnimation(final Runnable onOpened) {
        // The frame is made visible first; if it stayed hidden, the animation would run unseen.
        setVisibility(VISIBLE);
        AnimatorSet open = new AnimatorSet();
        // Both axes share the keyframes 0, 1.2 and 1, so the square overshoots by a fifth and then
        // settles.
        open.playTogether(ObjectAnimator.ofFloat(giftView, SCALE_X, 0f, 1.2f, 1f),
                ObjectAnimator.ofFloat(giftView, SCALE_Y, 0f, 1.2f, 1f));
        open.setDuration(OPEN_DURATION);
        open.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so the callback runs then too; a null
                // callback is skipped.
                if (onOpened != null) {
                    onOpened.run();
                }
            }
        });
        open.start();
    }
}
