/*
 * Handles the two buttons of the message reminder dialog. The positive button posts a MsgOpenTask
 * on a new Handler to run 100 ms later, and the negative button does nothing.
 */
package com.zalvodex.mobile.home;

import android.os.Handler;

import com.zalvodex.mobile.message.entity.MsgHintEvent;
import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * 消息提醒弹窗的按钮处理
 */
public class MsgDialogListener implements LosDialogFragment.DialogListener {
    final NewMainActivity activity;
    final MsgHintEvent event;

    public MsgDialogListener(NewMainActivity activity, MsgHintEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void doPositiveClick() {
        new Handler().postDelayed(new MsgOpenTask(this), 100);
    }

    @Override
    public void doNegativeClick() {

    }
}
