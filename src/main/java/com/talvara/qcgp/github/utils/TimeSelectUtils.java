/*
 * Builds three-column date/hour/minute pickers on a LinkagePicker and hands the caller one
 * "yyyy-MM-dd HH:mm" string. getInstance creates the single shared object and fills the static
 * full hour and minute lists once. selectTime first calls init, which rebuilds the date column for
 * 60 days forward and trims the hour and minute lists to a start time. selectTimeNumber first
 * calls initNumber, which lists 60 days backward and uses the full columns. The providers read
 * these lists when the picker asks for them, so each selectX method must finish filling them
 * before it calls show.
 */
package com.talvara.qcgp.github.utils;

import android.app.Activity;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.LinkagePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSelectUtils {

    /**
     * Created on the first getInstance call, which is also the only place initData runs.
     */
    private static TimeSelectUtils mInstance;

    /**
     * Date-column labels, rebuilt by init or initNumber each time a picker is opened.
     */
    ArrayList<String> StandardTimeDate = new ArrayList<>();
    static ArrayList<String> StandardTimeHour = new ArrayList<>();
    static ArrayList<String> StandardTimeMinute = new ArrayList<>();

    /**
     * Hours from StartTimeHour to 23 and minutes from StartTimeMinute to 59, for example 14点..23点
     * and 47分..59分 for a start of 14:47; selectTime shows them only for the "今天" row.
     */
    ArrayList<String>ConstraintTimeHour=new ArrayList<>();
    ArrayList<String>ConstraintTimeMinute=new ArrayList<>();

    String StartTimeDate;
    private static int StartTimeHour;
    private static int StartTimeMinute;

    /**
     * 86,400,000 ms, which fits in an int; TIME_DAY*i is computed as a long and moves a timestamp
     * i whole days.
     */
    private static long TIME_DAY = 1 * 24 * 60 * 60 * 1000;
    LinkagePicker picker;

    private TimeSelectUtils() {
    }

    public static TimeSelectUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TimeSelectUtils();
            initData();
        }
        return mInstance;
    }

    /**
     * Clears and then fills exactly 24 labels, "00点".."23点", and 60 labels, "00分".."59分"; nothing
     * else writes these lists.
     */
    private static void initData() {
        StandardTimeHour.clear();
        for (int i = 0; i<24; i++) {
            String item = fillZero(i);
            StandardTimeHour.add(item+"点");
        }
        StandardTimeMinute.clear();
        for (int i = 0; i <60; i++) {
            String item = fillZero(i);
            StandardTimeMinute.add(item+"分");
        }
    }
    private void setStartTime(long StartTime){
        // "&" splits the text into date, hour and minute, for example "…&09&05" gives
        // StartTimeHour 9 and StartTimeMinute 5.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd&HH&mm");
        String StartTimeString=sdf.format(new Date(StartTime));
        String [] StartTimes=StartTimeString.split("&");
        StartTimeDate=StartTimes[0];
        StartTimeHour=Integer.valueOf(StartTimes[1]);
        StartTimeMinute=Integer.valueOf(StartTimes[2]);
    }

    /**
     * Plain string comparison is enough because both strings have the same fixed-width layout, so
     * text order matches time order. A pick equal to the current minute returns false.
     */
    private boolean isTime(String bookTime){
        boolean time=true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String Current=sdf.format(new Date(System.currentTimeMillis()));
        if (bookTime.compareTo(Current)>0){
            time= true;
        } else {
            time=false;
        }
        return time;
    }

    private String disposeTime(long time){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Worked cases: at 14:37 the start becomes 14:47, so the hour list starts at 14点 and the
     * minute list at 47分. At 23:50 there is no push, so the lists hold only 23点 and 50分..59分.
     */
    private  void init(){
        long StartTime=System.currentTimeMillis();
        setStartTime(StartTime);
        // Push the start 10 minutes ahead unless that would cross midnight
        if (StartTimeHour!=23||StartTimeMinute<=44){
            StartTime=System.currentTimeMillis()+10*60*1000;
            setStartTime(StartTime);
        }

        StandardTimeDate.clear();
        // Indices 0–2 get the fixed labels that onPicked later maps back to real dates; from index
        // 3 on, each entry is the start date plus i days.
        for (int i = 0; i < 60; i++) {
            String item = "";
            if (i == 0) {
                item = "今天";
                StandardTimeDate.add(item);
            } else if (i == 1) {
                item = "明天";
                StandardTimeDate.add(item);
            } else if (i == 2) {
                item = "后天";
                StandardTimeDate.add(item);
            } else {
                item = disposeTime(StartTime+TIME_DAY*i);
                StandardTimeDate.add(item);
            }
        }

        ConstraintTimeHour.clear();
        for (int i = StartTimeHour; i<24; i++) {
            String item = fillZero(i);
            ConstraintTimeHour.add(item+"点");
        }

        ConstraintTimeMinute.clear();
        for (int i = StartTimeMinute; i <60; i++) {
            String item = fillZero(i);
            ConstraintTimeMinute.add(item+"分");
        }
    }

    /**
     * Index 0 is today and index 59 is 59 days earlier. The constraint lists are refilled here,
     * but the selectTimeNumber provider reads only the standard lists.
     */
    private  void initNumber(){
        long StartTime=System.currentTimeMillis();
        setStartTime(StartTime);

        StandardTimeDate.clear();
        for (int i = 0; i < 60; i++) {
            StandardTimeDate.add(disposeTime(StartTime-TIME_DAY*i));
        }

        ConstraintTimeHour.clear();
        for (int i = StartTimeHour; i<24; i++) {
            String item = fillZero(i);
            ConstraintTimeHour.add(item+"点");
        }

        ConstraintTimeMinute.clear();
        for (int i = StartTimeMinute; i <60; i++) {
            String item = fillZero(i);
            ConstraintTimeMinute.add(item+"分");
        }
    }
    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    private static String fillZero(int i) {
        return i < 10 ? "0" + i : "" + i;
    }

    public void selectTime(final LinkagePicker.OnStringPickListener listener, Activity activity){


        init();

        LinkagePicker.DataProvider provider=new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                return StandardTimeDate;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Only the "今天" row hides hours before the start hour; every other date row offers
                // all 24 hours.
                if ("今天".equals(StandardTimeDate.get(firstIndex))){
                    return ConstraintTimeHour;
                }else{
                    return StandardTimeHour;
                }
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                // Minutes are cut only when both the row is "今天" and the chosen hour is the start
                // hour. With a start of 14:47, 14点 shows 47..59 and 15点 shows all 60 minutes. The
                // row is found by comparing label text because ConstraintTimeHour is indexed from
                // the start hour, not from zero.
                if ("今天".equals(StandardTimeDate.get(firstIndex))&&(fillZero(StartTimeHour)+"点").equals(ConstraintTimeHour.get(secondIndex))){
                    return ConstraintTimeMinute;
                }else{
                    return StandardTimeMinute;
                }
            }

            @Override
            public boolean isOnlyTwo() {
                return false;
            }
        };

        picker= new LinkagePicker(activity,provider);
        picker.setCycleDisable(true);//禁用循环
        picker.setUseWeight(true);
        picker.setTopLineColor(0xFFE0E0E0);//top line color
        picker.setLabelTextColor(0x801AAC19);//label text color
        picker.setDividerColor(0x801AAC19);//divider color
        picker.setTextColor(0xFF1AAC19);//text color
        picker.setDividerRatio(0);
        picker.setContentPadding(60,0);

        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String date, String hour, String minute) {
                if ("今天".equals(date)){
                    // StartTimeDate is the start time's date, which is still today because init()
                    // skips the 10-minute push near midnight. "明天" and "后天" are counted from the
                    // current time instead.
                    date=StartTimeDate;
                }else if ("明天".equals(date)){
                    date=disposeTime(System.currentTimeMillis()+TIME_DAY);
                }else if ("后天".equals(date)){
                    date=disposeTime(System.currentTimeMillis()+TIME_DAY+TIME_DAY);
                }
                // Strips the 点 and 分 suffixes, so "2024…" aside, hour "09点" and minute "05分"
                // become "09:05" after the date.
                String selectTime=date+" "+hour.replaceAll("点","").trim()+":"+minute.replaceAll("分","").trim();
                // A pick that is not later than the current minute, for example when the picker
                // stayed open for a while, shows a hint toast and never reaches the caller's
                // listener.
                if (isTime(selectTime)){
                    listener.onPicked(selectTime,"","");
                }else{
                    ToastUtils.showShortHintToast("预约时间太近,请重新选择");
                }
            }
        });

        // Uses the same late-night test as init. With a start of 23:50, the "今天" row offers only
        // the last few minutes, so the picker opens on the "明天" row instead.
        if (StartTimeHour==23&&StartTimeMinute>44){
            picker.setSelectedIndex(1,0,0);
        }else{
            picker.setSelectedIndex(0,0,0);
        }

        picker.show();

    }

    /**
     * Past-date picker: 60 days back with unrestricted hour and minute columns and no time check
     * on the result.
     */
    public void selectTimeNumber(final LinkagePicker.OnStringPickListener listener, Activity activity){

        initNumber();

        LinkagePicker.DataProvider provider=new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                return StandardTimeDate;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                return StandardTimeHour;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return StandardTimeMinute;
            }

            @Override
            public boolean isOnlyTwo() {
                return false;
            }
        };

        picker= new LinkagePicker(activity,provider);
        picker.setCycleDisable(true);//禁用循环
        picker.setUseWeight(true);
        picker.setTopLineColor(0xFFE0E0E0);//top line color
        picker.setLabelTextColor(0x801AAC19);//label text color
        picker.setDividerColor(0x801AAC19);//divider color
        picker.setTextColor(0xFF1AAC19);//text color
        picker.setDividerRatio(0);
        picker.setContentPadding(60,0);

        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String date, String hour, String minute) {
                String selectTime=date+" "+hour.replaceAll("点","").trim()+":"+minute.replaceAll("分","").trim();
                // The combined date and time goes in the first argument; the other two are always
                // empty strings.
                listener.onPicked(selectTime,"","");
            }
        });

        picker.setSelectedIndex(0,0,0);

        picker.show();

    }

    /**
     * 日期时间联动选择器
     *
     */
    public void onYearMonthDayTimePicker(Activity activity) {
        // Stand-alone picker with fixed date bounds and a 9:00–20:30 time window; it does not
        // touch the shared lists, the start time or the picker field.
        DateTimePicker picker = new DateTimePicker(activity, 3);
        picker.setDateRangeStart(2017, 1, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(9, 0);
        picker.setTimeRangeEnd(20, 30);
        picker.setTopLineColor(0x99FF0000);
        picker.setLabelTextColor(0xFFFF0000);
        picker.setDividerColor(0xFFFF0000);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
            }
        });
        picker.show();
    }

}
