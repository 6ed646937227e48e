/*
 * Handles JPush broadcasts. A received notification opens MessageActivity with the broadcast's
 * extras. A custom message's text is posted as a String event on the default EventBus. Any other
 * action is ignored.
 */
package com.galrora.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送接收器：通知弹出提示页面，自定义消息交给主页面（"2"有新的群组邀请，"3"邀请已处理）
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Intent i = new Intent(context, MessageActivity.class);
            i.putExtras(intent.getExtras());
            // The receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start one from here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        }
    }
}
