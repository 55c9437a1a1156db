/*
 * Caches screen metrics in static fields and converts dp and sp to pixels. init must run before
 * dp2px or sp2px, which read the stored context.
 */
package net.cyvolin.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils2 {

    public static int screenWidth;
    public static int screenHeight;
    public static float widthScale;

    public static Context appContext;

    /**
     * Values are read once; later size changes such as rotation are not reflected until init runs
     * again.
     */
    public static void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ScreenUtils2.appContext = context;
        // Scale against a 720 px baseline width: for example, 1080 px gives 1.5.
        widthScale = screenWidth / 720f;
    }

    public static int dp2px(float dpValue) {
        float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float scale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }
}
