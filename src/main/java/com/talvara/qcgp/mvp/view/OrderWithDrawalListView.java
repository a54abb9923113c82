package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.CashApplyOrderList;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface OrderWithDrawalListView extends MvpBaseView{

    /**
     * Receives the loaded cash apply order list with the page index it was requested for.
     */
    void getOrderData(int pageIndex, List<CashApplyOrderList.ReturnValueBean> info);

}
