/*
 * Replaces the process-wide uncaught-exception handler with one that reports the throwable to the
 * analytics agent and relaunches the app at SplashActivity. The single instance is built when the
 * class loads, and its constructor installs it. getInstance must run before any crash so that the
 * Context used for reporting and restarting is set. The earlier default handler is kept only for
 * the null-throwable case.
 */
package com.zalvodex.mobile.exception;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.SplashActivity;
import com.zalvodex.mobile.utils.LogUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    // 程序的Context对象
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** 保证只有一个CrashHandler实例，并注册为默认异常处理器 */
    private CrashHandler() {
        // Field initializers run before this body, so mDefaultHandler already holds the earlier
        // handler rather than this instance.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance(Context context) {
        CrashHandler handler = instance;
        // Each call overwrites the stored Context, so a later crash uses whichever one was passed
        // last.
        handler.context = context;
        return handler;
    }

    /**
     * 拦截后直接重启，不经过错误提示框
     */
    private void restartApp() {//重启程序
        LogUtils.log("ZalvodexError", "========= 程序即将重启 =========");
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT, a matching existing pending intent under request code -1 is
        // reused with this intent's extras.
        PendingIntent restartIntent = PendingIntent.getActivity(context.getApplicationContext(), -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set for 100 ms from now on the wall clock, so it fires after the process is
        // killed below and starts a fresh process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.log("ZalvodexError", "========= 异常拦截 =========");
        // Only a null throwable with an earlier handler present is passed on; every non-null
        // throwable is reported and then ends in a restart.
        if (ex == null && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);// 交给系统默认的异常处理器来处理
        } else {
            // 上报捕获的异常信息
            MobclickAgent.reportError(context, ex);
            restartApp();
        }
    }
}
