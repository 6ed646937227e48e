/*
 * Plain stand-in for the JPush push SDK (the push service can't run here): setAlias records the
 * alias in getAlias() and calls the callback back at once with 0 (success); push() delivers a
 * push to the app as the SDK does, by a broadcast to the receiver registered in its manifest.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    /** 通知内容，推送打开时放在Intent的extras里 */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** 自定义消息内容 */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** 收到通知的广播 */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** 收到自定义消息的广播 */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private static volatile String sAlias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) callback.gotResult(0, alias, null);
    }

    /** 推送到达：把action广播给本应用，extra放在key下（通知用EXTRA_ALERT，自定义消息用EXTRA_MESSAGE） */
    public static void push(Context context, String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }

    /** 最近一次设置的别名，未设置时为null */
    public static String getAlias() {
        return sAlias;
    }
}
