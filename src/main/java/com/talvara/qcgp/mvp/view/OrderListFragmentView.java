package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface OrderListFragmentView extends MvpBaseView{

    /**
     * Receives the loaded order list together with a request state code.
     */
    void getOrderData(int state, List<OrderInfos> infos);

}
