/*
 * A singleton, created on first use, that builds 300 ms vertical slides measured in multiples of
 * the view's own height. Show moves from one full height below into place, and hide does the
 * reverse. Each call returns a new Animation, so a caller can change one without affecting others.
 */
package com.talvara.qcgp.github.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画管理：底部栏从下方滑入、滑出
 */
public class AnimationManager {
    private static AnimationManager instance;

    private AnimationManager() {
    }

    public static AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    public Animation getBottomBarShowAnimation() {
        return bottomBar(1f, 0f);
    }

    public Animation getBottomBarHideAnimation() {
        return bottomBar(0f, 1f);
    }

    private Animation bottomBar(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
