/*
 * Formats dates as local timestamps to the millisecond with a fixed pattern. Locale.US keeps the
 * digits the same whatever the device locale.
 */
package com.fenredor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The date as local time, for example "2024-05-01 13:45:10.250".
     */
    public static String format(Date date) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }
}
