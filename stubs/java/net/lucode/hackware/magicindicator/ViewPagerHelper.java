// Stand-in for MagicIndicator's ViewPagerHelper: makes the indicator follow a support ViewPager.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 把导航条绑到 ViewPager 上
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset);
            }
        });
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0);
    }
}
