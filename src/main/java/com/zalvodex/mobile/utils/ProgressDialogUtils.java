/*
 * Keeps one shared LoadingDialog in a static field. showProgressWithMessage creates a new dialog
 * only when none is showing. dismissProgress hides the dialog but keeps the reference, and
 * resetProgress drops it.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalvodex.mobile.view.LoadingDialog;

public class ProgressDialogUtils {
    public static LoadingDialog progressDialog;

    public static void showProgress(Context context) {
        if (context == null) {
            return;
        }
        showProgressWithMessage(context, null);
    }

    public static void showProgressWithMessage(Context context, String message) {
        // A call while a dialog is showing keeps the existing dialog and its message, even for a
        // different context or message.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new LoadingDialog(context);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void resetProgress() {
        progressDialog = null;
    }
}
