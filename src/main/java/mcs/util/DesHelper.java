/*
 * Decrypts a string with a key derived in code: getDesKey turns a fixed string into UTF-8 bytes,
 * swaps each adjacent byte pair and rebuilds a string, which DesCipher then Base64-decodes into
 * the DES key.
 */
package mcs.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class DesHelper {
    /**
     * 解密
     */
    public static String decrypt(String content) {
        // Empty or null input, and any decryption failure, yield an empty string rather than an
        // exception.
        String result = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                result = DesCipher.decrypt(content, getDesKey());
            } catch (Exception e) {
                Logger2.logError("desDecrypt-" + e.getMessage());
                Log.e("DesHelper", "desDecrypt failed", e);
            }
        }
        return result;
    }

    public static String getDesKey() {
        String key = "com.nearme.mcs";
        byte[] keyICs = swapBytePairs(toUtf8Bytes(key));
        return keyICs != null ? new String(keyICs, Charset.forName("UTF-8")) : "";
    }

    public static byte[] toUtf8Bytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unSupportedEnc) {
            return new byte[0];
        }
    }

    public static byte[] swapBytePairs(byte[] bytes) {
        // The loop stops before an odd trailing byte: for five bytes a b c d e, border is 4 and
        // the array becomes b a d c e. The array is changed in place and returned.
        for (int i = 0, border = (bytes.length % 2 == 0) ? bytes.length : (bytes.length - 1); i < border; i += 2) {
            byte templ = bytes[i];
            bytes[i] = bytes[i + 1];
            bytes[i + 1] = templ;
        }
        return bytes;
    }


}
