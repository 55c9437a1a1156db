/*
 * Handles JPush broadcasts for the app. Each incoming intent's action selects one branch in
 * onReceive, which logs the extras and then does one of three things: forwards a custom message as
 * a local broadcast, posts a refresh event when a notification arrives, or routes a tapped
 * notification to a screen. Routing a tap depends on whether a task of this package is running and
 * on the navigation state held by NaviController. The tapped notification's parsed type is also
 * kept in two public static fields that live as long as the process.
 */
package com.zalvodex.mobile;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.activity.AmapNaviWalkActivity;
import com.zalvodex.mobile.amap.activity.AmapSimpleHudActivity;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.event.UpdateNotifyEvent;
import com.zalvodex.mobile.home.MainActivity;
import com.zalvodex.mobile.me.MessageActivity;
import com.zalvodex.mobile.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Set to true once a tapped notification's type has been parsed; nothing in this class resets
	 * it.
	 */
	public static boolean notificationOpened;
	/**
	 * Last code chosen by the switch in onReceive; it is also passed to MessageActivity as the
	 * "type" extra.
	 */
	public static int openedMessageType;

	/**
	 * Builds one log line per extra. The notification id is read as an int and the connection flag
	 * as a boolean, while every other key is read with getString.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 接受到消息之后将收到的消息转发出去
	 */
	private void forwardMessage(Context context, Bundle extras) {
		// 代表app正在运行时才处理消息
		if (MainActivity.isRunning) {
			String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// The JSON extra is attached only if it parses as a non-empty object. For example,
			// "{}" parses but has length 0, so it is dropped. Invalid JSON is swallowed, and the
			// message is still broadcast without extras.
			if (!StringUtils.isEmptySequence(extra)) {
				try {
					JSONObject extraJson = new JSONObject(extra);
					if (extraJson != null && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extra);
					}
				} catch (JSONException e) {
				}
			}
			context.sendBroadcast(msgIntent);
		}
	}

	/**
	 * Returns true when any of up to 100 running tasks has a base activity from this package,
	 * whether or not that task is in front. A null task list counts as not running.
	 */
	public boolean isAppInForeground(Context context) {

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(100);
		if (appTask == null) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo task : appTask) {
			if (context.getPackageName().equals(task.baseActivity.getPackageName()))
				return true;
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Raw JSON extra, logged when a notification arrives and parsed when a notification is
		// opened.
		String extraText = bundle.getString("cn.jpush.android.EXTRA");
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		// Actions are compared by calling equals on the constant, so a null action falls through
		// to the unhandled branch.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			forwardMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

			// These values are only logged; int keys missing from the bundle read as 0.
			int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			int push_id = bundle.getInt("cn.jpush.android.PUSH_ID");
			int push_type = bundle.getInt("cn.jpush.android.NOTIFICATION_TYPE");
			int contentTitle = bundle.getInt("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			String app = bundle.getString("app");
			String alert = bundle.getString("cn.jpush.android.ALERT");
			int msgId = bundle.getInt("cn.jpush.android.MSG_ID");
			Log.d(TAG, push_id+"-"+push_type+"-"+app+"-"+alert+"-"+extraText+"-"+notificationId+"-"+contentTitle+"-"+msgId);
			
			// 刷新消息数量
			EventBus.getDefault().post(new UpdateNotifyEvent(MyReceiver.class, 12));
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// Any failure inside, such as invalid JSON, no "type" key or a non-numeric type, is
			// caught below. In that case both static fields stay unchanged and no screen is
			// launched.
			try {
				JSONObject jso = new JSONObject(extraText);
				String type = jso.getString("type");
				// The type is parsed as an integer: "1" and "4" both become 9999, "2" becomes
				// 1015, "3" becomes 1014, and for example "7" falls to -1.
				switch (Integer.valueOf(type + "")) {
				case 1:
					openedMessageType = 9999;
					break;
				case 2:
					openedMessageType = 1015;
					break;
				case 3:
					openedMessageType = 1014;
					break;
				case 4:
					openedMessageType = 9999;
					break;
				default:
					openedMessageType = -1;
					break;
				}
				notificationOpened = true;
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
				// With no task of this app running, the app is started through SplashActivity.
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver has no activity to start
				// from.
				if (!isAppInForeground(context)) {
					Intent i = new Intent();
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setClass(context, SplashActivity.class);
					// The marker is written into the received bundle before the bundle is copied
					// into the intent, so the splash screen gets every JPush extra plus this flag.
					bundle.putBoolean("EnterMessageCenter", true);
					i.putExtras(bundle);
					context.startActivity(i);
				} else {
					// While navigation is in progress, the tap reopens a navigation screen instead
					// of the message list.
					AmapNaviStateType naviState = NaviController.getInstance(context).getNaviState();
					if (naviState.equals(AmapNaviStateType.NAVI_DOING)) {
						Class<?> clazz = AmapNaviCustomActivity.class;
						// The navigation mode picks the screen: HUD gives AmapSimpleHudActivity,
						// walk gives AmapNaviWalkActivity, and any other mode keeps
						// AmapNaviCustomActivity.
						if(NaviController.getNaviMode() == AmapNaviModeType.NAVI_HUD.type) {
							clazz = AmapSimpleHudActivity.class;
						} else if(NaviController.getNaviMode() == AmapNaviModeType.NAVI_WALK.type) {
							clazz = AmapNaviWalkActivity.class;
						}
						Intent i = new Intent(context, clazz);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtras(bundle);
						context.startActivity(i);
					} else {
						// 直接启动message页面
						//打开自定义的Activity
						Intent i = new Intent(context,MessageActivity.class);
						i.putExtras(bundle);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Put after putExtras, so this int replaces any "type" key copied from the
						// bundle.
						i.putExtra("type", openedMessageType);
						context.startActivity(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Read from the intent with a false default, so a missing extra is logged as
			// disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
