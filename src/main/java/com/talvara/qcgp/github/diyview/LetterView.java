/*
 * Reuses SideBar's drawing and touch handling and overrides its letter callback to pass the
 * touched index and the letter's first character to its own listener.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通讯录的字母索引条（同 SideBar），按到字母时回报它的序号和字母
 */
public class LetterView extends SideBar {

    private LetterOnClickListener listener;

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(LetterOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLetterTouched(int index, String letter) {
        if (listener != null) {
            // Each SideBar label is one character long, so charAt(0) is the whole letter, "#"
            // included.
            listener.onItemClickListener(index, letter.charAt(0));
        }
    }

    public interface LetterOnClickListener {
        void onItemClickListener(int posi, char letter);
    }
}
