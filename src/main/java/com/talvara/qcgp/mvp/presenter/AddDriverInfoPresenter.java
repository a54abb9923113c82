/*
 * Connects the add-driver screen to AddDriverInfoModel and shows a date picker. Data, update and
 * upload calls go straight to the model together with the current view. The picker reports the
 * chosen date back to the view as a hyphen-joined string.
 */
package com.talvara.qcgp.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.talvara.qcgp.entity.AddDriverInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.mvp.model.AddDriverInfoModel;
import com.talvara.qcgp.mvp.view.AddDriverInfoView;

public class AddDriverInfoPresenter extends MvpBasePresenter<AddDriverInfoView> {

    AddDriverInfoModel addDriverInfoModel;
    /**
     * Replaced on each onYearMonthDayTimePicker call; the wheel listeners read this field, not a
     * local, when they build the title.
     */
    DatePicker picker = null;

    public AddDriverInfoPresenter(FragmentActivity activity) {
        super(activity);
        addDriverInfoModel = new AddDriverInfoModel(activity);
    }
    public void getData(){
        addDriverInfoModel.getData(getView());
    }

    public void onInvalid(String reason){
        addDriverInfoModel.onInvalid(getView(),reason);
    }

    public void addToUpdateData(AddDriverInfo addDriverInfo){
        addDriverInfoModel.addToUpdateData(addDriverInfo,getView());
    }

    /**
     * An empty path skips the upload entirely; a null path would throw on isEmpty before the model
     * is reached.
     */
    public void upLoadFile(int requestCode,String path){
        if(!path.isEmpty()){
            addDriverInfoModel.upLoadFile(requestCode,path,getView());
        }
    }

    /**
     * wath is handed back unchanged with the picked date, so the view can tell which field asked.
     * The range runs from 1970-01-01 to 2188-01-01, with 2018-01-01 preselected.
     */
    public void onYearMonthDayTimePicker(final int wath) {
        picker = new DatePicker(mActivity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(mActivity, 10));
        picker.setRangeEnd(2188, 1, 1);
        picker.setRangeStart(1970, 1, 1);
        picker.setSelectedItem(2018,1, 1);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined as the picker gives them, so year "2018", month "3" and day
                // "7" give "2018-3-7".
                getView().onSelectTime(wath,year+"-"+month+"-"+day);
            }
        });
        // Each wheel callback rebuilds the title from the wheeled value plus the picker's other
        // two current selections. This keeps the title in step with the wheels before a date is
        // confirmed.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
}
