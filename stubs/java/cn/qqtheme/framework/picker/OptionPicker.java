// Stand-in for AndroidPicker's OptionPicker: one wheel of the given items; hands the chosen index
// and item to the listener on confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单项选择器
 */
public class OptionPicker extends WheelPicker {
    private final List<String> items;
    private final NumberPicker wheel;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
        wheel = addWheel(null);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void refresh() {
        selectedIndex = fill(wheel, items, selectedIndex);
    }

    @Override
    protected void onWheeled(NumberPicker wheel, int index) {
        selectedIndex = index;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && selectedIndex < items.size()) {
            onOptionPickListener.onOptionPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
