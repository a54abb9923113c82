// Stand-in for AndroidPicker's DateTimePicker: year, month, day, hour and minute wheels kept
// within the set ranges; hands the chosen values to the listener on confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期时间选择器, 时间总按 24 小时制. 日期部分和时间部分可单独使用 (见 DatePicker、TimePicker)
 */
public class DateTimePicker extends WheelPicker {
    protected NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private int startYear = 1970, startMonth = 1, startDay = 1, endYear = 2100, endMonth = 12, endDay = 31;
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    protected int year, month, day, hour, minute;
    protected boolean resetWhileWheel = true;
    private OnYearMonthDayTimePickListener onDateTimePickListener;

    /**
     * timeMode is ignored in this stub and the hour wheel always runs 0 to 23, unlike
     * AndroidPicker, where the mode picks a 12-hour or 24-hour wheel.
     */
    public DateTimePicker(Activity activity, int timeMode) {
        this(activity, true, true);
    }

    protected DateTimePicker(Activity activity, boolean hasDate, boolean hasTime) {
        super(activity);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        if (hasDate) {
            yearWheel = addWheel("年");
            monthWheel = addWheel("月");
            dayWheel = addWheel("日");
        }
        if (hasTime) {
            hourWheel = addWheel("时");
            minuteWheel = addWheel("分");
        }
    }

    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setTimeRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setTimeRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    @Override
    protected void refresh() {
        if (yearWheel != null) {
            year = fill(yearWheel, startYear, endYear, year);
            month = fill(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, month);
            int lastDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            day = fill(dayWheel, year == startYear && month == startMonth ? startDay : 1,
                    year == endYear && month == endMonth ? Math.min(endDay, lastDay) : lastDay, day);
        }
        if (hourWheel != null) {
            hour = fill(hourWheel, startHour, endHour, hour);
            minute = fill(minuteWheel, hour == startHour ? startMinute : 0, hour == endHour ? endMinute : 59, minute);
        }
    }

    @Override
    protected void onWheeled(NumberPicker wheel, int index) {
        // 上级滚轮转动时, 下级按 resetWhileWheel 回到最小值或保持原值 (再落回范围内)
        int value = Integer.parseInt(wheel.getDisplayedValues()[index]);
        int reset = resetWhileWheel ? 0 : -1;
        if (wheel == yearWheel) {
            year = value;
            month = reset < 0 ? month : reset;
            day = reset < 0 ? day : reset;
        } else if (wheel == monthWheel) {
            month = value;
            day = reset < 0 ? day : reset;
        } else if (wheel == dayWheel) {
            day = value;
        } else if (wheel == hourWheel) {
            hour = value;
            minute = reset < 0 ? minute : reset;
        } else {
            minute = value;
        }
        refresh();
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(String.valueOf(year), pad(month), pad(day), pad(hour), pad(minute));
        }
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
