package com.zalvodex.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvodex.mobile.R;

import java.util.regex.Pattern;

/**
 * Phone number checks and the dialer. A mobile number is 11 digits starting with 1.
 */
public class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern DECIMAL = Pattern.compile("^\\d+(\\.\\d+)?$");

    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isValidPhone(String number) {
        return isMobileNumber(number);
    }

    public static boolean isPhoneValid(String number) {
        return isMobileNumber(number);
    }

    /**
     * Digits with at most one decimal point, such as "12" or "12.5".
     */
    public static boolean isValidFloat(String text) {
        return !TextUtils.isEmpty(text) && DECIMAL.matcher(text.trim()).matches();
    }

    public static String formatPhone(String number) {
        return NumberFormatUtils.maskPhone(number);
    }

    public static String maskPhone(String number) {
        return NumberFormatUtils.maskPhone(number);
    }

    /**
     * Opens the dialer on a "tel:" URL or a bare number; nothing is called without the user.
     */
    public static void dial(Context context, String url) {
        Uri uri = Uri.parse(url.startsWith("tel:") ? url : "tel:" + url);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callHotline(Context context) {
        dial(context, context.getString(R.string.service_hotline));
    }
}
