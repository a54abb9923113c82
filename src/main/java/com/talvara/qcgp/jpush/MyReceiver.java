/*
 * Turns push broadcasts into in-app broadcasts, and only the custom-message action does any work.
 * processCustomMessage reads the push fields from the bundle and speaks the title through QCGPTTS.
 * It then merges those fields into a JSON object parsed from the extra payload and logs it when
 * HttpUrl.isLog is set. Last, it sends a broadcast whose action depends on the content type. The
 * content type also picks what goes in the "Data" extra: the whole JSON, the trimmed message, the
 * title, the message, or nothing. Exceptions are caught and dropped, so a failed message produces
 * no broadcast and no error.
 */
package com.talvara.qcgp.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.utils.QCGPTTS;

import java.util.Iterator;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null extras bundle makes processCustomMessage throw on its first getString, and this
        // catch swallows that exception too.
        try {
            Bundle bundle = intent.getExtras();
            // Registration, notification and connection actions are matched here but do nothing.
            // Only MESSAGE_RECEIVED reaches processCustomMessage.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

            }
        } catch (Exception e) {

        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String id = bundle.getString("cn.jpush.android.MSG_ID");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String type = bundle.getString("cn.jpush.android.CONTENT_TYPE");
        String extraData = bundle.getString("cn.jpush.android.EXTRA");
        try {
            // The title is spoken before the extra payload is parsed, so it is still announced
            // when that payload is not valid JSON.
            QCGPTTS.getInstance().initNewMessage(context, title);
            // If the extra string is absent or not valid JSON, an empty object is used instead.
            JSONObject object;
            try {
                object = new JSONObject(extraData);
            } catch (Exception ex) {
                object = new JSONObject();
            }
            // put replaces any key of the same name that came in the extra payload. For example,
            // extra {"title":"a","orderId":"7"} ends up with the push title in place of "a", while
            // orderId stays "7".
            object.put("title", title);
            object.put("message", message);
            object.put("msgId", id);
            object.put("contentType", type);
            if (HttpUrl.isLog) {
                HttpUrl.logHttpInfo(object.toString());
            }
            // Only this branch limits delivery to this app's package, and only this branch sends
            // the full merged JSON. A type that matches no branch, including a null type, sends no
            // broadcast.
            if ("SpecialCarOrderForCreate".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("HomeDriver");
                intent.setPackage(context.getPackageName());
                intent.putExtra("Data", object.toString());
                context.sendBroadcast(intent);
            } else if ("SpecialCarOrderForCheck".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("AMapNearbyCar");
                // The message is trimmed here. A null message throws, the outer catch takes it,
                // and no broadcast is sent.
                intent.putExtra("Data", message.trim());
                context.sendBroadcast(intent);
            } else if ("StationLetterInfo".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("HomeMail");
                context.sendBroadcast(intent);
            } else if ("SpecialCarOrderForIdentity".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("OrderIdentityShowIdentity");
                // For identity messages the payload is the title, not the message body.
                intent.putExtra("Data", title);
                context.sendBroadcast(intent);
            } else if ("SpecialCarOrderForGoods".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("OrderIdentityShowGoods");
                intent.putExtra("Data", message);
                context.sendBroadcast(intent);
            } else if ("SpecialCarOrderForShipperPay".equals(type)) {
                // Both payment reminder branches send only the action, with no extras.
                Intent intent = new Intent();
                intent.setAction("OrderReceivableRemindShipperPay");
                context.sendBroadcast(intent);
            } else if ("SpecialCarOrderForConsigneePay".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("OrderReceivableRemindConsigneePay");
                context.sendBroadcast(intent);
            } else if ("SpecialCarOrderForCancel".equals(type)) {
                Intent intent = new Intent();
                // Here the action string is the same as the content type.
                intent.setAction("SpecialCarOrderForCancel");
                intent.putExtra("Data", message);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a readable, line-per-key dump of a bundle. Each key is read with the getter that
     * matches its type: the notification id as an int, the connection change as a boolean, and any
     * other key through the generic get.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra adds no lines at all.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                // Each top-level key of the extra JSON becomes its own line. If the extra is not
                // valid JSON, it adds nothing and the loop goes on to the next bundle key.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (Exception e) {

                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
