package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

/**
 * 货主专车界面
 */
public interface HomeSupplierSpecialCarView extends MvpBaseView {

    void onShortestDistance();

    void onAvoidCost();

    void onSelectionCarType(int state);

    /**
     * Delivers the total amount priced for the row at groupPosition and childPosition, with max.
     */
    void onSumTotalMileageMoney(int groupPosition, int childPosition, double totalAmount, int max);

    void onUpdteCityList();

    /**
     * Receives the car entries together with a parallel list of their vehicle type names.
     */
    void onInitCar(List<SupplierSpecialCarInfo> infos, List<String> vehicleTypeNames);

    void onAddOrder(int state, String msg);
}
