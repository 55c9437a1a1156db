/*
 * Listens for the system broadcast sent when system dialogs close and reads its "reason" extra to
 * tell a Home press from a recent-apps press. On a Home press it shows a message through
 * NaviEventHandler, but only while navigation is not finished and the ambient light manager is
 * enabled. A recent-apps press does nothing. The activity passed in supplies the context for the
 * controller lookups and the message string.
 */
package com.zalvodex.mobile.amap.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.helper.NaviEventHandler;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.manager.AmbientLightManager;

public class HomeKeyEventReceiver extends BroadcastReceiver {
    String SYSTEM_REASON;
    String SYSTEM_HOME_KEY;
    String SYSTEM_HOME_KEY_LONG;
    private Activity mActivity;

    public HomeKeyEventReceiver(Activity activity) {
        SYSTEM_REASON = "reason";
        SYSTEM_HOME_KEY = "homekey";
        SYSTEM_HOME_KEY_LONG = "recentapps";
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled, because it is the one that carries the reason extra.
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            // Any exception from the singleton lookups or state checks is caught here, so it never
            // leaves onReceive.
            try {
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // Both conditions must hold: the navigation state differs from NAVI_FINISH and
                    // ambient light reports enabled.
                    if (!NaviController.getInstance(mActivity).getNaviState().equals(AmapNaviStateType.NAVI_FINISH)
                            && AmbientLightManager.getInstance().isEnabled()) {
                        NaviEventHandler.getInstance(mActivity).showMessage(mActivity.getString(2131230957));
                    }
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {

                }
            } catch (Exception e) {

            }
        }
    }
}
