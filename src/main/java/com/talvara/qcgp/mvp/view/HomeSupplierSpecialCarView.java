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
     * Delivers the priced mileage result: residue, money and max, plus a state code.
     */
    void onSumTotalMileageMoney(int state, int residue, double Money, int max);

    void onUpdteCityList();

    /**
     * Receives the car entries together with a parallel list of strings.
     */
    void onInitCar(List<SupplierSpecialCarInfo> infos, List<String> maps);

    void onAddOrder(int state, String msg);
}
