// Stand-in for AndroidPicker's TimePicker: hour and minute wheels (24-hour) kept within the set
// range; hands the chosen time to the listener on confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;

/**
 * 时分选择器, 按 24 小时制
 */
public class TimePicker extends DateTimePicker {
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity, int mode) {
        super(activity, false, true);
    }

    public void setRangeStart(int startHour, int startMinute) {
        setTimeRangeStart(startHour, startMinute);
    }

    public void setRangeEnd(int endHour, int endMinute) {
        setTimeRangeEnd(endHour, endMinute);
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(pad(hour), pad(minute));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
