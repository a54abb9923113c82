// Stand-in for JPush's JPushMessageReceiver: a broadcast receiver that turns a
// "cn.jpush.android.intent.RECEIVE_MESSAGE" broadcast (the action it is declared for; extras under
// the cn.jpush.android.* keys) into a CustomMessage for onMessage. The other callbacks are never
// called without a push server.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * 推送回调接收器
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Only the custom-message broadcast is turned into a callback in this stub, so the other
     * callbacks below are never called; in JPush the receiver is also told of registration,
     * connection, notification and tag or alias results.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction()) && bundle != null) {
            CustomMessage message = new CustomMessage();
            message.messageId = bundle.getString("cn.jpush.android.MSG_ID");
            message.title = bundle.getString("cn.jpush.android.TITLE");
            message.message = bundle.getString("cn.jpush.android.MESSAGE");
            message.contentType = bundle.getString("cn.jpush.android.CONTENT_TYPE");
            message.extra = bundle.getString("cn.jpush.android.EXTRA");
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
