/*
 * Supplies user-facing message text, falling back to a default when the API message is null or
 * empty.
 */
package com.brinetra.patientsabt.utils;

import android.text.TextUtils;

public class MessageUtils {
    /**
     * Shared text for network failures; it is public and not final.
     */
    public static String CONN_ERROR = "请检查您的网络";

    public static String getApiMessage(String msg) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            return "网络连接错误,请连接客服人员或重新登陆";
        } else {
            return msg;
        }
    }

    public static String getApiMessage(String msg, String msgDefault) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            return msgDefault;
        } else {
            return msg;
        }
    }
}
