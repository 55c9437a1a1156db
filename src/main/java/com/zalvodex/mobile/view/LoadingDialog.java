/*
 * A progress dialog with its own style and layout that shows a line of text. The message is kept
 * in a field, so it can be set before the view exists and is then applied in onCreate.
 */
package com.zalvodex.mobile.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * 带提示文字的加载对话框
 */
public class LoadingDialog extends ProgressDialog {

    public TextView messageView;
    public String message;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingProgressDialog);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate has run, messageView is null, so the text is only stored. A null or
        // empty message leaves the current text unchanged.
        if (messageView == null) return;
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prgressbar_layout);
        messageView = this.findViewById(R.id.txt_message);
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
        setCanceledOnTouchOutside(false);
    }
}
