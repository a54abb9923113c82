/*
 * Speaks text aloud through the IFlyTTS singleton, with entry points for a welcome message, a map
 * hint and incoming messages. Every playback goes through playText, which swallows any exception
 * so speech never breaks the caller. The welcome and new-message announcements depend on boolean
 * SaveData preferences that default to true, and new messages also need a logged-in user.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;

import com.talvara.qcgp.R;
import com.talvara.qcgp.map.util.IFlyTTS;

/**
 * 科大讯飞语音朗读工具类
 */
public class QCGPTTS {

    private static QCGPTTS QCGPTTS;

    private QCGPTTS() {
    }

    public static QCGPTTS getInstance() {
        // Created lazily on the first call; the instance keeps no state of its own.
        if (QCGPTTS == null) {
            QCGPTTS = new QCGPTTS();
        }
        return QCGPTTS;
    }


    /**
     * 调用科大讯飞播报文字
     *
     * @param context
     * @param text
     */
    public void playText(Context context, String text) {
        try {
            // init() runs before every playback, so callers need no separate setup step.
            IFlyTTS.getInstance(context).init();
            IFlyTTS.getInstance(context).playText(text);
        } catch (Exception ex) {
        }
    }

    /**
     * 欢迎使用APP播报
     *
     * @param context
     */
    public void initWelcome(Context context) {
        if (SaveData.getInstance().getBoolean("TTSWelcomeToUse", true)) {
            playText(context, context.getString(R.string.WelcomeToUse));
        }
    }

    /**
     * 高德分段播报
     *
     * @param context
     */
    public void initAmapHint(Context context) {
        playText(context, context.getString(R.string.AmapHint));
    }

    /**
     * 收到新消息播报
     *
     * @param context
     */
    public void initNewMessage(Context context, String content) {
        try {
            if (SaveData.getInstance().getBoolean("TTSNewMessage", true) && SaveData.getInstance().isLogin()) {
                playText(context, content);
            }
        } catch (Exception ex) {
        }
    }

}
