// Stand-in for UltimateBarX (com.zackratos.ultimatebarx, not served): status and navigation bar colour, light icons, drawing under the bar.
package com.zackratos.ultimatebarx.ultimatebarx;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class UltimateBarX {

    private final Activity activity;
    private boolean fitWindow = true;
    private boolean light;
    private int color = Color.TRANSPARENT;

    private UltimateBarX(Activity activity) {
        this.activity = activity;
    }

    public static UltimateBarX with(Activity activity) {
        return new UltimateBarX(activity);
    }

    public static UltimateBarX with(Fragment fragment) {
        return new UltimateBarX(fragment.requireActivity());
    }

    /** false lets the content draw under the bar. */
    public UltimateBarX fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    public UltimateBarX colorRes(int colorRes) {
        this.color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** true gives dark icons for a light bar. */
    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    /** A see-through bar that the content draws under. */
    public UltimateBarX transparent() {
        this.color = Color.TRANSPARENT;
        this.fitWindow = false;
        return this;
    }

    public void applyStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        flags = set(flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, !fitWindow);
        decor.setSystemUiVisibility(flags);
    }

    public void applyNavigationBar() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        flags = set(flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, !fitWindow);
        decor.setSystemUiVisibility(flags);
    }

    /** Moves the view's content down by the status bar height (and grows a fixed height by it). */
    public static void addStatusBarTopPadding(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
    }

    private static int set(int flags, int bits, boolean on) {
        return on ? flags | bits : flags & ~bits;
    }
}
