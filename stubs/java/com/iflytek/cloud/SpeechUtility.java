// Stand-in for iFlytek's SpeechUtility (speech service whose engine and servers can't be had):
// there is no iFlytek engine to register the app id with; speech goes through Android's
// TextToSpeech (see SpeechSynthesizer).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
