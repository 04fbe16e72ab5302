/*
 * Posts run after time milliseconds on the calling thread's Looper, which must exist.
 */
package com.brinetra.patientsabt.utils;

import android.os.Handler;

public class DelayUtil {
    public static void delay(Runnable run,int time) {
        new Handler().postDelayed(run,time);
    }
}
