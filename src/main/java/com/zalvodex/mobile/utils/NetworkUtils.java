/*
 * Checks device connectivity through ConnectivityManager and its NetworkInfo records.
 * isNetworkConnected and checkNetwork get their context from MyApplication.getInstance2(); the
 * other methods take a Context from the caller. checkNetwork also shows a toast when the mobile
 * access point is one of several WAP names, which it reads from the network's extra info and from
 * the preferred APN row in the telephony provider. updateProxyState writes to the static useProxy
 * field, which is shared with any reader of that field.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;

public class NetworkUtils {
    /**
     * Content URI of the preferred APN row; checkNetwork reads its "user" and "proxy" columns.
     */
    public static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 判断网络是否可用，包含wifi，wap，2G,3G，4G等
     */
    public static boolean isNetworkConnected() {
        Context context = MyApplication.getInstance2();
        // Wi-Fi is tested first, and mobile only when Wi-Fi is not up; each test needs its network
        // to be both available and connected.
        if (isWifiConnected(context)) {//如果当前网络状态为WiFi
            return true;
        } else if (isMobileConnected(context)) {//如果当前网络状态为移动网络
            return true;
        }
        return false;
    }

    /**
     * Boxed so it stays null until updateProxyState first finds a proxy; this class only ever sets
     * it to true.
     */
    public static Boolean useProxy;

    public static boolean updateProxyState(Context context) {
        boolean isWifiConnected = isWifiConnected(context);
        boolean isMobileAvailable = isMobileAvailable(context);
        // Returns false and leaves useProxy unchanged when neither Wi-Fi nor mobile is connected;
        // otherwise returns true, even when only Wi-Fi is up.
        if (!isWifiConnected && !isMobileAvailable) return false;
        if (isMobileAvailable) {
            //移动网络下设置了代理时，记录使用代理
            if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                useProxy = true;
            }
        }
        return true;
    }

    /**
     * 判断当前网络是否是手机流量
     *
     * @param context 上下文对象
     * @return 如果当前设备正在使用手机流量，则返回true，否则返回false
     */
    public static boolean isMobileConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Looks up the mobile network by type, not the active network, so this can be true while
        // Wi-Fi carries the traffic.
        NetworkInfo network = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return null != network && network.isAvailable() && network.isConnected();
    }

    /**
     * 网络类型
     */
    public enum NetworkType {
        /**
         * wifi连接
         */
        WIFI,
        /**
         * 4g网络
         */
        NET_4G,
        /**
         * 无网络
         */
        NO_NET
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        // A connected network of any type other than Wi-Fi or mobile still gives NO_NET, and every
        // mobile connection maps to NET_4G whatever its generation.
        NetworkType netType = NetworkType.NO_NET;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which leads to
        // NO_NET.
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null) {
            if (net.isConnected()) {
                int nType = net.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = NetworkType.WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    netType = NetworkType.NET_4G;
                }
            } else {
                netType = NetworkType.NO_NET;
            }
        } else {
            netType = NetworkType.NO_NET;
        }
        return netType;
    }

    public static boolean checkNetwork() {
        Context context = MyApplication.getInstance2();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isAvailable()) {
            // 如果是手机网络
            boolean isMobile = net.getType() == ConnectivityManager.TYPE_MOBILE;
            if (isMobile) {
                // For a mobile network, the extra info holds the APN name. It is lowercased, so
                // "CMWAP" also matches. A WAP match only shows a toast and does not make the check
                // fail.
                String apnType = net.getExtraInfo();
                if (apnType != null) {
                    apnType = apnType.toLowerCase();
                    if ("cmwap".equals(apnType)) {
                        ToastUtils.showToast(R.string.wap_cm_toast);
                    }
                    if ("3gwap".equals(apnType)) {
                        ToastUtils.showToast(R.string.wap_3g_toast);
                    }
                    if ("uniwap".equals(apnType)) {
                        ToastUtils.showToast(R.string.wap_uni_toast);
                    }
                }
                try {
                    // An exception from the query or from reading the cursor is logged and
                    // swallowed, so the result depends only on the connection test below.
                    Cursor cursor = context.getContentResolver().query(
                            preferApnUri, null, null, null, null);
                    if (cursor != null) {
                        try {
                        cursor.moveToFirst();
                        String user = cursor.getString(cursor
                                .getColumnIndex("user"));
                        if (!TextUtils.isEmpty(user)) {
                            LogUtils.log("isNetwork", "=====================>代理："
                                    + cursor.getString(cursor
                                    .getColumnIndex("proxy")));
                            // Only a user value that starts with "ctwap" shows a toast; any other
                            // non-empty user is just logged with its proxy column.
                            if (user.startsWith("ctwap")) {
                                LogUtils.log("isNetwork",
                                        "=====================>电信wap网络");
                                ToastUtils.showToast(R.string.wap_ct_toast);
                            }
                        }
                        } finally {
                            // The finally block closes the cursor even when a column read throws.
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("isNetwork",
                            "=====================>电信网络异常,无法正确诊断出网络状态....");
                }
            }
            // Returns true only when the active network is available and connected; otherwise it
            // shows the no-internet toast and returns false. For Wi-Fi the APN checks are skipped.
            if (!net.isAvailable() || !net.isConnected()) {
                ToastUtils.showToast(R.string.no_internet);
                return false;
            }
        } else {
            LogUtils.log("isNetwork", "=====================>无网络");
            ToastUtils.showToast(R.string.no_internet);
            return false;
        }
        return true;
    }

    /**
     * Performs the same test as isMobileConnected; updateProxyState uses this one.
     */
    public static boolean isMobileAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo network = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (null != network && network.isAvailable() && network
                .isConnected());
    }

    public static boolean isWifiConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo network = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return null != network && network.isAvailable()
                && network.isConnected();
    }

}
