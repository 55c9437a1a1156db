/*
 * Handles a tap on a Xiaomi system push notification by routing the user to another screen. It
 * stores the notification's "jtype" extra in a static field on AliYunMessageReceiver. If
 * navigation is running, it opens the screen for the current navigation mode and passes jtype
 * along; otherwise it opens the main screen. In every path, including a failure, the activity
 * finishes itself.
 */
package com.zalvodex.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.activity.AmapNaviWalkActivity;
import com.zalvodex.mobile.amap.activity.AmapSimpleHudActivity;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.receiver.AliYunMessageReceiver;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class XiaoMiActivity extends MiPushSystemNotificationActivity {
    TextView xiaomiLabel;
    final String TAG="alipush";
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because Android requires it when the caller's context is not an
     * Activity.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, XiaoMiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaomi);
        LogUtils.log(TAG,(Object) "Activity onCreate --->  ");
    }

    @Override
    protected void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        Context context = getBaseContext();
        LogUtils.log(TAG,(Object) ("Activity onMiPushSysNoticeOpened --->  extraMap: "+extraMap));
        try {
            // Throws NumberFormatException if "jtype" is absent (null) or not numeric, so the
            // catch below finishes without routing anywhere.
            AliYunMessageReceiver.lastJumpType=Integer.parseInt(extraMap.get("jtype"));
            LogUtils.log("test",(Object) extraMap.toString());
            JSONObject jsonObject = new JSONObject(extraMap);
            // Reparses the same key through JSONObject, whose getString throws if the key is
            // missing; a value of "3" yields 3, the same as the line above.
            AliYunMessageReceiver.lastJumpType=Integer.valueOf(""+jsonObject.getString("jtype"));
            NaviController naviController = NaviController.getInstance(context);

            //判断导航状态", "是否正在导航中
            AmapNaviStateType naviStateType = naviController.getNaviState();
            // Only the in-progress state sends the user back to a navigation screen; every other
            // state falls through to the main screen.
            if (naviStateType.equals(AmapNaviStateType.NAVI_DOING)) {
                //跳转用来接收消息的页面
                Bundle bundle = new Bundle();
                Class intentClass = null;
                // HUD mode opens the HUD screen and walk mode the walking screen; any other mode
                // value opens the custom navigation screen.
                if(NaviController.getNaviMode() == AmapNaviModeType.NAVI_HUD.type){
                    intentClass =   AmapSimpleHudActivity.class;
                }else if (NaviController.getNaviMode()==AmapNaviModeType.NAVI_WALK.type){
                    intentClass =   AmapNaviWalkActivity.class;
                }else {
                    intentClass =   AmapNaviCustomActivity.class;
                }

                Intent intent =new Intent(context,intentClass);
                // The base context is not an Activity, so NEW_TASK is required; CLEAR_TOP removes
                // screens stacked above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes the parsed jump type so the navigation screen receives it as an extra.
                bundle.putInt("jtype", AliYunMessageReceiver.lastJumpType);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Finishing keeps this routing screen out of the back stack.
                finish();
            }else {

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, NewMainActivity.class);
                intent.setAction("com.zalvodex.mobile.launch");
                context.startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the screen even when parsing or routing fails, so the user is not left on an
            // empty layout.
            finish();
        }

    }
}
