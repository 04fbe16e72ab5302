package com.brinetra.patientsabt.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push service set-up for the logged-in device and its release at logout.
 */
public class JPushUtils {

    /**
     * Starts push and registers this device under alias.
     */
    public static void init(Context context, String alias) {
        JPushInterface.init(context.getApplicationContext());
        JPushInterface.resumePush(context.getApplicationContext());
        JPushInterface.setAlias(context.getApplicationContext(), alias, null);
    }

    /**
     * Clears the alias and stops push.
     */
    public static void exit(Context context) {
        JPushInterface.setAlias(context.getApplicationContext(), "", null);
        JPushInterface.stopPush(context.getApplicationContext());
    }
}
