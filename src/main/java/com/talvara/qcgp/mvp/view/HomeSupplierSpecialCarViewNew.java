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
     * Delivers a route mileage or a fare. resultType is 13 when mileageOrAmount is the route
     * mileage in km (toll then holds the route's tolls), and 1 when it is the fare. position is -1
     * when the result belongs to no row, and mileageItems is null unless a mileage request sent it.
     */
    void onSumTotalMileageMoney(int position, int resultType, double mileageOrAmount, int toll, List<Integer> mileageItems);

    void onUpdteCityList();

    //初始化数据
    void onInitCar(List<SupplierSpecialCarInfo> infos, List<String> vehicleTypeNames);

    void onAddOrder(int orderMode, String reserveTime);

    //返回总里程
    void onServerTotalMileage(int distanceTotal);

    //货物总价格
    void onShareSumOrderMoney(double sumMoney);

    //返回计费说明的数据
    void onMoneyBlockShow(double specialCarTotalAmount, double turningBackCarTotalAmount);

}
