// Stand-in for MagicIndicator's FragmentContainerHelper: moves the indicator to a selected index
// with an animation, for callers that report page changes themselves.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 由调用方告知选中页, 导航条以动画移过去
 */
public class FragmentContainerHelper {
    private final MagicIndicator mMagicIndicator;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 150;
    private int mLastIndex;
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Only animated onPageScrolled calls reach the indicator here. The library's helper also
     * dispatches onPageSelected and scroll-state changes, and ignores a repeat of the last index.
     */
    public void handlePageSelected(int selectedIndex) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mLastIndex, selectedIndex);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (Float) animation.getAnimatedValue();
                int index = (int) Math.floor(position);
                mMagicIndicator.onPageScrolled(index, position - index);
            }
        });
        mLastIndex = selectedIndex;
        mAnimator.start();
    }
}
