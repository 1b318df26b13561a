package com.xm.ark.support.functions.signInDialog.event;

/**
 * Sign-in reward video result: 1 with whether to show the close ad, 2 to close the dialog.
 */
public class SignInShowAdEvent {
    private final int what;
    private final ShowAdData data;

    public SignInShowAdEvent(int what, ShowAdData data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ShowAdData getData() {
        return data;
    }

    public static class ShowAdData {
        private final int isShow;

        public ShowAdData(int isShow) {
            this.isShow = isShow;
        }

        public int getIsShow() {
            return isShow;
        }
    }
}
