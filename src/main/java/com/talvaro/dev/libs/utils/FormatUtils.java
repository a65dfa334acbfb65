package com.talvaro.dev.libs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and number texts for display.
 */
public class FormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text; 0 when it is not one.
     */
    public static long getDate(String dateText) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(dateText).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * How long ago that time was ("3小时前"); "" for no time.
     */
    public static String getDescriptionTimeFromDate(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }

    /**
     * A count for display: up to 9999 as is, then in 万 with one decimal ("12.5万").
     */
    public static String formatWordCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }
}
