package com.zalvodex.mobile.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils2 {

    /**
     * Set by init, which must run before dipToPixels or dpToPixels; the context passed in is kept
     * for the life of the process.
     */
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static float scaleFactor;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int dipToPixels(float dip) {
        float density = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: density 1.5 and 3 dp give 5 px.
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
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        appContext = context;
        // 按720p基准
        scaleFactor = (float) screenWidth / (float) 720;
    }
}
