/*
 * Small string helpers: parsing a "key=value,key=value" list into a map, two emptiness tests, and
 * a lowercase hex MD5 digest.
 */
package com.zalvodex.mobile.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    public static Map<String, String> parseParams(String s) {
        // "a=1,b=2" gives {a=1, b=2}. An entry without "=" fails on items[1], and the catch skips
        // it. "a=1=2" stores "1". A repeated key keeps its last value. s must not be null.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(s.trim())) {
            String[] ps = s.split(",");
            for (String p : ps) {
                try {
                    String[] items = p.split("=");
                    params.put(items[0], items[1]);
                } catch (Exception e) {
                    new RuntimeException("参数列表异常");
                }
            }
        }
        return params;
    }

    /**
     * Unlike isEmptySequence, this trims first, so whitespace-only text counts as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmptySequence(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String md5(String string) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // 每个字符只取低8位
        char[] chars = string.toCharArray();
        // Because each char keeps only its low 8 bits, the digest equals the MD5 of the UTF-8
        // bytes only when the input is ASCII.
        byte[] bs = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bs[i] = (byte) chars[i];
        }
        byte[] hash = md5.digest(bs);

        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Bytes below 0x10 get a leading zero, so the result is always 32 lowercase hex
            // characters.
            if ((0xFF & hash[i]) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(0xFF & hash[i]));
        }
        return hex.toString();
    }
}
