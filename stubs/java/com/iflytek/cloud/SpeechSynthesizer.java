// Stand-in for iFlytek's SpeechSynthesizer: speaks text through Android's TextToSpeech in
// Chinese. Text asked for before the engine is ready is spoken once it is.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音合成
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer sSynthesizer;
    private final TextToSpeech mTts;
    private boolean mReady;
    private String mPendingText;

    private SpeechSynthesizer(Context context) {
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                mReady = status == TextToSpeech.SUCCESS;
                if (mReady) {
                    mTts.setLanguage(Locale.CHINESE);
                    if (mPendingText != null) {
                        startSpeaking(mPendingText);
                        mPendingText = null;
                    }
                }
            }
        });
    }

    /**
     * Unlike the library, which takes an InitListener here, this stub has no init callback.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context) {
        if (sSynthesizer == null) {
            sSynthesizer = new SpeechSynthesizer(context.getApplicationContext());
        }
        return sSynthesizer;
    }

    /**
     * 打断正在读的, 读这一段
     */
    public void startSpeaking(String text) {
        // Before the engine is ready, a newer text replaces the pending one, so only the latest
        // text is spoken.
        if (mReady) {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SpeechSynthesizer");
        } else {
            mPendingText = text;
        }
    }
}
