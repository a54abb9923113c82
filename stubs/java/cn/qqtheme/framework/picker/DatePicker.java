// Stand-in for AndroidPicker's DatePicker: year, month and day wheels kept within the set range;
// reports each turned wheel and hands the chosen date to the listener on confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

/**
 * 年月日选择器
 */
public class DatePicker extends DateTimePicker {
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        super(activity, true, false);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        setDateRangeStart(startYear, startMonth, startDay);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        setDateRangeEnd(endYear, endMonth, endDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * true 时转动年、月滚轮, 其下级回到第一项
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return pad(month);
    }

    public String getSelectedDay() {
        return pad(day);
    }

    @Override
    protected void onWheeled(NumberPicker wheel, int index) {
        super.onWheeled(wheel, index);
        if (onWheelListener != null) {
            if (wheel == yearWheel) {
                onWheelListener.onYearWheeled(index, getSelectedYear());
            } else if (wheel == monthWheel) {
                onWheelListener.onMonthWheeled(index, getSelectedMonth());
            } else {
                onWheelListener.onDayWheeled(index, getSelectedDay());
            }
        }
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
