/*
 * Rotates a view with android.graphics.Camera around any mix of the X, Y and Z axes, scaling one
 * total angle by the interpolated time. initialize records the view centre and resets the face
 * counter. applyTransformation turns the current angle into a face number, reports each change
 * through the listener, and builds the frame's matrix around the centre. The listener is also
 * registered as the ordinary AnimationListener, so one object gets start, end and repeat events as
 * well as face changes.
 */
package com.talvara.qcgp.github.toss;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 抛硬币动画：视图绕所给的轴（x、y、z 方向为 -1、0、1）翻转 circleCount 圈，
 * result 为 1 时停在正面，为 -1 时停在反面（多翻半圈）；每翻过一个侧面时回报翻到第几面
 */
public class TossAnimation extends Animation {

    private final int circleCount;
    private final int xAxisDirection, yAxisDirection, zAxisDirection;
    private final int result;
    private final Camera camera = new Camera();
    private float centerX, centerY;
    private int fragmentNumber;
    private TossAnimationListener listener;

    public TossAnimation(int circleCount, int xAxisDirection, int yAxisDirection, int zAxisDirection, int result) {
        this.circleCount = circleCount;
        this.xAxisDirection = xAxisDirection;
        this.yAxisDirection = yAxisDirection;
        this.zAxisDirection = zAxisDirection;
        this.result = result;
    }

    public void setTossAnimationListener(TossAnimationListener listener) {
        this.listener = listener;
        setAnimationListener(listener);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        // Reset because initialize runs again when the animation starts, so a reused animation
        // counts faces from zero again.
        fragmentNumber = 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The total sweep is circleCount full turns plus a half turn when result is -1. Example: 3
        // circles with result -1 give 1260°, so at time 0.5 the angle is 630°.
        float degrees = interpolatedTime * (circleCount * 360 + (result == -1 ? 180 : 0));
        // 每过一个侧面（90°、270°……）换一面
        int number = (int) ((degrees + 90) / 180);
        // Worked values: 89° gives (89+90)/180 = 0, 90° gives 1, and 630° gives 4. The listener
        // fires only when the number changes, so frames within one face stay silent, and a large
        // time step can move the count by more than one at once.
        if (number != fragmentNumber) {
            fragmentNumber = number;
            if (listener != null) {
                listener.onDrawableChange(fragmentNumber, this);
            }
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        // The same angle is multiplied by each axis direction: 0 leaves that axis still and -1
        // turns the other way. save and restore keep one frame's rotations from adding onto the
        // next.
        camera.rotateX(degrees * xAxisDirection);
        camera.rotateY(degrees * yAxisDirection);
        camera.rotateZ(degrees * zAxisDirection);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the centre to the origin before the rotation and back afterwards, so the view
        // turns about its own middle instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public interface TossAnimationListener extends AnimationListener {
        /**
         * 翻到了第 fragmentNumber 面（偶数为正面，奇数为反面）
         */
        void onDrawableChange(int fragmentNumber, TossAnimation animation);
    }
}
