package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

/**
 * 订单模块，
 */
public interface OrderFragmentView extends MvpBaseView {

    /**
     * Receives the loaded order list together with the page index it was requested for.
     */
    void getOrderData(int pageIndex, List<OrderInfo> info);

}
