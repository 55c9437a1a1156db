/*
 * Turns numbers and numeric strings into display text, mostly through DecimalFormat with half-up
 * rounding, and then trims trailing zeros. calculatePercentages rounds each share to a whole
 * percent and then corrects the total back to one. The masking helpers hide the middle characters
 * of phone numbers and accounts. splitDuration splits seconds into number and unit pairs. Many
 * public methods only forward to formatWithScale or formatUpToTwoDecimals with a fixed scale.
 */
package com.zalvodex.mobile.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class NumberFormatUtils {
    /**
     * Returns null for a null or empty array and for a zero total. Each share is rounded to a
     * whole percent by formatting and parsing it through the default percent NumberFormat. The
     * rounding error is then put on one entry: subtracted from the largest if the sum is above 1,
     * added to the smallest positive share if below. Example: {1,1,1} gives 0.33 each, a sum of
     * 0.99, and about {0.34, 0.33, 0.33}, because index 0 stays the smallest when values are
     * equal.
     */
    public static double[] calculatePercentages(double[] numberArrays) {
        if (null == numberArrays || numberArrays.length <= 0) {
            return null;
        }

        double totalValue = 0.0;
        for (double d : numberArrays) {
            totalValue += d;
        }

        if (totalValue == 0.0) {
            return null;
        }

        double[] percents = new double[numberArrays.length];
        // The array is newly zeroed, so biggest starts at 0.0 and the first element always
        // replaces it.
        double biggest = percents[0];
        int biggestIndex = 0;
        double smallest = 0.0;
        int smallestIndex = 0;

        double sum = 0.0;
        NumberFormat nf = NumberFormat.getPercentInstance();
        for (int i = 0; i < numberArrays.length; i++) {
            try {
                percents[i] = nf.parse(nf.format(numberArrays[i] / totalValue)).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
                percents[i] = 0.0;
            }
            sum += percents[i];

            if (biggest == 0.0) {
                biggest = percents[i];
                biggestIndex = i;
            } else {
                if (biggest < percents[i]) {
                    biggest = percents[i];
                    biggestIndex = i;
                }
            }

            // While smallest is still 0.0 any value replaces it, zero included; after that only a
            // smaller positive share does.
            if (smallest == 0.0) {
                smallest = percents[i];
                smallestIndex = i;
            } else {
                if (smallest > percents[i] && percents[i] > 0) {
                    smallest = percents[i];
                    smallestIndex = i;
                }

            }
        }

        if (sum == 1.0) {
            return percents;
        }

        if (sum > 1.0) {
            double difference = sum - 1;
            percents[biggestIndex] -= difference;
        } else {
            double difference = 1 - sum;
            percents[smallestIndex] += difference;
        }
        return percents;
    }

    /**
     * Pads or rounds to exactly two decimals with half-up rounding: 1.5 gives "1.50" and 3 gives
     * "3.00". The decimal separator follows the default locale.
     */
    public static String formatTwoDecimals(double d) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The "#.##" pattern drops zero decimals: "3.10" gives "3.1" and "2.0" gives "2". A string
     * that cannot be parsed gives "".
     */
    public static String formatUpToTwoDecimals(String string) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            double d = Double.valueOf(string);
            return decimalFormat.format(d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将字符串表示的分转换为元显示
     * 保留两位小数
     */
    public static String centsToYuan(String s) {
        // "1234" gives "12.34". Empty or unparsable input gives "0.00".
        if (TextUtils.isEmpty(s)) {
            return "0.00";
        }
        try {
            double yuan = Double.valueOf(s) / 100.0;
            return new DecimalFormat("0.00").format(yuan);
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * 格式化成1位小数
     */
    public static String formatOneDecimal(Double d) {
        // The pattern uses DecimalFormat's default half-even rounding. Going through BigDecimal
        // strips a trailing ".0", and toPlainString avoids exponent form: 10.0 gives "10", and 0.5
        // formats as ".5", which becomes "0.5".
        DecimalFormat decimalFormat = new DecimalFormat("##.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
        final String string = decimalFormat.format(d);    //format 返回的是字符串
        final BigDecimal bigDecimal = new BigDecimal(string);
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 将s除以10后去掉末尾多余的0显示
     */
    public static String formatTenth(String s) {
        if (TextUtils.isEmpty(s) || "0".equals(s)) {
            return "0";
        }
        try {
            // "125" gives "12.5", and "100" gives 10.0, which would strip to 1E+1; toPlainString
            // prints it as "10".
            double d1 = Double.valueOf(s) / 10.0;
            return new BigDecimal(d1 + "").stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 按小数位四舍五入格式化
     *
     * @param f     数字
     * @param scale 小数位
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatWithScale(double f, int scale) {
        // A scale of 2 builds "##0.00". Zero or a negative scale leaves "##0", so 2.5 rounds to
        // "3". The trim that follows removes padding zeros: 1.5 gives "1.50", then "1.5".
        StringBuffer stringBuffer = new StringBuffer("##0");
        if (scale > 0) {
            stringBuffer.append(".");
            for (int i = 0; i < scale; i++) {
                stringBuffer.append("0");
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(stringBuffer.toString());
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return trimTrailingZeroes(decimalFormat.format(f));
    }

    /**
     * float 格式化
     */
    public static String formatFloat(float f) {
        return formatWithScale(f, 0);
    }

    /**
     * 格式化电话号码隐私
     */
    public static String maskPhone(String phoneNumber) {
        // Keeps the first three characters and everything from index 7 on, and puts four stars
        // between them. "12345678901" gives "123****8901". Input must be at least 7 characters
        // long.
        String name = phoneNumber.substring(3);
        String start = phoneNumber.substring(0, phoneNumber.length() - name.length());
        String end = phoneNumber.substring(7);
        return start + "****" + end;
    }

    public static String formatPhone(String phoneNumber) {
        return maskPhone(phoneNumber);
    }

    /**
     * 格式化账号隐私
     */
    public static String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        // Keeps the first two characters, replaces indexes 2 to 4 with three stars, and keeps the
        // rest. "abcdefg" gives "ab***fg". Input that is not empty must be at least 5 characters
        // long.
        String name = account.substring(2);
        String start = account.substring(0, account.length() - name.length());
        String end = account.substring(5);
        return start + "***" + end;
    }

    /**
     * float 转字符串并去掉末尾多余的0
     */
    public static String formatFloatTrimmed(float f) {
        return trimTrailingZeroes(f + "");
    }

    public static String trimTrailingZeroes(String s) {
        // Trims only when a dot appears after the first character, so "100" is untouched. The
        // anchored pattern removes every trailing zero, then a bare trailing dot: "12.500" gives
        // "12.5" and "12.000" gives "12".
        if (!TextUtils.isEmpty(s) && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");   //去掉多余的0
            s = s.replaceAll("[.]$", "");   //如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Fixed number of decimals, half-up, zeros kept: 12.5 with scale 2 gives "12.50".
     */
    public static String formatDecimal(double d, int scale) {
        // String.valueOf gives BigDecimal the shortest decimal form of the double, so the half-up
        // rounding works on the digits as printed. A negative scale is clamped to 0.
        return new BigDecimal(String.valueOf(d)).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDecimalText(String s) {
        return formatUpToTwoDecimals(s);
    }

    public static String formatDecimal(double d) {
        return formatDecimal(d, 2);
    }

    public static String format(double d) {
        return formatWithScale(d, 2);
    }

    public static String formatNumber(double d, int scale) {
        return formatWithScale(d, scale);
    }

    public static String formatNumber(double d) {
        return formatWithScale(d, 1);
    }

    public static String formatDistance(double km) {
        return formatWithScale(km, 1);
    }

    public static String formatStar(double star) {
        return formatWithScale(star, 1);
    }

    public static String formatCount(int count) {
        return String.valueOf(count);
    }

    public static String formatTime(int second) {
        return TimeUtils.formatDuration(second);
    }

    public static String[] formatDuration(int second) {
        return splitDuration(second);
    }

    /**
     * Seconds as number/unit pairs, rounded as TimeUtils.formatDuration: under a minute
     * {"45", "秒"}, under an hour {"2", "分钟"}, else {"1", "小时"} or {"1", "小时", "2", "分钟"}.
     */
    public static String[] splitDuration(int second) {
        // Example: 7170 seconds is 1 hour with 3570 seconds left. That rounds to 60 minutes, which
        // carries into 2 hours and gives {"2", "小时"}. In the minutes branch, 3599 seconds rounds
        // to {"60", "分钟"}.
        if (second < 60) {
            return new String[]{String.valueOf(second), "秒"};
        } else if (second < 3600) {
            return new String[]{String.valueOf(Math.round(second / 60.f)), "分钟"};
        }
        int hours = second / 3600;
        int leftMinute = Math.round(second % 3600 / 60.f);
        if (leftMinute == 60) {
            hours++;
            leftMinute = 0;
        }
        if (leftMinute == 0) {
            return new String[]{String.valueOf(hours), "小时"};
        }
        return new String[]{String.valueOf(hours), "小时", String.valueOf(leftMinute), "分钟"};
    }
}
