/*
 * Hides the soft keyboard, starting from a view's window token. The Activity form uses whichever
 * view currently has focus.
 */
package com.zalvodex.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, from the given view's window or from the activity's focused view.
 */
public class KeyboardUtils2 {

    public static void hideSoftInput(Context context, View view) {
        // A null view, for example an activity with nothing focused, makes this do nothing.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token matters, so any view attached to the same window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity, activity.getCurrentFocus());
    }
}
