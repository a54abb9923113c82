// Stand-in for CountdownView (library not served by any registry): a text view that counts down
// from the given milliseconds, shows the time left as hh:mm:ss and tells its listener at the end.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件
 */
public class CountdownView extends TextView {
    private CountDownTimer mTimer;
    private OnCountdownEndListener mListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        stop();
        show(millis);
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mTimer = null;
                show(0);
                if (mListener != null) {
                    mListener.onEnd(CountdownView.this);
                }
            }
        }.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void allShowZero() {
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mListener = listener;
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        // Always writes hh:mm:ss; the library's CountdownView draws its own text and can show days
        // or milliseconds per layout attributes, which this stub never reads.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
