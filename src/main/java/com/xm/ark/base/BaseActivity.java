/*
 * Creates one spinner dialog on first use, which cannot be cancelled, and shows it unless the
 * activity is finishing. onDestroy dismisses it so its window is not left attached to a destroyed
 * activity.
 */
package com.xm.ark.base;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Base page of the SDK: a loading indicator and its state.
 */
public class BaseActivity extends Activity {
    private Dialog loadingDialog;

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        // Calling this again while the dialog is showing does nothing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return isDestroyed();
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }
}
