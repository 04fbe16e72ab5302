package com.brinetra.patientsabt.utils;

/**
 * Small string check used with push message extras.
 */
public class ExampleUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
