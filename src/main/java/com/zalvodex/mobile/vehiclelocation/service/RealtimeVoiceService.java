/*
 * Keeps the current vehicle's id and number so the foreground notification can reopen
 * RealTimeDrivingActivity for that vehicle. The binder is created in onBind, so a start command
 * that arrives before any bind cannot raise the service to the foreground; after a bind, a new
 * non-empty vehicle id removes and rebuilds the notification. The frontService flag is shared by
 * onBind, onStartCommand, the receiver and onDestroy to decide whether stopForeground must run.
 * The receiver is registered in onCreate and unregistered in onDestroy, so those two steps must
 * stay paired.
 */
package com.zalvodex.mobile.vehiclelocation.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehiclelocation.RealTimeDrivingActivity;

import voice.VoicePlayer;

import share.RealtimeVoiceBinder;

/**
 * Bound service for live driving voice playback. It becomes a foreground service with a
 * notification only while the binder reports an enabled state. The "com.zalvodex.frontvoice"
 * broadcast can switch that notification on or off.
 */
public class RealtimeVoiceService extends Service {
  public final String tag = RealtimeVoiceService.class.getSimpleName();
  public RealtimeVoiceBinder binder;
  public String vehicleId = null;
  public String vehicleNum = null;
  /**
   * Set to true once startForeground is requested here; the receiver overwrites it with the
   * broadcast's extra, which defaults to false.
   */
  public boolean frontService = false;
  public FrontServiceReceiver frontReceiver;

  @Override public IBinder onBind(Intent intent) {
    LogUtils.debug(tag, "onBind start...");
    // A new binder with its own VoicePlayer is built on each onBind call and replaces the previous
    // field value.
    binder = new RealtimeVoiceBinder(this, new VoicePlayer());
    if (binder.hasEnabledState()) {// 没有开启实时语音时，不显示通知栏图标
      startForegroundWithNotification();// 提升为前台服务
      frontService = true;
    }
    return binder;
  }

  @Override public void onCreate() {
    super.onCreate();
    LogUtils.debug(tag, "onCreate start...");
    frontReceiver = new FrontServiceReceiver();
    registerReceiver(frontReceiver, new IntentFilter("com.zalvodex.frontvoice"));
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    LogUtils.debug(tag, "onStartCommand start...");
    if (intent != null) {
      String tempId = intent.getStringExtra("vehicleID");
      // The id is replaced only when the new id is non-empty and differs from the stored one. The
      // notification is then rebuilt so its tap intent carries the new id.
      if (!TextUtils.isEmpty(tempId) && !tempId.equals(vehicleId)) {
        vehicleId = tempId;
        // Removes the old notification first, so only the one built below is shown.
        if (frontService) stopForeground(true); // 移除通知栏图标
        if (binder != null && binder.hasEnabledState()) {// 没有开启实时语音时，不显示通知栏图标
          startForegroundWithNotification();// 提升为前台服务
          frontService = true;
        }
      }

      // Overwritten on every start, and set to null when the extra is absent; it is read after the
      // rebuild above, so a notification built in this same call still carries the previous
      // number.
      vehicleNum = intent.getStringExtra("vehicleNum");
    }
    new StringBuilder().append("vehicleId:").append(vehicleId);
    new StringBuilder().append("vehicleNum:").append(vehicleNum);
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 提升为前台服务，显示通知
   */
  public final void startForegroundWithNotification() {
    Intent intent = new Intent(this, RealTimeDrivingActivity.class);
    intent.putExtra("vehicleID", this.vehicleId);
    intent.putExtra("vehicleNum", this.vehicleNum);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its extras,
    // so a tap opens the activity with the latest id and number.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    Notification.Builder builder = new Notification.Builder(this);
    builder.setSmallIcon(R.mipmap.ic_launcher);
    builder.setContentTitle("智驾行");
    builder.setContentText("正在进行实时驾驶语音播报");
    builder.setContentIntent(pendingIntent);
    Notification notification = null;
    // Below Jelly Bean the notification stays null and the service is not raised to the
    // foreground.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      notification = builder.build();
    }
    if (null != notification) startForeground(100, notification);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    LogUtils.debug(tag, "onDestroy start...");
    // Pairs with the registration in onCreate, so the receiver does not outlive the service.
    unregisterReceiver(frontReceiver);
    if (frontService) stopForeground(true); // 移除通知栏图标
  }

  /**
   * 调用{@link Context#unbindService(ServiceConnection)}方法时调用
   */
  @Override public void unbindService(ServiceConnection conn) {
    super.unbindService(conn);
    LogUtils.debug(tag, "unbindService start...");
  }

  public class FrontServiceReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // A broadcast without the extra counts as false and removes the notification.
      frontService = intent.getBooleanExtra("frontservice", false);
      LogUtils.debug(tag, "onReceive start...");
      LogUtils.debug(tag, "frontservice:" + frontService);
      if (frontService) {
        startForegroundWithNotification();
      } else {
        stopForeground(true); // 移除通知栏图标
      }
    }
  }
}
