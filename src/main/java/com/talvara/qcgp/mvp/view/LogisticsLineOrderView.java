package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 物流公司下单
 */

public interface LogisticsLineOrderView extends MvpBaseView {

    void onServerTotalMileage(int distanceTotal);

    void onAddOrder(int state, String message);

    /**
     * Receives the non-empty link the server returned for the receipt payment.
     */
    void onReceiptOrder(String url );
}
