/*
 * Lazily creates one iFlytek SpeechSynthesizer per process and speaks text with it. getInstance
 * keeps only the application context, so the first caller's Activity is not held. playText calls
 * init itself, so calling init beforehand is optional.
 */
package com.talvara.qcgp.map.util;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 科大讯飞语音合成：init 创建合成对象，playText 打断正在读的并读新的文字
 */
public class IFlyTTS {
    private static IFlyTTS instance;
    private final Context context;
    private SpeechSynthesizer synthesizer;

    private IFlyTTS(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IFlyTTS getInstance(Context context) {
        if (instance == null) {
            instance = new IFlyTTS(context);
        }
        return instance;
    }

    public void init() {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context);
        }
    }

    public void playText(String text) {
        init();
        synthesizer.startSpeaking(text);
    }
}
