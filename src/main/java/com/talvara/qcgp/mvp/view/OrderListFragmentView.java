package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface OrderListFragmentView extends MvpBaseView{

    /**
     * Receives the loaded order list together with the page index it was requested for.
     */
    void getOrderData(int pageIndex, List<OrderInfos> infos);

}
