// Stand-in base for AndroidPicker's wheel pickers (library not served by any registry): a bottom
// dialog with a title bar (cancel, title, confirm) over a row of Android NumberPicker wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮选择器基类. 分割线、文字颜色字号、阴影等样式项沿用系统滚轮的默认样式
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private final Dialog mDialog;
    private final TextView mTitleView;
    private final View mTopLine;
    private final LinearLayout mWheelsView;
    private final List<NumberPicker> mWheels = new ArrayList<>();
    private final List<TextView> mLabels = new ArrayList<>();
    private boolean mCycleDisable;
    private boolean mUseWeight = true;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
        int padding = dp(12);
        TextView cancelView = new TextView(activity);
        cancelView.setText("取消");
        cancelView.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(activity);
        mTitleView.setGravity(Gravity.CENTER);
        TextView submitView = new TextView(activity);
        submitView.setText("确定");
        submitView.setTextColor(Color.parseColor("#ee6a12"));
        submitView.setPadding(padding, padding, padding, padding);
        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(cancelView);
        titleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submitView);
        mTopLine = new View(activity);
        mTopLine.setBackgroundColor(Color.LTGRAY);
        mWheelsView = new LinearLayout(activity);
        mWheelsView.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(titleBar);
        root.addView(mTopLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(mWheelsView);

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onSubmit();
            }
        });
    }

    /**
     * 按当前选中值填好各滚轮
     */
    protected abstract void refresh();

    /**
     * 某个滚轮转到了 index
     */
    protected abstract void onWheeled(NumberPicker wheel, int index);

    /**
     * 点了确定
     */
    protected abstract void onSubmit();

    /**
     * 加一个滚轮, label 不为空时在其后加标签
     */
    protected NumberPicker addWheel(String label) {
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheeled(wheel, newVal);
            }
        });
        mWheelsView.addView(wheel, wheelParams());
        mWheels.add(wheel);
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            mWheelsView.addView(labelView);
            mLabels.add(labelView);
        }
        return wheel;
    }

    /**
     * 把条目放进滚轮, 返回落在范围内的选中位置
     */
    protected int fill(NumberPicker wheel, List<String> items, int index) {
        String[] texts = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        index = Math.max(0, Math.min(index, texts.length - 1));
        // 条目未变时不重填, 以免打断正在转动的滚轮
        if (!Arrays.equals(wheel.getDisplayedValues(), texts)) {
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
        }
        if (wheel.getValue() != index) {
            wheel.setValue(index);
        }
        wheel.setWrapSelectorWheel(!mCycleDisable);
        return index;
    }

    /**
     * 把 from 到 to 的数 (两位补零) 放进滚轮, 返回落在范围内的选中值
     */
    protected int fill(NumberPicker wheel, int from, int to, int value) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(pad(i));
        }
        return from + fill(wheel, items, value - from);
    }

    protected static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    protected static String itemAt(List<String> items, int index) {
        return index < items.size() ? items.get(index) : "";
    }

    public void show() {
        refresh();
        mDialog.show();
    }

    public void setTitleText(CharSequence titleText) {
        mTitleView.setText(titleText);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        mDialog.setCanceledOnTouchOutside(canceled);
    }

    /**
     * true 时滚轮到头不循环
     */
    public void setCycleDisable(boolean cycleDisable) {
        mCycleDisable = cycleDisable;
    }

    /**
     * true 时各滚轮平分宽度, 否则按内容宽居中
     */
    public void setUseWeight(boolean useWeight) {
        mUseWeight = useWeight;
        for (NumberPicker wheel : mWheels) {
            wheel.setLayoutParams(wheelParams());
        }
    }

    public void setTopLineColor(int color) {
        mTopLine.setBackgroundColor(color);
    }

    public void setTopLineVisible(boolean visible) {
        mTopLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLabelTextColor(int color) {
        for (TextView label : mLabels) {
            label.setTextColor(color);
        }
    }

    public void setContentPadding(int leftRight, int topBottom) {
        mWheelsView.setPadding(leftRight, topBottom, leftRight, topBottom);
    }

    public void setTopPadding(int topPadding) {
        mWheelsView.setPadding(mWheelsView.getPaddingLeft(), topPadding, mWheelsView.getPaddingRight(), mWheelsView.getPaddingBottom());
    }

    public void setTextPadding(int textPadding) {
        for (NumberPicker wheel : mWheels) {
            wheel.setPadding(textPadding, 0, textPadding, 0);
        }
    }

    /**
     * This method and the four after it take their arguments and do nothing in this stub, whereas
     * AndroidPicker restyles its wheels with them.
     */
    public void setDividerColor(int color) {
    }

    public void setDividerRatio(float ratio) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(int textSize) {
    }

    public void setShadowColor(int color, int alpha) {
    }

    private LinearLayout.LayoutParams wheelParams() {
        return mUseWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
