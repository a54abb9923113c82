/*
 * An ImageView that keeps toss settings in fields set by chainable setters, and builds a new
 * TossAnimation from them each time startToss runs. Settings stay between tosses. result starts at
 * 1, while duration, circle count and axis directions start at zero until set.
 * cleareOtherAnimation stops the running animation and zeroes the axes, so the next toss turns
 * only on axes set afterwards.
 */
package com.talvara.qcgp.github.toss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 可以像抛硬币一样翻转的图片：先链式设好时长、圈数、翻转轴和结果，再 startToss
 */
public class TossImageView extends ImageView {

    private Interpolator interpolator;
    /**
     * Passed unchanged to the animation; if it is never set, the toss runs for 0 ms.
     */
    private long duration;
    private int circleCount;
    private int xAxisDirection, yAxisDirection, zAxisDirection;
    /**
     * TossAnimation adds the extra half turn only for -1, so any other value ends the toss on the
     * front face.
     */
    private int result = 1;
    private TossAnimation.TossAnimationListener tossAnimationListener;

    public TossImageView(Context context) {
        super(context);
    }

    public TossImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清掉正在进行的动画和上次设的翻转轴
     */
    public void cleareOtherAnimation() {
        // Zeroing matters because the setters keep old values; without it, an axis set for an
        // earlier toss would still turn during the next one.
        clearAnimation();
        xAxisDirection = 0;
        yAxisDirection = 0;
        zAxisDirection = 0;
    }

    public TossImageView setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TossImageView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TossImageView setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        return this;
    }

    public TossImageView setXAxisDirection(int direction) {
        this.xAxisDirection = direction;
        return this;
    }

    public TossImageView setYAxisDirection(int direction) {
        this.yAxisDirection = direction;
        return this;
    }

    public TossImageView setZAxisDirection(int direction) {
        this.zAxisDirection = direction;
        return this;
    }

    /**
     * 1 停在正面，-1 停在反面
     */
    public TossImageView setResult(int result) {
        this.result = result;
        return this;
    }

    public void setTossAnimationListener(TossAnimation.TossAnimationListener listener) {
        this.tossAnimationListener = listener;
    }

    public void startToss() {
        // A new animation is built per toss, so settings or a listener changed after one start
        // take effect from the next startToss.
        TossAnimation animation = new TossAnimation(circleCount, xAxisDirection, yAxisDirection, zAxisDirection, result);
        // Without a custom interpolator, the animation keeps the default one that Animation
        // provides.
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setDuration(duration);
        // A null listener is allowed: TossAnimation checks for null before reporting faces.
        animation.setTossAnimationListener(tossAnimationListener);
        startAnimation(animation);
    }
}
