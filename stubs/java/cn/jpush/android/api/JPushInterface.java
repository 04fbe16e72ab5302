package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for JPush's JPushInterface. There is no push server: the service state (started,
 * stopped) is kept in memory, and deliverCustomMessage is the
 * receiving end that a test or the stand-in server bridge calls to push a custom message. Like
 * the real service it sends the app the broadcast ACTION_MESSAGE_RECEIVED (category = the app's
 * package) with EXTRA_TITLE, EXTRA_MESSAGE and EXTRA_EXTRA.
 */
public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;
    private static boolean stopped;

    private JPushInterface() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    /** There is no push server to tell, and the app passes no callback: nothing happens. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
    }

    /** The stand-in shows no notifications, so the builder isn't kept. */
    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    /**
     * Pushes a custom message to the app: sends the broadcast the push service would send.
     * Returns false (and sends nothing) before init or while push is stopped.
     */
    public static boolean deliverCustomMessage(Context context, String title, String message, String extras) {
        synchronized (JPushInterface.class) {
            if (!initialized || stopped) {
                return false;
            }
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
        return true;
    }
}
