/*
 * Forwards every toast request to the base library's ToastUtils. showInfo, showWarning, show and
 * showMessage all end in the same plain showToast, and the int overload is treated as a string
 * resource id.
 */
package com.zalvodex.mobile.utils;

public class ToastUtils {

    public static void showToast(String text) {
        net.cyvolin.base.utils.ToastUtils.showToast(text);

    }

    public static void showToast(int text) {
        net.cyvolin.base.utils.ToastUtils.showToastRes(text);
    }

    public static void showInfo(String text) {
        showToast(text);
    }

    public static void showWarning(String text) {
        showToast(text);
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void show(String text, int gravity) {
        net.cyvolin.base.utils.ToastUtils.showToastWithGravity(text, gravity);
    }
}
