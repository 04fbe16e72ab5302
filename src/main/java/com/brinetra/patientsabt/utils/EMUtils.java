/*
 * Wraps the Hyphenate chat SDK and the JPush notification setup. Every chat call is skipped when
 * App.isDebug is true, so methods that return values give null in that mode. After a successful
 * login the code loads groups and conversations and then registers msgListener. msgListener stores
 * matching incoming messages locally and posts them on the default EventBus for subscribers of a
 * List. Each of the two style methods replaces JPush's default notification builder, so whichever
 * runs last wins.
 */
package com.brinetra.patientsabt.utils;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.main.App;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EMUtils {
    /**
     * Creates a text message to the account id and sends it. Returns the created message, or null
     * in debug mode, where nothing is sent.
     */
    public static EMMessage sendTextMessage(String text, String id) {
        EMMessage emMessage = null;
        if (!App.isDebug) {
            emMessage = EMMessage.createTxtSendMessage(text, id);
            //调用发送消息的方法
            EMClient.getInstance().chatManager().sendMessage(emMessage);
        }
        return emMessage;
    }

    /**
     * Shared listener in which only onMessageReceived acts. A batch is handled only when it is
     * non-empty and its first message comes from one fixed account. The whole batch, including any
     * messages from other senders, is then imported and posted.
     */
    public static EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (messages != null && !messages.isEmpty() && messages.size() > 0
                    && messages.get(0).getFrom().equals("yiyi")) {
                save2EMdb(messages);
                EventBus.getDefault().post(messages);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动处理
        }
    };

    /**
     * Adds msgListener to the chat manager; login calls this on success.
     */
    public static void regiesterReceivedMessage() {
        if (App.isDebug)
            return;
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public static void unregiesterReceivedMessage() {
        if (App.isDebug)
            return;
    }

    /**
     * Imports the given messages into the SDK's local message store.
     */
    public static void save2EMdb(List<EMMessage> msgs) {
        if (App.isDebug)
            return;
        EMClient.getInstance().chatManager().importMessages(msgs);
    }

    /**
     * Returns every message in username's conversation, or null when no conversation exists or in
     * debug mode.
     */
    public static List<EMMessage> getAllMessage(String username) {
        List<EMMessage> messages = null;
        if (!App.isDebug) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
            if (conversation != null) {
                //获取此会话的所有消息
                messages = conversation.getAllMessages();
            }
        }
        return messages;
    }

    public static void logout() {
        if (!App.isDebug)
            EMClient.getInstance().logout(true);
    }

    /**
     * Logs in with the phone number as the user name and a fixed password. A null number or debug
     * mode does nothing, and the outcome only reaches the log.
     */
    public static void login(Context c, String telephone) {
        if (App.isDebug)
            return;
        if (telephone != null) {
            EMClient.getInstance().login(telephone, "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Loading and listener registration happen inside the success callback, so
                    // incoming messages are handled only after a successful login.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    regiesterReceivedMessage();
                    Log.d("tag", "登陆聊天服务器成功！");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登陆聊天服务器失败！");
                }
            });
        }
    }

    /**
     * 登录极光推送
     */
    public static void loginJpush(Context c, String telephone) {
        // Initialises push for this phone number through JPushUtils, then applies the basic
        // notification style.
        Log.d("tag", "Jpush telephone = " + telephone);
        JPushUtils.init(c, telephone);
        setStyleBasic(c);
    }

    // 设置开启用户自定义的通知栏样式
    public static void setStyleCustom(Context c) {
        // The ids name the icon, title and text views inside customer_notitfication_layout. This
        // builder becomes JPush's default for every notification.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(c.getApplicationContext(),
                R.layout.customer_notitfication_layout,
                R.id.icon,
                R.id.title,
                R.id.text);
        builder.layoutIconDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;        //点击后自动清除
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;      // 设置为震动
        builder.developerArg0 = "developerArg2";
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    // 设置开启JPush默认的通知栏样式
    public static void setStyleBasic(Context c) {
        // Replaces any earlier default builder, including the custom one, with the standard layout
        // using jpush_notification_icon and sound.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(c.getApplicationContext());
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //点击后自动清除
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  // 设置为铃声
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
