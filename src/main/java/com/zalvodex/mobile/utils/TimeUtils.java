/*
 * Converts between date strings, Date values and display text, mostly in the yyyy-MM-dd HH:mm:ss
 * form. Each call builds its own SimpleDateFormat in the default time zone and locale, so no
 * formatter is shared between threads. Parsers return null on failure, while the string formatters
 * fall back to "" or to the input. Several methods pick a pattern from an int type code, and the
 * same code means different patterns in formatNow, formatDate and formatDateByType. The methods
 * from compareDay onward are aliases that forward to the earlier ones.
 */
package com.zalvodex.mobile.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {


    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换为相对时间描述，解析失败时原样返回
     */

    public static String formatTimeAgo(String time) {

        String timeNow = "";

        SimpleDateFormat formatThisYear = new SimpleDateFormat("MM-dd");

        SimpleDateFormat formatOtherYear = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            // The input must follow yyyy-MM-dd HH:mm:ss; text that does not parse, or a null time,
            // lands in the catch and is returned unchanged.
            Date postDate = format.parse(time);

            Date now = new Date();//当前时间

            // Whole minutes since the post; a future time gives a zero or negative count, which
            // shows as "刚刚".
            int t = (int) ((now.getTime() - postDate.getTime()) / 1000 / 60);//获取到秒，然后转换成分钟

            if (t <= 0) {
                timeNow = "刚刚";
            } else {
                // Each step divides the minute count further: 90 minutes gives "1小时前"; 45 days
                // gives 1080 hours, 45 days, 1 month and 0 years, so MM-dd; 400 days gives 13
                // months and 1 year, so yyyy-MM-dd. A month counts as 30 days and a year as 360,
                // so the MM-dd branch means under 360 days, not the same calendar year.
                if ((t / 60) == 0) {   //小于一个小时返回分钟前
                    timeNow = t + "分钟前";
                } else if ((t / 60 / 24) == 0) {  //小于一天返回小时前
                    timeNow = (t / 60) + "小时前";
                } else if ((t / 60 / 24 / 30) == 0) {  //小于30天返回天前
                    timeNow = (t / 60 / 24) + "天前";
                } else if ((t / 60 / 24 / 30 / 12) == 0) {  //小于12个月  返回月-日
                    timeNow = formatThisYear.format(postDate);
                } else {   //大于1年返回时间
                    timeNow = formatOtherYear.format(postDate);
                }
            }

        } catch (Exception e) {

            timeNow = time;

        }

        return timeNow;

    }


    /**
     * Returns null when the text does not match the pattern; SimpleDateFormat is lenient by
     * default and may stop before the end of the text, so trailing text is ignored and
     * out-of-range fields roll over.
     */
    public static Date parseDate(String strDate, String pattern) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 以天为单位比较两个日期
     * 相同返回0，startDate晚于endDate返回-1，否则返回1
     */
    public static int compareDays(Date startDate, Date endDate) throws ParseException {
        // Formatting and reparsing with a date-only pattern drops the time of day, so 23:59
        // compared with 00:01 the next day gives 1, and two times on the same day give 0.
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        Date startDateTime = sDateFormat.parse(sDateFormat.format(startDate));
        Date endDateTime = sDateFormat.parse(sDateFormat.format(endDate));


        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDateTime);
        long startTimeL = startCalendar.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDateTime);

        long endTimeL = endCalendar.getTimeInMillis();

        if (startTimeL == endTimeL) {
            return 0;
        } else if (startTimeL > endTimeL) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * 将秒数转化成时长文字
     *
     * @param second 小于60秒返回秒，小于1小时返回四舍五入的分钟，否则返回小时和四舍五入的分钟
     */
    public static String formatDuration(int second) {
        // 59 gives "59秒", 90 rounds 1.5 to 2 for "2分钟", and 3599 rounds to "60分钟" because it is
        // still under 3600; negative input also takes the seconds branch.
        if (second < 60) {
            return second + "秒";
        } else if (second < 3600) {
            return Math.round(second / 60.f) + "分钟";
        } else {
            int leftSecond = second % 3600;
            if (leftSecond == 0) {
                return second / 3600 + "小时";
            }
            // The leftover seconds are rounded to minutes: 3720 gives "1小时2分钟", 3629 rounds 29 s
            // down to 0 for "1小时", and 7170 rounds 3570 s up to 60, which carries into "2小时".
            int leftMinute = Math.round(leftSecond / 60.f);//四舍五入
            if (leftMinute == 0) {
                return second / 3600 + "小时";
            }//小于一分钟
            if (leftMinute == 60) {
                return second / 3600 + 1 + "小时";
            }
            return second / 3600 + "小时" + leftMinute + "分钟";
        }
    }

    /**
     * 获取两个日期之间的天数
     */
    public static int daysBetween(Date startDate, Date endDate) throws ParseException {
        // Both dates are cut to midnight first, so the result counts calendar days: 23:59 to 00:01
        // the next day gives 1, and an end before the start gives a negative count.
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        Date sDate = sDateFormat.parse(sDateFormat.format(startDate));
        Date eDate = sDateFormat.parse(sDateFormat.format(endDate));

        Calendar startTime = Calendar.getInstance();
        startTime.setTime(sDate);
        long sL = startTime.getTimeInMillis();
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(eDate);
        long eL = endTime.getTimeInMillis();
        // Rounding to whole days absorbs an hour gained or lost to a daylight saving change.
        long betweenL = Math.round((eL - sL) / (1000d * 60 * 60 * 24));
        String mDays = String.valueOf(betweenL);
        return Integer.parseInt(mDays);
    }

    /**
     * Reads src as yyyy-MM-dd HH:mm:ss through parseDate before formatting it with targetPattern.
     */
    public static String formatDateString(String src, String targetPattern) {
        Date date = parseDate(src);
        return new SimpleDateFormat(targetPattern).format(date);
    }

    public static String formatNow(int type) {
        SimpleDateFormat format = null;
        // Codes here: 1 MM/dd HH:mm, 2 HH:mm, 3 to the minute, 4 a compact timestamp with
        // milliseconds, 5 to the second, 6 to 8 the year, month or day alone, and anything else
        // yyyy-MM-dd.
        switch (type) {
            case 1:
                format = new SimpleDateFormat("MM/dd HH:mm");
                break;
            case 2:
                format = new SimpleDateFormat("HH:mm");
                break;
            case 3:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                break;
            case 4:
                // Only two y letters truncate the year, so yyy still prints the full year and a
                // four-digit year gives a 17-digit result.
                format = new SimpleDateFormat("yyyMMddHHmmssSSS");
                break;
            case 5:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 6:
                format = new SimpleDateFormat("yyyy");
                break;
            case 7:
                format = new SimpleDateFormat("MM");
                break;
            case 8:
                format = new SimpleDateFormat("dd");
                break;
            default:
                format = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }
        return format.format(new Date());
    }

    // 返回当前时间加上指定小时数后的时间，格式 yyyy-MM-dd HH:mm:ss
    public static String getHoursLater(int hours) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR is the 12-hour field, but the lenient Calendar normalizes overflow: at 10 PM,
        // adding 5 sets HOUR to 15, which reads back as 3 AM the next day; negative hours move
        // back the same way.
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + hours);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    /**
     * 从时间转换
     * 1=  06/04 15:23
     * 2 =15:23
     * 3=   yyyy-mm-dd hh:mm
     * 4= yyyy-mm-dd hh:mm:ss
     */
    public static String formatDate(Date date, int type) {
        if (date == null)
            return "";
        SimpleDateFormat format = null;
        // Unlike formatNow, code 4 here is yyyy-MM-dd HH:mm:ss, 5 is the year and 6 the Chinese
        // month and day; code 7 puts the fixed word 昨天 before the time, and the caller decides
        // when that label applies. Non-ASCII characters are not pattern letters, so they print as
        // they are.
        switch (type) {
            case 1:
                format = new SimpleDateFormat("MM/dd HH:mm");
                break;
            case 2:
                format = new SimpleDateFormat("HH:mm");
                break;
            case 3:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                break;
            case 4:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 5:
                format = new SimpleDateFormat("yyyy");
                break;
            case 6:
                format = new SimpleDateFormat("MM月dd日");
                break;
            case 7:
                format = new SimpleDateFormat("昨天 HH:mm");
                break;
            default:
                format = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }
        return format.format(date);
    }

    /**
     * 时间格式：2016-02-15 00:56:24转成2016.02.15
     */
    public static String formatDotDate(String date) {
        // Returns "" when the input does not parse as yyyy-MM-dd HH:mm:ss.
        String formatTime = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date monthDate = simpleDateFormat.parse(date);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy.MM.dd");
            formatTime = simpleDateFormat1.format(monthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String strDate) {
        // Unlike the two-argument overload, this catches every exception, so a null input also
        // yields null.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sDateFormat.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDateByType(String strDate, int type) {

        SimpleDateFormat sDateFormat = null;

        // Code 0 reads a date only, 1 and 2 add minutes or seconds, 3 reads a time alone, and
        // anything else reads MM-dd; fields missing from the pattern take their epoch values, so
        // code 3 and the default land in the epoch year.
        switch (type) {
            case 0:
                sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 1:
                sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                break;

            case 2:
                sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 3:
                sDateFormat = new SimpleDateFormat("HH:mm");
                break;
            default:
                sDateFormat = new SimpleDateFormat("MM-dd");
                break;
        }
        try {
            return sDateFormat.parse(strDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * @param strDate 时间格式  yyyy-MM-dd hh:mm:ss
     * @return 返回格式  yyyy-MM-dd
     */
    public static String toDateOnlyString(String strDate) {

        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        String toDate = "";
        try {
            // A string that fails to parse leaves date null, formatting null throws, and the catch
            // turns that into "".
            Date date = parseDate(strDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            toDate = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toDate;
    }

    public static String formatDateByType(String stringDate, int type) {
        try {
            if (TextUtils.isEmpty(stringDate))
                return "";
            Date date = parseDate(stringDate);
            SimpleDateFormat format = null;
            // Code 4 here gives yyyy.MM.dd, and 5 to 9 give the year, month, day, Chinese
            // month-day and MM.dd; a failed parse ends in the catch and returns "".
            switch (type) {
                case 1:
                    format = new SimpleDateFormat("MM/dd HH:mm");
                    break;
                case 2:
                    format = new SimpleDateFormat("HH:mm");
                    break;
                case 3:
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    break;
                case 4:
                    format = new SimpleDateFormat("yyyy.MM.dd");
                    break;
                case 5:
                    format = new SimpleDateFormat("yyyy");
                    break;
                case 6:
                    format = new SimpleDateFormat("MM");
                    break;
                case 7:
                    format = new SimpleDateFormat("dd");
                    break;
                case 8:
                    format = new SimpleDateFormat("MM月dd日");
                    break;
                case 9:
                    format = new SimpleDateFormat("MM.dd");
                    break;
                default:
                    format = new SimpleDateFormat("yyyy-MM-dd");
                    break;
            }
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWeekdayName(Date date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is a blank filler and
        // the names start at Sunday.
        String dayNames[] = new String[]{"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        return dayNames[i];
    }

    public static int compareDay(Date startDate, Date endDate) throws ParseException {
        return compareDays(startDate, endDate);
    }

    /**
     * yyyy-MM-dd HH:mm:ss read, then formatDate's type codes; "" when it does not parse.
     */
    public static String formatDate(String stringDate, int type) {
        return formatDate(parseDate(stringDate), type);
    }

    public static Date parseDateTime(String strDate) {
        return parseDate(strDate);
    }

    public static Date parse(String strDate, String pattern) {
        return parseDate(strDate, pattern);
    }

    /**
     * yyyy-MM-dd HH:mm:ss to yyyy-MM-dd; "" when it does not parse.
     */
    public static String formatDate(String stringDate) {
        return toDateOnlyString(stringDate);
    }

    /**
     * yyyy-MM-dd HH:mm:ss to yyyy-MM-dd HH:mm; "" when it does not parse.
     */
    public static String formatDateTime(String stringDate) {
        return formatDateByType(stringDate, 3);
    }

    /**
     * Same type codes as formatDateByType.
     */
    public static String formatTime(String stringDate, int type) {
        return formatDateByType(stringDate, type);
    }

    /**
     * Named patterns for format; the constant's name spells the pattern letters without
     * separators.
     */
    public enum FormatType {
        yyyyMMddHHmm("yyyy-MM-dd HH:mm");

        private final String pattern;

        FormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String format(Date date, FormatType type) {
        return new SimpleDateFormat(type.pattern).format(date);
    }
}
