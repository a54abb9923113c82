// Stand-in for JPush's JPushInterface (push service whose server can't be reached here): the
// client never registers with a push server, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 推送入口. 没有推送服务器可连, 推送只以本机广播到达 (见 JPushMessageReceiver)
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    /**
     * 未向服务器注册, 没有注册 ID
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
