package com.brinetra.patientsabt.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts between the server's UTC time strings (ISO 8601, e.g. "2017-06-01T08:30:00.000Z") and
 * local display text.
 */
public class TimeUtil {
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String UTC_PATTERN_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Server UTC time → local "yyyy-MM-dd HH:mm". Empty input gives "", text that is not a UTC time
     * is returned unchanged.
     */
    public static String utcTodate(String utc) {
        return format(utc, "yyyy-MM-dd HH:mm");
    }

    /**
     * Server UTC time → local "yyyy-MM-dd".
     */
    public static String utcTodateYMD(String utc) {
        return format(utc, "yyyy-MM-dd");
    }

    /**
     * Epoch seconds → the server's UTC time string.
     */
    public static String getFormatEssenceTime(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000L));
    }

    private static String format(String utc, String pattern) {
        if (TextUtils.isEmpty(utc)) {
            return "";
        }
        Date date = parseUtc(utc, UTC_PATTERN);
        if (date == null) {
            date = parseUtc(utc, UTC_PATTERN_NO_MILLIS);
        }
        if (date == null) {
            return utc;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parseUtc(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
