/*
 * Draws the 27 index labels in equal vertical slots and turns touches into letter choices.
 * onTouchEvent maps the touch y to a slot. When a down or move lands on a new valid slot, it
 * stores the slot in choose, calls onLetterTouched (which subclasses can override) and shows the
 * letter in the optional TextView. Up or cancel clears the highlight and hides that TextView.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排 A-Z 和 #，手指按到或滑到某个字母时回报该字母，
 * 并在 setTextView 给的提示框中放大显示，松手后提示框隐藏
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is pressed; any other value is the highlighted slot.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float singleHeight = getHeight() / (float) LETTERS.length;
        // The text size is 80% of a slot's height but never more than 14sp.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2fdfbd") : Color.parseColor("#666666"));
            // Subtracting the average of ascent and descent centres each glyph on its slot's
            // midpoint.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncates y to a slot: in a 540px bar each slot is 20px, so y=65 gives 3, letter D. A y
        // past the bottom gives 27 or more, which the range check below ignores, so the last
        // highlight stays.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            onLetterTouched(index, LETTERS[index]);
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so the move and up events keep arriving here.
        return true;
    }

    /**
     * 手指落到新的字母上
     */
    protected void onLetterTouched(int index, String letter) {
        if (onTouchingLetterChangedListener != null) {
            onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
