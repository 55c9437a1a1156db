/*
 * Closes the dialog in wheelDialog on click, so that field must be set before the first click.
 */
package com.zalvodex.mobile.view.viewpageindicator;

import android.app.Dialog;
import android.view.View;

/**
 * 取消按钮
 */
class DateTimeCancelListener implements View.OnClickListener {
    public Dialog wheelDialog;

    @Override
    public void onClick(View v) {
        wheelDialog.dismiss();
    }
}
