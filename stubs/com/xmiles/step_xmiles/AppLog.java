// Stand-in for the app's hidden-string decoder. It decodes nothing on purpose: every hidden
// string of the code stays as written ("" here), so no hidden text is recovered.
package com.xmiles.step_xmiles;

public class AppLog {
    public static String decode(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }
}
