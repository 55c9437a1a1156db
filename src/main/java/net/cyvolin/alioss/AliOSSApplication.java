package net.cyvolin.alioss;

import com.alibaba.sdk.android.oss.common.OSSLog;

import net.cyvolin.base.BaseApplication;

/**
 * Upload (OSS) component: the OSS clients are made per upload; debuggable builds log their work.
 */
public class AliOSSApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (isDebuggable()) OSSLog.enableLog();
    }
}
