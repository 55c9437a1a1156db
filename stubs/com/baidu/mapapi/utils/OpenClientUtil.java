// Stand-in for the Baidu Map SDK's OpenClientUtil: the installed Baidu Map client's version code, 0 when there is none.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class OpenClientUtil {
    public static int getBaiduMapVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
