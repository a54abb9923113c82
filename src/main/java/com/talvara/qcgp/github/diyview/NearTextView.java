/*
 * Measures and draws its text one code point at a time and breaks a line only when the next
 * character would pass the content width. onMeasure first lets TextView measure the width, then
 * sets the height to the line count from layoutText times the line height. onDraw runs the same
 * layoutText with a canvas, so the drawn lines match the measured ones.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 逐字换行的文本：中英文、数字混排的长文每行排满再换行，不因整个单词放不下而提前折行
 */
public class NearTextView extends AppCompatTextView {

    public NearTextView(Context context) {
        super(context);
    }

    public NearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lines = layoutText(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), null);
        setMeasuredDimension(getMeasuredWidth(),
                resolveSize(lines * getLineHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        layoutText(getWidth() - getPaddingLeft() - getPaddingRight(), canvas);
    }

    /**
     * 按宽度逐字排版，返回行数；canvas 不为空时同时画出
     */
    private int layoutText(int width, Canvas canvas) {
        String text = getText().toString();
        TextPaint paint = getPaint();
        int lines = 1;
        float x = 0;
        for (int i = 0; i < text.length(); ) {
            // Steps by whole code points, so a surrogate pair is measured and drawn as one
            // character.
            int end = i + Character.charCount(text.codePointAt(i));
            if (text.charAt(i) == '\n') {
                lines++;
                x = 0;
            } else {
                float charWidth = paint.measureText(text, i, end);
                // A character that starts a line always stays on it, so an over-wide glyph still
                // gets placed; with width 100 and 30px characters, three fit per line.
                if (x > 0 && x + charWidth > width) {
                    lines++;
                    x = 0;
                }
                if (canvas != null) {
                    // The baseline is the line's top minus ascent, which is negative, so each
                    // glyph's top lines up with the top of its line.
                    canvas.drawText(text, i, end, getPaddingLeft() + x,
                            getPaddingTop() + (lines - 1) * getLineHeight() - paint.ascent(), paint);
                }
                x += charWidth;
            }
            i = end;
        }
        return lines;
    }
}
