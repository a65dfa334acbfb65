/*
 * Formats an elapsed time in milliseconds as hours, minutes and seconds.
 */
package com.talvaro.reader.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * A duration as "HH:mm:ss".
     */
    public static String getTime(long millis) {
        long seconds = millis / 1000;
        // 3,725,000 ms gives 01:02:05; hours do not wrap, so 100 hours shows as 100.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
