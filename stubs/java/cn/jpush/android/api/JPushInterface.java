/*
 * Plain stand-in for the JPush push SDK (the push service can't run here): setAlias records the
 * alias in getAlias() and calls the callback back at once with 0 (success).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** 通知内容，推送打开时放在Intent的extras里 */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static volatile String sAlias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) callback.gotResult(0, alias, null);
    }

    /** 最近一次设置的别名，未设置时为null */
    public static String getAlias() {
        return sAlias;
    }
}
