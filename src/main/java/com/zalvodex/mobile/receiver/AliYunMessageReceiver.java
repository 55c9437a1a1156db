/*
 * Handles push notifications from the Alibaba push SDK. When a notification arrives, it checks
 * whether the foreground activity's short class name appears in ApiClient.messageActivityNames. If
 * so, it posts a MessageEvent with that name on the default EventBus. When a notification is
 * tapped, it parses the extra JSON, stores the jump type in a static field, and opens either the
 * current navigation screen or the main screen.
 */
package com.zalvodex.mobile.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.activity.AmapNaviWalkActivity;
import com.zalvodex.mobile.amap.activity.AmapSimpleHudActivity;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.api.ApiClient;
import com.zalvodex.mobile.event.MessageEvent;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AliYunMessageReceiver extends MessageReceiver {

    /**
     * Holds the last jtype read from a tapped notification and is static so other code can read
     * it. It stays -1 until a notification with a numeric jtype is opened, and is left unchanged
     * when reading jtype fails.
     */
    public static int lastJumpType = -1;

    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
        super.onNotification(context, title, content, extraMap);

        // 处理通知，刷新收到通知UI
        String result = findMatchingTopActivity(context, ApiClient.messageActivityNames);

        // A null result means no match, so nothing is posted unless the top screen is listed.
        if (!TextUtils.isEmpty(result)) {
            EventBus.getDefault().post(new MessageEvent(result));
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String content, String extra) {

        LogUtils.log("test", extra.toString());

        // 通知被点击事件 ,以下是在App收到通知，并被打开之后的动作
        try {
            JSONObject jstr = new JSONObject(extra);
            // jtype is read as a string and then converted to an int. A missing key or a
            // non-numeric value throws, lands in the catch below, and no screen is started.
            lastJumpType = Integer.valueOf("" + jstr.getString("jtype"));

            NaviController naviController = NaviController.getInstance(context);
            // During navigation the tap goes back to the navigation screen for the current mode:
            // HUD, walking, or otherwise the custom screen, with jtype in its extras.
            if (naviController.getNaviState().equals(AmapNaviStateType.NAVI_DOING)) {
                Bundle desBundle = new Bundle();
                Class toActivityClazz = AmapNaviCustomActivity.class;
                if (NaviController.getNaviMode() == AmapNaviModeType.NAVI_HUD.type) {
                    toActivityClazz = AmapSimpleHudActivity.class;
                } else if (NaviController.getNaviMode() == AmapNaviModeType.NAVI_WALK.type) {
                    toActivityClazz = AmapNaviWalkActivity.class;
                }

                Intent intent = new Intent(context, toActivityClazz);
                // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
                // drops any activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                desBundle.putInt("jtype", lastJumpType);
                intent.putExtras(desBundle);
                context.startActivity(intent);
            } else {
                // Outside navigation the main screen opens with the launch action and no jtype
                // extra; the value is kept only in lastJumpType.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, NewMainActivity.class);
                intent.setAction("com.zalvodex.mobile.launch");
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取栈顶activity名称，若包含在给定字符串中则返回
     *
     * @return 可以match的activity名字
     */

    public static String findMatchingTopActivity(Context c, String allStr) {

        // Returns null for an empty list. Matching is a substring test on the whole string. For
        // example, with a list ".MessageActivity,.HomeActivity" and a top short name of
        // ".HomeActivity", contains is true and ".HomeActivity" is returned. A top name that is
        // only a fragment of a listed name, such as ".Home", also matches.
        if (TextUtils.isEmpty(allStr)) {
            return null;
        }

        ActivityManager am = (ActivityManager) c
            .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recently active one, whose top activity is checked.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        if (info != null && info.size() > 0) {
            ComponentName componentName = info.get(0).topActivity;
            String topActivity = componentName.getShortClassName();
            if (allStr.contains(topActivity)) {
                return componentName.getShortClassName();
            }
        }

        return null;

    }
}
