/*
 * Turns millisecond epoch times into date strings with shared SimpleDateFormat instances, by
 * default as date and time in the device's locale and time zone.
 */
package com.brilero.punkhoo.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond times.
 */
public class TimeUtils {

    private static final SimpleDateFormat DEFAULT_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private TimeUtils() {
    }

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        // SimpleDateFormat keeps mutable state, so each shared instance is locked while it
        // formats.
        synchronized (dateFormat) {
            return dateFormat.format(new Date(timeInMillis));
        }
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }
}
