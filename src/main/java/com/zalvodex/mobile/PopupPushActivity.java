/*
 * Push-message popup screen that adds nothing to AliPushPopupActivity; onCreate only forwards to
 * the superclass.
 */
package com.zalvodex.mobile;

import android.os.Bundle;

import net.cyvolin.alipush.AliPushPopupActivity;

/**
 * 推送消息弹出框显示类
 */
public class PopupPushActivity extends AliPushPopupActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
