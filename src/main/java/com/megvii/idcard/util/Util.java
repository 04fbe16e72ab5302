/*
 * Gives a random UUID with dashes, made on the first call and kept under "uuid" in the private
 * "megvii_uuid" preferences, so later calls and launches get the same text until app data is
 * cleared.
 */
package com.megvii.idcard.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Util {

    /**
     * 设备唯一标识码: made once on this device and kept in SharedPreferences.
     */
    public static String getUUIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("megvii_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
