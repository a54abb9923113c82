// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title that slides
// to the next one as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * 直线指示器
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 线宽等于标题宽 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 线宽等于文字宽 */
    public static final int MODE_WRAP_CONTENT = 1;
    /** 线宽固定为 lineWidth */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<View> mTitleViews;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * This takes one colour. The library's setColors takes several, one per page, and blends
     * between them as the line moves.
     */
    public void setColors(int color) {
        mPaint.setColor(color);
    }

    /**
     * 左端随滑动的快慢
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    /**
     * 右端随滑动的快慢
     */
    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    @Override
    public void onPageScrolled(List<View> titleViews, int position, float positionOffset) {
        mTitleViews = titleViews;
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews == null || mPosition >= mTitleViews.size()) {
            return;
        }
        float[] current = edges(mTitleViews.get(mPosition));
        float[] next = edges(mTitleViews.get(Math.min(mPosition + 1, mTitleViews.size() - 1)));
        float left = current[0] + (next[0] - current[0]) * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = current[1] + (next[1] - current[1]) * mEndInterpolator.getInterpolation(mPositionOffset);
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    /**
     * 按模式算出线在某个标题下的左右端
     */
    private float[] edges(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float width;
        if (mMode == MODE_EXACTLY) {
            width = mLineWidth;
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            // The width here is the measured width of the title's text, centred on the title, and
            // titles that are not TextViews use their full width. The library asks titles that
            // implement its measurable interface for their content edges.
            TextView textView = (TextView) title;
            width = textView.getPaint().measureText(textView.getText().toString());
        } else {
            width = title.getWidth();
        }
        return new float[]{center - width / 2, center + width / 2};
    }
}
