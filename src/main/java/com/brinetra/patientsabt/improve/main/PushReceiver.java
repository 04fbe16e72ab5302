/*
 * Forwards a push custom message to MainActivity as an in-app broadcast, but only while
 * MainActivity.isForeground is true. It copies the message text and the extras JSON under
 * MainActivity's keys.
 */
package com.brinetra.patientsabt.improve.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的自定义消息；主界面在前台时转给 MainActivity 的 MessageReceiver 显示
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a message arriving while the main screen is not in front, is
        // dropped with no other handling.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.isForeground) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            // Setting the package limits delivery to receivers inside this app.
            msgIntent.setPackage(context.getPackageName());
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msgIntent);
        }
    }
}
