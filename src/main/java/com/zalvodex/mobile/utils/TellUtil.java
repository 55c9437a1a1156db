package com.zalvodex.mobile.utils;

import android.content.Context;

import com.zalvodex.mobile.R;

/**
 * Phone calls placed by the app: isTellCall is set while such a call is under way, so the call
 * state listener of ZalvodexTellBaseActivity can tell it from other calls.
 */
public class TellUtil {
    public static boolean isTellCall = false;

    /**
     * Opens the dialer on the rescue hotline and marks the call as the app's own.
     */
    public static void callRescue(Context context) {
        isTellCall = true;
        PhoneUtil.dial(context, context.getString(R.string.rescue_hotline));
    }
}
