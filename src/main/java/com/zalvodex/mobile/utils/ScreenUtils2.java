/*
 * Converts dp and sp values to pixels and reports screen size. init must run before any method
 * without a Context parameter, because those methods read appContext and the cached screen fields.
 * The overloads that take a Context read display metrics from that context on each call.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils2 {

    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Screen width divided by 720, set in init; a 1080-pixel-wide screen gives 1.5.
     */
    public static float scaleFactor;

    /**
     * Returns the width cached by init, or 0 before init has run.
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int dipToPixels(float dip) {
        float density = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (density * dip + 0.5f);
    }

    public static int dpToPixels(float dp) {
        float density = appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The size is cached only here, so these fields keep the size seen when init ran.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        appContext = context;
        // 按720p基准
        scaleFactor = (float) screenWidth / (float) 720;
    }

    public static int dp2px(float dp) {
        return dpToPixels(dp);
    }

    public static int dpToPx(float dp) {
        return dpToPixels(dp);
    }

    public static int dip2px(float dip) {
        return dipToPixels(dip);
    }

    public static int dipToPx(float dip) {
        return dipToPixels(dip);
    }

    public static int dp(float dp) {
        return dpToPixels(dp);
    }

    public static int toPixels(float dp) {
        return dpToPixels(dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * scaledDensity includes the user's font size setting, so sp sizes grow with it while dp sizes
     * do not.
     */
    public static int sp2px(float sp) {
        float scaledDensity = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    public static int sp(float sp) {
        return sp2px(sp);
    }

    /**
     * The size in sp scaled by the font scale density, unrounded.
     */
    public static float scaledTextSize(float sp) {
        return sp * appContext.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Reads the current resource metrics on each call, unlike the no-argument getScreenWidth.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
