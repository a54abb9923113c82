// Stand-in for Android-PickerView's OptionsPickerBuilder (library not served by any registry):
// configures an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 条件选择器的构建器. 滚轮用系统 NumberPicker, 字号、分割线、行距、标签等样式项沿用其默认样式
 */
public class OptionsPickerBuilder {
    private final OptionsPickerView mPickerView;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerView = new OptionsPickerView(context, listener);
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        mPickerView.getTitleView().setText(titleText);
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int titleColor) {
        mPickerView.getTitleView().setTextColor(titleColor);
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int titleBgColor) {
        mPickerView.getTitleBar().setBackgroundColor(titleBgColor);
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColor) {
        mPickerView.getWheelsView().setBackgroundColor(bgColor);
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        mPickerView.getCancelView().setTextColor(cancelColor);
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        mPickerView.getSubmitView().setTextColor(submitColor);
        return this;
    }

    public OptionsPickerBuilder setOutSideColor(int outSideColor) {
        mPickerView.setOutSideColor(outSideColor);
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        mPickerView.setSelectOptions(option1, option2);
        return this;
    }

    /**
     * 一级切换时二级是否回到第一项
     */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        mPickerView.setRestoreItem(restoreItem);
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mPickerView.setOptionsSelectChangeListener(listener);
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSize) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    /**
     * 总是以底部对话框显示
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public OptionsPickerView build() {
        // The view is made in the constructor, so each build() call returns the same instance,
        // whereas the library's build() creates a new view every time.
        return mPickerView;
    }
}
