// Stand-in for MagicIndicator's CommonNavigator: a scrolling row of the adapter's title views with
// the adapter's indicator drawn over it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器: 标题一行排开, 指示器画在标题上
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private final List<View> mTitleViews = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private int mPosition;
    private float mPositionOffset;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mContent.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The adapter is only stored here, and titles are built when build runs from
        // MagicIndicator.setNavigator. The library's navigator rebuilds at once when an adapter is
        // set after it is attached.
        mAdapter = adapter;
    }

    /**
     * true: 标题平分宽度不滚动; false: 标题按内容宽, 放不下时滚动
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * 滚动时选中标题停在宽度的这个比例处
     */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * 滑过的标题总随滚动变色, 此项不再区分
     */
    public void setSkimOver(boolean skimOver) {
    }

    public void setRightPadding(int rightPadding) {
        mTitleContainer.setPadding(0, 0, rightPadding, 0);
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * 按适配器建出标题和指示器, 由 MagicIndicator.setNavigator 调用
     */
    public void build() {
        mTitleContainer.removeAllViews();
        mTitleViews.clear();
        if (mIndicator != null) {
            mContent.removeView((View) mIndicator);
        }
        mTitleContainer.getLayoutParams().width = mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
            mTitleViews.add(title);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContent.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageScrolled(0, 0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (position < 0 || position >= mTitleViews.size()) {
            return;
        }
        mPosition = position;
        mPositionOffset = positionOffset;
        for (int i = 0; i < mTitleViews.size(); i++) {
            // Each title gets one selection fraction: 1 − offset for the current page, the offset
            // for the next page, and 0 for the rest. The library's navigator instead calls its
            // titles' onEnter, onLeave, onSelected and onDeselected.
            float fraction = i == position ? 1 - positionOffset : (i == position + 1 ? positionOffset : 0);
            ((IPagerTitleView) mTitleViews.get(i)).onSelectedFraction(fraction);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mTitleViews, position, positionOffset);
        }
        scrollToPosition();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollToPosition();
    }

    /**
     * 让当前标题中心停在 scrollPivotX 处
     */
    private void scrollToPosition() {
        if (mAdjustMode || mTitleViews.isEmpty() || getWidth() == 0) {
            return;
        }
        View current = mTitleViews.get(mPosition);
        View next = mTitleViews.get(Math.min(mPosition + 1, mTitleViews.size() - 1));
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * mPositionOffset;
        mScrollView.scrollTo((int) (center - getWidth() * mScrollPivotX), 0);
    }
}
