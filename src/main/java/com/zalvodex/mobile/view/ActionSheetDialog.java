package com.zalvodex.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalvodex.mobile.R;

/**
 * A dialog that shows the given content at the bottom of the screen; a tap outside closes it.
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context, R.style.DialogTranslucentNoTitle);
        setCanceledOnTouchOutside(true);
    }

    public void setContent(View content) {
        setContentView(content);
    }

    public void display() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.MyAnimation_Window);
        show();
    }
}
