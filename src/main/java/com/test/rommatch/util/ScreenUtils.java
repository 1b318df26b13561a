/*
 * Reads the screen size and density from the app context's display metrics. dpToPx rounds to the
 * nearest pixel; 140 dp at density 2.625 gives 367.5 + 0.5, which truncates to 368.
 */
package com.test.rommatch.util;

public class ScreenUtils {
    public static int getScreenHeight() {
        return AppContext.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppContext.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }


    public static int dpToPx(int dp) {
        float density = AppContext.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
