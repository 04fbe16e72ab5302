package com.brinetra.patientsabt.utils;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtil {
    private static final String TAG = "patientsabt";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
