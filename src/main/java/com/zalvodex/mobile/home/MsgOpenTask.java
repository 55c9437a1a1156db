/*
 * Runnable that opens the message letter list for the reminder event's nsid, using the activity
 * and event held by the MsgDialogListener it was built with.
 */
package com.zalvodex.mobile.home;

import com.zalvodex.mobile.message.BaseMessageListActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;

/**
 * 打开提醒对应的消息详情
 */
public class MsgOpenTask implements Runnable {
    private final MsgDialogListener listener;

    public MsgOpenTask(MsgDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BaseMessageListActivity.startMessageActivity(listener.activity, MessageLetterListActivity.class, -1, listener.event.getNsid(), null);
    }
}
