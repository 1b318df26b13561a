/*
 * Shows guide toasts on the main thread: one prebuilt guide toast reused for short messages, plain
 * message toasts, and a full-screen layout toast. Static state links them. hideGuide sets
 * suppressed, which blocks the message toasts until scheduleRepeatingToast clears it again.
 * needShowGuide and guideDismissed decide whether showSyncGuide acts. One main-looper Handler
 * carries a runnable that shows the message again about every five seconds and another that stops
 * everything after a minute.
 */
package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.rommatch.R;
import com.test.rommatch.view.GuideToastView;
import com.xmiles.step_xmiles.AppLog;

import unnamed.AppInfoLoader;
import unnamed.GuideResources;

public class GuideToast {
    /**
     * Starting at 0 means the first showGuideMessage call always passes the five-second gate.
     */
    private static long lastShowTime = 0;

    private static Runnable repeatRunnable;
    private static Runnable hideRunnable;
    private static boolean guideDismissed = false;
    private static boolean needShowGuide = false;

    private static boolean suppressed = false;
    private static Handler handler;

    private static Toast guideToast;
    private static Toast currentToast;

    static {
        guideToast = new Toast(AppContext.getInstance().getContext());
        guideToast.setView(new GuideToastView(AppContext.getInstance().getContext()).bind(AppInfoLoader.load(AppContext.getInstance().getContext(), AppContext.getInstance().getContext().getPackageName())));
        guideToast.setDuration(Toast.LENGTH_LONG);
    }

    public static void resetState() {
        needShowGuide = false;
        guideDismissed = false;
    }

    public static void hideGuide() {
        // Callbacks are removed only when both handler and repeatRunnable exist. Setting
        // suppressed still stops a repeat runnable that runs anyway, because it checks the flag
        // before showing the message and posting itself again.
        if (handler != null && repeatRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(repeatRunnable);
        }
        hideRunnable = null;
        handler = null;
        repeatRunnable = null;
        suppressed = true;
    }

    public static void showGuideLayout() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppContext.getInstance().getContext() == null) {
                    return;
                }
                View view = LayoutInflater.from(AppContext.getInstance().getContext()).inflate(GuideResources.getLayoutId(AppContext.getInstance().getAppKey()), null);
                // The root view is the full screen width and 100 px taller than the screen; a 1080
                // x 2400 display gives 1080 x 2500.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() + 100);
                View root = view.findViewById(R.id.root);
                root.setLayoutParams(params);
                view.requestLayout();

                Toast toast = new Toast(AppContext.getInstance().getContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);

                // Cancels the reusable guide toast so it does not stay visible alongside the new
                // layout toast.
                guideToast.cancel();
                toast.show();
            }
        });
    }

    /**
     * hideGuide clears any earlier schedule and nulls both runnables, so the new runnables always
     * hold this call's message. The first show comes at 1.6 s and then every 5.05 s (6.65 s, 11.7
     * s and so on), giving 12 shows before the hide runnable fires at 60 s. The 5050 ms interval
     * is just over showGuideMessage's 5000 ms gate, so each repeat gets through it.
     */
    public static void scheduleRepeatingToast(CharSequence message, boolean showDetail) {
        hideGuide();
        suppressed = false;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (repeatRunnable == null) {
            repeatRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!suppressed) {
                        showGuideMessage(message, showDetail);
                        handler.postDelayed(repeatRunnable, 5050); // 再次安排下一次执行
                    }
                }
            };
        }

        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    hideGuide();
                }
            };
        }

        handler.postDelayed(repeatRunnable, 1600);
        handler.postDelayed(hideRunnable, 60000);
    }


    public static void showToast(CharSequence message) {
        showToastWithDuration(message, Toast.LENGTH_LONG);
    }

    /**
     * A call with isFirst true turns the guide on. Later calls with false show it only while it is
     * on and disableGuide has not run, and resetState clears both flags. The message is assembled
     * from AppLog.text fragments chosen by the RomUtils checks, then parsed as HTML and shown 1.6
     * s later through showGuideMessage, which checks suppressed again at that point.
     */
    public static void showSyncGuide(boolean isFirst) {
        if (suppressed) {
            return;
        }

        if (isFirst) {
            needShowGuide = true;
        }
        if (!needShowGuide || guideDismissed) {
            return;
        }

        String message;
        if (RomUtils.isTypeOne()) {
            message = AppLog.text("") + GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) + AppLog.text("") + GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) +
                    AppLog.text("") + AppContext.getInstance().getContext().getResources().getString(R.string.app_name) + AppLog.text("");
        } else if (RomUtils.isTypeTwo() && RomUtils.hasAccessibility()) {
            message = AppLog.text("") + GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) + AppLog.text("") + GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) +
                    AppLog.text("") + AppContext.getInstance().getContext().getResources().getString(R.string.accessibility_name) + AppLog.text("") +
                    GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) + AppLog.text("");
        } else {
            message = AppLog.text("") + GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) + AppLog.text("") + GuideResources.getHighlightText(AppContext.getInstance().getAppKey()) +
                    AppLog.text("") + AppContext.getInstance().getContext().getResources().getString(R.string.app_name) + AppLog.text("");
        }
        final String htmlMessage = message;

        // hideGuide sets handler to null, so a new one is made here when needed and kept for later
        // calls.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideText(Html.fromHtml(htmlMessage));
            }
        }, 1600);
    }

    public static void showGuideText(CharSequence message) {
        showGuideMessage(message, false);
    }

    public static void disableGuide() {
        guideDismissed = true;
    }

    /**
     * Returns without showing anything when there is no context or while suppressed. Each call
     * inflates a new view and builds a new centered Toast.
     */
    public static void showToastWithDuration(CharSequence message, int duration) {
        if (AppContext.getInstance().getContext() == null) {
            return;
        }
        if (suppressed) {
            return;
        }

        View view = LayoutInflater.from(AppContext.getInstance().getContext()).inflate(R.layout.toast_mine_sync, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        Toast toast = new Toast(AppContext.getInstance().getContext());
        WindowManager wm = (WindowManager) AppContext.getInstance().getContext().getSystemService(AppLog.text(""));
        wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }


    public static void showRepeatingToast(CharSequence message) {
        scheduleRepeatingToast(message, false);
    }


    /**
     * Rate-limited: a call within 5000 ms of the last shown guide toast is dropped. With a show at
     * t=0, a call at 4.9 s is ignored and a call at 5.1 s is shown. Every call updates the same
     * reusable guide toast and its view.
     */
    public static void showGuideMessage(CharSequence message, boolean showDetail) {
        if (AppContext.getInstance().getContext() == null) {
            return;
        }
        if (suppressed) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastShowTime > 5000) { // 5 seconds
            lastShowTime = now;

            // When the message text equals this AppLog.text value, the view's empty state is shown
            // in place of the text and the detail flag.
            if (AppLog.text("").equals(message.toString())) {
                ((GuideToastView) guideToast.getView()).showEmpty();
            } else {
                ((GuideToastView) guideToast.getView()).setMessage(message);
                ((GuideToastView) guideToast.getView()).setShowDetail(showDetail);
            }
            guideToast.setGravity(Gravity.TOP, 0, ScreenUtils.dpToPx(140)); // 140dp from the top
            currentToast = guideToast;
            currentToast.show();
        }
    }

}
