/*
 * At startup, stores itself for getInstance2, caches the distribution channel in appChannel,
 * initialises NoHttp with debug logging that follows isDebuggable, and initialises ScreenUtils2.
 */
package com.zalvodex.mobile;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.zalvodex.mobile.utils.ScreenUtils2;

import net.cyvolin.base.BaseApplication;
import net.cyvolin.base.utils.ChannelUtils;

/**
 * 应用全局基类
 */
public class MyApplication extends BaseApplication {
    public static String appChannel;// 包渠道
    public static MyApplication instance2;

    public static MyApplication getInstance2() {
        return instance2;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance2 = this;
        appChannel = ChannelUtils.getChannel();

        NoHttp.initialize(this);
        Logger.setDebug(isDebuggable());
        ScreenUtils2.init(this);
    }
}
