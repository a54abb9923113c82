// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with one or two linked
// wheels (Android's NumberPicker) that hands the chosen positions to the select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 条件选择器: 一级、二级联动
 */
public class OptionsPickerView {
    private final Dialog mDialog;
    private final LinearLayout mTitleBar;
    private final TextView mCancelView, mTitleView, mSubmitView;
    private final LinearLayout mWheelsView;
    private final NumberPicker mWheel1, mWheel2;
    private List<?> mOptions1Items;
    private List<? extends List<?>> mOptions2Items;
    private OnOptionsSelectChangeListener mChangeListener;
    private boolean mRestoreItem;
    private int mOption1, mOption2;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mCancelView = new TextView(context);
        mCancelView.setText("取消");
        mCancelView.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mSubmitView = new TextView(context);
        mSubmitView.setText("确定");
        mSubmitView.setPadding(padding, padding, padding, padding);
        mTitleBar = new LinearLayout(context);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.addView(mCancelView);
        mTitleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTitleBar.addView(mSubmitView);

        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheelsView = new LinearLayout(context);
        mWheelsView.setBackgroundColor(Color.WHITE);
        mWheelsView.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mWheelsView.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(mTitleBar);
        root.addView(mWheelsView);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(mRestoreItem ? 0 : mWheel2.getValue());
                notifyChanged();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged();
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The third position is always 0, because only two wheels exist here, while the
                // library can link a third level.
                listener.onOptionsSelect(mWheel1.getValue(), secondValue(), 0, v);
            }
        });
    }

    public LinearLayout getTitleBar() {
        return mTitleBar;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public TextView getSubmitView() {
        return mSubmitView;
    }

    public LinearLayout getWheelsView() {
        return mWheelsView;
    }

    public void setOutSideColor(int outSideColor) {
        // Only the alpha of outSideColor is used, as the dim amount, and its RGB is ignored,
        // whereas the library paints the area outside the picker in that color.
        mDialog.getWindow().setDimAmount(Color.alpha(outSideColor) / 255f);
    }

    public void setSelectOptions(int option1, int option2) {
        // The positions are only stored and reach the wheels at the next setPicker call, whereas
        // the library also moves wheels that are already filled.
        mOption1 = option1;
        mOption2 = option2;
    }

    public void setRestoreItem(boolean restoreItem) {
        mRestoreItem = restoreItem;
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mChangeListener = listener;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        fill(mWheel1, options1Items, mOption1);
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(mOption2);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void fillSecond(int index) {
        if (mOptions2Items != null) {
            int first = mWheel1.getValue();
            fill(mWheel2, first < mOptions2Items.size() ? mOptions2Items.get(first) : null, index);
        }
    }

    private int secondValue() {
        return mOptions2Items == null ? 0 : mWheel2.getValue();
    }

    private void notifyChanged() {
        if (mChangeListener != null) {
            mChangeListener.onOptionsSelectChanged(mWheel1.getValue(), secondValue(), 0);
        }
    }

    /**
     * 把条目放进滚轮; 实体条目按其 getPickerViewText() 显示, 其余按 toString()
     */
    private static void fill(NumberPicker wheel, List<?> items, int index) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            try {
                // Any item with a public no-argument getPickerViewText method is shown through it,
                // by reflection, not only items implementing the library's picker-data interface.
                texts[i] = String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
            } catch (Exception e) {
                texts[i] = String.valueOf(item);
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(index, texts.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }
}
