// Stand-in for MagicIndicator's IPagerIndicator: a view drawn over the titles that follows the
// pager's scroll position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 导航指示器 (实现类须是 View, 与标题同一坐标系)
 */
public interface IPagerIndicator {

    void onPageScrolled(List<View> titleViews, int position, float positionOffset);
}
