/*
 * Converts between server Unix-second timestamps, local millisecond times and display strings, all
 * through the shared format helper and the private parse helper. String seconds go through
 * convertUnixTime2Long first, which turns unparseable input into 0 instead of throwing. The
 * relative-time methods parse two yyyy-MM-dd HH:mm:ss strings and bucket their difference in
 * seconds. The chat helpers combine Calendar field comparisons with isInWeek and dateToWeek. Every
 * formatter and Calendar uses the device's default time zone; Locale.CHINA affects only
 * locale-sensitive text.
 */
package com.telvinix.university.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务端时间为 Unix 秒（long 或 "1528725664.87713" 这样的字符串），本地时间为毫秒。
 */
public class DateUtil {
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * Ordered to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
     * index 0 is Sunday.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** 聊天消息间隔超过 5 分钟才再显示时间 */
    private static final long CHAT_TIME_GAP = 5 * 60 * 1000L;

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * calls or threads.
     */
    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Unix 秒 -> yyyy-MM-dd HH:mm:ss */
    public static String convertUnixTime2Date(long seconds) {
        // Seconds are scaled by 1000 in long arithmetic before formatting.
        return format(seconds * 1000L, PATTERN_DATE_TIME);
    }

    public static String convertUnixTime2Date(String seconds) {
        return format(convertUnixTime2Long(seconds), PATTERN_DATE_TIME);
    }

    /** Unix 秒字符串（可带小数）-> 毫秒，无法解析时为 0 */
    public static long convertUnixTime2Long(String seconds) {
        try {
            // Fractional seconds survive the double multiply and are then truncated, e.g. "12.5"
            // gives 12500; null or non-numeric input lands in the catch and yields 0, the epoch
            // instant.
            return (long) (Double.parseDouble(seconds) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 毫秒 -> 星期几 */
    public static String dateToWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Subtracting 1 maps Calendar's 1-based DAY_OF_WEEK onto the array, so Monday (2) reads
        // index 1.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** Unix 秒字符串 -> yyyy-MM-dd */
    public static String getDate(String seconds) {
        return format(convertUnixTime2Long(seconds), PATTERN_DATE);
    }

    /** 毫秒 -> yyyy-MM-dd */
    public static String getDateFormatTime(long millis) {
        return format(millis, PATTERN_DATE);
    }

    /** 毫秒 -> yyyy-MM-dd HH:mm:ss */
    public static String getDateTime(long millis) {
        return format(millis, PATTERN_DATE_TIME);
    }

    /** Unix 秒字符串 -> yyyy-MM-dd HH:mm:ss */
    public static String getDateTime(String seconds) {
        return format(convertUnixTime2Long(seconds), PATTERN_DATE_TIME);
    }

    public static String getDateTimeWithPattern(long seconds, String pattern) {
        return format(seconds * 1000L, pattern);
    }

    public static String getDateTimeWithPattern(String seconds, String pattern) {
        return format(convertUnixTime2Long(seconds), pattern);
    }

    private static long parse(String dateTime) {
        try {
            // A string that does not match the pattern gives 0 here, so a difference taken against
            // a valid time becomes very large or negative.
            return new SimpleDateFormat(PATTERN_DATE_TIME, Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 距开始的倒计时，如 "1天2小时3分4秒"；已开始时返回 "0"。两个参数都是 yyyy-MM-dd HH:mm:ss。
     */
    public static String getDistanceBegin(String begin, String now) {
        // Parsed milliseconds are divided down to whole seconds before being split into units.
        long diff = (parse(begin) - parse(now)) / 1000;
        if (diff <= 0) {
            return "0";
        }
        // Worked example: diff 93784 gives day 1, hour 7384 / 3600 = 2, min 184 / 60 = 3, sec 4,
        // producing 1天2小时3分4秒.
        long day = diff / 86400;
        long hour = diff % 86400 / 3600;
        long min = diff % 3600 / 60;
        long sec = diff % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Hours appear whenever days do, even as 0, so one day and two minutes reads 1天0小时2分0秒;
        // minutes and seconds are always appended.
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(min).append("分").append(sec).append("秒");
        return sb.toString();
    }

    /**
     * time 距 now 多久之前，如 "刚刚"、"5分钟前"、"3小时前"、"2天前"。两个参数都是 yyyy-MM-dd HH:mm:ss。
     */
    public static String getDistanceTime(String time, String now) {
        // A time later than now gives a negative diff, which falls into the 刚刚 branch.
        long diff = (parse(now) - parse(time)) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 86400L) {
            return diff / 86400 + "天前";
        }
        // At 30 days (2592000 seconds) or more, falls back to the first ten characters of time,
        // the yyyy-MM-dd part.
        return time.substring(0, 10);
    }

    /** 聊天列表时间：今天 HH:mm，昨天 HH:mm，本周 星期X HH:mm，今年 MM月dd日 HH:mm，更早带年份 */
    public static String getNewChatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String hm = format(millis, "HH:mm");
        // Year is compared first so the DAY_OF_YEAR subtraction below compares days within one
        // year only; a time on the last day of the previous year takes this branch rather than 昨天.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return format(millis, "yyyy年MM月dd日 HH:mm");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        } else if (isInWeek(millis)) {
            return dateToWeek(millis) + " " + hm;
        }
        return format(millis, "MM月dd日 HH:mm");
    }

    /** Unix 秒 -> HH:mm */
    public static String getSJTime(long seconds) {
        return format(seconds * 1000L, "HH:mm");
    }

    /** Unix 秒 -> yyyy-MM-dd */
    public static String getSJYMD(long seconds) {
        return format(seconds * 1000L, PATTERN_DATE);
    }

    /** 拆成 {年, 月, 日} */
    public static String[] getSplitDate(Date date) {
        // Splitting the zero-padded yyyy-MM-dd output on the dash yields three strings: year,
        // month, day.
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(date).split("-");
    }

    public static String getTime(Date date) {
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(date);
    }

    /** 毫秒 -> yyyy-MM-dd HH:mm:ss */
    public static String getTime(long millis) {
        return format(millis, PATTERN_DATE_TIME);
    }

    /** 毫秒时间是否在本周内（周一 00:00 起算） */
    public static boolean isInWeek(long millis) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Steps back to Monday: Monday (2) gives (2 + 5) % 7 = 0 days, Saturday (7) gives 5,
        // Sunday (1) gives 6, so Sunday belongs to the week that began six days earlier.
        start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        long begin = start.getTimeInMillis();
        // The window is half-open, spanning 7 × 86400000 ms from Monday midnight.
        return millis >= begin && millis < begin + 7 * 86400000L;
    }

    /** 两条消息（Unix 秒字符串）相隔超过 5 分钟时显示时间 */
    public static boolean shouldShowTime(String addTime, String lastTime) {
        // Both strings become milliseconds and the absolute gap is compared with 300000 ms, so
        // order does not matter, exactly five minutes does not show the time, and an unparseable
        // string (read as 0) does.
        return Math.abs(convertUnixTime2Long(addTime) - convertUnixTime2Long(lastTime)) > CHAT_TIME_GAP;
    }
}
