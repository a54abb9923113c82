package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.CashApplyOrderList;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface OrderWithDrawalListView extends MvpBaseView{

    /**
     * Receives the loaded cash apply order list with a request state code.
     */
    void getOrderData(int state, List<CashApplyOrderList.ReturnValueBean> info);

}
