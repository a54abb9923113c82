package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

/**
 * 订单模块，
 */
public interface OrderFragmentView extends MvpBaseView {

    /**
     * Receives the loaded order list together with a request state code.
     */
    void getOrderData(int state, List<OrderInfo> info);

}
