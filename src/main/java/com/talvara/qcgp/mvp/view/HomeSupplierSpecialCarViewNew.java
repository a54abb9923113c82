package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

/**
 * 货主专车界面
 */
public interface HomeSupplierSpecialCarViewNew extends MvpBaseView {

    void onShortestDistance();

    /**
     * 避免收费
     */
    void onAvoidCost();

    void onSelectionCarType(int state);

    /**
     * Delivers mileage pricing with residue, time, money and max, plus a list of integer volumes.
     */
    void onSumTotalMileageMoney(int residue, int time, double Money, int max, List<Integer> volume);

    void onUpdteCityList();

    //初始化数据
    void onInitCar(List<SupplierSpecialCarInfo> infos, List<String> maps);

    void onAddOrder(int state, String msg);

    //返回总里程
    void onServerTotalMileage(int state);

    //货物总价格
    void onShareSumOrderMoney(double sumMoney);

    //返回计费说明的数据
    void onMoneyBlockShow(double main, double freight);

}
