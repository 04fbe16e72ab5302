package com.github.fenlaza.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text helpers.
 */
public class DateUtil {
    /**
     * e.g. "2017年06月01日"
     */
    public static final String FORMAT_YMD_CN = "yyyy年MM月dd日";

    /**
     * Parses text in the given pattern; null when it doesn't match.
     */
    public static Date str2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurDateStr(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * The date moved by days (negative for earlier).
     */
    public static Date addDay(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
