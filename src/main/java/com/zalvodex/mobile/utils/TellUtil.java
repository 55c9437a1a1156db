package com.zalvodex.mobile.utils;

/**
 * Phone calls placed by the app: isTellCall is set while such a call is under way, so the call
 * state listener of ZalvodexTellBaseActivity can tell it from other calls.
 */
public class TellUtil {
    public static boolean isTellCall = false;
}
