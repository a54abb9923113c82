/*
 * Drives the supplier shared-car home screen. It forwards mileage, price and data requests to
 * HomeSupplierSharingCarModel with the current view, turns the two order choices into onAddOrder
 * calls, and restyles the price blocks. onResume reads a saved flag to decide whether the city
 * list should be refreshed.
 */
package com.talvara.qcgp.mvp.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.TimeSelectUtils;
import com.talvara.qcgp.interfaces.SumTotalMileageNew;
import com.talvara.qcgp.mvp.model.HomeSupplierSharingCarModel;
import com.talvara.qcgp.mvp.view.HomeSupplierSpecialCarViewNew;

import java.util.List;

public class HomeSupplierSharingCarNewPresenter extends MvpBasePresenter<HomeSupplierSpecialCarViewNew> {

    HomeSupplierSharingCarModel model;

    public HomeSupplierSharingCarNewPresenter(FragmentActivity activity) {
        super(activity);
        model = new HomeSupplierSharingCarModel(activity);
    }

    public void initData(){
        model.initData(getView());
    }

    /**
     * avoidCost is converted by HttpUrl.getAvoidCost before the model sees it. The model answers
     * through the SumTotalMileageNew callback, not through the view directly.
     */
    public void sumTotalMileage(List<SupplierSpecialCityInfoNew> data, double avoidCost){

        model.sumTotalMileage(HttpUrl.getAvoidCost(avoidCost), new SumTotalMileageNew() {
            @Override
            public void onTotalMileageInfo(int totalMileage, int toll, List<Integer> mileageItems) {
                // The first two arguments are fixed here. Only the mileage, toll and mileage items
                // come from the model.
                getView().onSumTotalMileageMoney(-1,13,totalMileage,toll,mileageItems);
            }
        },data);
    }

    public void serverTotalMileage(List<SupplierSpecialCityInfoNew> data){
        model.serverTotalMileage(data,getView());
    }

    public void sumOrderMoney(String cityName,String vehicleTypeInfoCode, int totalMileage,int addressCount){
        // addressCount is lowered by 2 before it reaches the model, so 5 arrives as 3.
        model.sumOrderMoney(cityName,vehicleTypeInfoCode,totalMileage,addressCount-2,getView());
    }

    public void sumShareOrderMoney(int addressCount){
        // addressCount is lowered by 2 here too, so 4 arrives as 2.
        model.sumShareOrderMoney(getView(),addressCount-2);
    }

    /**
     * 切换不同车型金额展示
     */
    public void moneyBlockShow(int addressCount){
        // addressCount is lowered by 2, so a count of 2 reaches the model as 0.
        model.moneyBlockShow(addressCount-2, getView());
    }

    /**
     * An immediate order is signalled with type 0 and an empty time string. onReserveTheCar sends
     * type 1 with the picked time instead.
     */
    public void onNowTheCar(){
        getView().onAddOrder(0,"");
    }

    public void onReserveTheCar(){
        TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String time, String secondColumn, String thirdColumn) {
                // Only the first picked column is used as the time; the second and third columns
                // are ignored.
                getView().onAddOrder(1,time);
            }
        },mActivity);
    }

    /**
     * Restores the unselected look: title and moneyTv share the default title colour, while money
     * gets its own text colour and background.
     */
    public void selectMoneyDefault(View moneyBg,TextView title,TextView money,TextView moneyTv){
        moneyBg.setBackgroundResource(R.drawable.home_supplier_special_cost_default);
        title.setTextColor(mActivity.getResources().getColor(R.color.selectorDefaultTitle));
        money.setTextColor(mActivity.getResources().getColor(R.color.selectorDefaultMoney));
        money.setBackgroundResource(R.color.selectorDefaultMoneyBg);
        moneyTv.setTextColor(mActivity.getResources().getColor(R.color.selectorDefaultTitle));
        moneyTv.setBackgroundResource(R.drawable.home_supplier_special_default);
    }

    /**
     * Selected look: the money text takes the pressed title colour and its background takes the
     * pressed money colour, which is the reverse of the title's pairing.
     */
    public void selectMoneyPressed(View moneyBg,TextView title,TextView money,TextView moneyTv){
        moneyBg.setBackgroundResource(R.drawable.home_supplier_special_cost_pressed);
        title.setTextColor(mActivity.getResources().getColor(R.color.selectorPressedMoney));
        money.setTextColor(mActivity.getResources().getColor(R.color.selectorPressedTitle));
        money.setBackgroundResource(R.color.selectorPressedMoney);
        moneyTv.setTextColor(mActivity.getResources().getColor(R.color.selectorPressedTitle));
        moneyTv.setBackgroundResource(R.drawable.home_supplier_special_pressed);
    }

    /**
     * The flag is reset before SCityBoolean is checked. One setting of the flag therefore triggers
     * at most one onUpdteCityList call, and later resumes do nothing until the flag is set again.
     */
    public void onResume(){
        if(SaveData.getInstance().getBoolean("SelectionCityInfoSharingCarBoolean",false)){
            SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean",false);
            if(SaveData.getInstance().getBoolean("SCityBoolean")){
                getView().onUpdteCityList();
            }
        }
    }
}
