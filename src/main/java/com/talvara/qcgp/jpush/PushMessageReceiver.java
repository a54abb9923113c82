/*
 * Handles the push SDK's callbacks, and only onMessage and onRegister do any work. onMessage
 * speaks the title and builds a JSON object from the extra payload plus the message fields. It
 * logs that object when HttpUrl.isLog is set, then sends a broadcast chosen by content type. This
 * uses the same type-to-action mapping as MyReceiver.processCustomMessage. onRegister broadcasts
 * the new registration id. The tag, alias, mobile number and settings callbacks pass through to
 * the superclass, and the remaining callbacks are empty.
 */
package com.talvara.qcgp.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.utils.QCGPTTS;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
	private static final String TAG = "PushMessageReceiver";

	/**
	 * This and the next four callbacks only hand off to the JPushMessageReceiver base methods.
	 */
	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	@Override
	public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
		super.onNotificationSettingsCheck(context, isOn, source);
	}

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		String title = customMessage.title;
		String id = customMessage.messageId;
		String message = customMessage.message;
		String type = customMessage.contentType;
		String extraData = customMessage.extra;
		// Any exception, such as a null message in the check branch, ends handling silently with
		// no broadcast sent.
		try {
			// The title is spoken first, so it is still announced when the extra payload is not
			// valid JSON.
			QCGPTTS.getInstance().initNewMessage(context, title);
			// If the extra string is absent or not valid JSON, an empty object is used instead.
			JSONObject object;
			try {
				object = new JSONObject(extraData);
			} catch (Exception ex) {
				object = new JSONObject();
			}
			// These puts replace any keys of the same name from the extra payload. For example, an
			// extra msgId is replaced by customMessage.messageId.
			object.put("title", title);
			object.put("message", message);
			object.put("msgId", id);
			object.put("contentType", type);
			if (HttpUrl.isLog) {
				HttpUrl.logHttpInfo(object.toString());
			}
			// Only the create branch restricts the broadcast to this package and sends the whole
			// merged JSON. A content type that matches no branch sends nothing.
			if ("SpecialCarOrderForCreate".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("HomeDriver");
				intent.setPackage(context.getPackageName());
				intent.putExtra("Data", object.toString());
				context.sendBroadcast(intent);
			} else if ("SpecialCarOrderForCheck".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("AMapNearbyCar");
				// Only the trimmed message text is sent here, not the merged JSON.
				intent.putExtra("Data", message.trim());
				context.sendBroadcast(intent);
			} else if ("StationLetterInfo".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("HomeMail");
				context.sendBroadcast(intent);
			} else if ("SpecialCarOrderForIdentity".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("OrderIdentityShowIdentity");
				// The identity branch sends the title as its payload.
				intent.putExtra("Data", title);
				context.sendBroadcast(intent);
			} else if ("SpecialCarOrderForGoods".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("OrderIdentityShowGoods");
				intent.putExtra("Data", message);
				context.sendBroadcast(intent);
			} else if ("SpecialCarOrderForShipperPay".equals(type)) {
				// Payment reminders send only the action, with no Data extra.
				Intent intent = new Intent();
				intent.setAction("OrderReceivableRemindShipperPay");
				context.sendBroadcast(intent);
			} else if ("SpecialCarOrderForConsigneePay".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("OrderReceivableRemindConsigneePay");
				context.sendBroadcast(intent);
			} else if ("SpecialCarOrderForCancel".equals(type)) {
				Intent intent = new Intent();
				intent.setAction("SpecialCarOrderForCancel");
				intent.putExtra("Data", message);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {

	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

		// When a notification action has no extra, the method returns before comparing any values.
		if (nActionExtra == null) {
			return;
		}

		if (nActionExtra.equals("my_extra1")) {

		} else if (nActionExtra.equals("my_extra2")) {

		} else if (nActionExtra.equals("my_extra3")) {

		}
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {

	}

	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {

	}

	@Override
	public void onRegister(Context context, String registrationId) {
		// The registration id goes out under the extra "rid" on a fixed action. No package is set
		// on this intent.
		Intent msgIntent = new Intent("com.jiguang.demo.message");
		msgIntent.putExtra("rid", registrationId);
		context.sendBroadcast(msgIntent);
	}

	@Override
	public void onConnected(Context context, boolean b) {

	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {

	}
}
