/*
 * Draws a five-star rating widget on a canvas and, when clickable, lets touches set the score.
 * setRating clamps the value and invalidates. onDraw splits the content width into five equal
 * cells and paints the first rating stars in the highlight colour. onTouchEvent maps the touch x
 * to a cell and updates and reports only when the star count changes.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：画 5 颗星，前 rating 颗点亮；可点击时（setClickable(true)）按点到的星改分并回报
 */
public class CustomRatingbar extends View {

    private static final int STAR_COUNT = 5;
    private int rating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnRatingBarChangeListener onRatingBarChangeListener;

    public CustomRatingbar(Context context) {
        this(context, null);
    }

    public CustomRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(int rating) {
        // Clamped to 0..5, so setRating(7) stores 5 and setRating(-1) stores 0.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24dp per star: at density 2 that is 48px per star, so 240px plus padding wide
        // and 48px plus padding tall, which resolveSize then fits to the parent's spec.
        int starSize = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        // The radius is 45% of the smaller of cell width and content height, so the stars fit both
        // ways and keep a gap between them.
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            star.reset();
            // 五角星：外顶点与内顶点交替，从正上方开始
            for (int p = 0; p < 10; p++) {
                // Ten vertices 36 degrees apart, starting at -90 degrees (straight up). Even
                // vertices sit on the outer radius and odd ones at 40% of it, which forms the
                // inner corners.
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < rating ? Color.parseColor("#ff9900") : Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            // Maps x to a 1-based star by rounding up: with 60px cells and no padding, x=130 gives
            // ceil(2.17)=3. The clamp below turns x at or left of the padding into 1 and x past
            // the last cell into 5, so a touch never sets zero stars.
            int touched = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            touched = Math.max(1, Math.min(STAR_COUNT, touched));
            // Down, move and up all update, so dragging sweeps the rating, but the listener hears
            // only actual changes.
            if (touched != rating) {
                setRating(touched);
                if (onRatingBarChangeListener != null) {
                    onRatingBarChangeListener.onRatingChanged(rating);
                }
            }
        }
        // Consuming every event while clickable keeps the move and up events of the gesture coming
        // to this view.
        return true;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(int rating);
    }
}
