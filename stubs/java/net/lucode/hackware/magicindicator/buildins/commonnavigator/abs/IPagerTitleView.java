// Stand-in for MagicIndicator's IPagerTitleView: a title view that shows how far it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航标题 (实现类须是 View)
 */
public interface IPagerTitleView {

    /**
     * @param fraction 选中程度, 1 为选中, 0 为未选中
     */
    void onSelectedFraction(float fraction);
}
