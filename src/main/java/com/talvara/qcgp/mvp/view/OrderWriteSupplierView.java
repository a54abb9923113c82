package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

import org.json.JSONObject;

public interface OrderWriteSupplierView extends MvpBaseView {

    void onAddOrderSucceed();

    void onAddOrderFailed();

    void onSelection(int enter_state);

    void onSumOrderMoney( double money);

    void onSelectionCost();

    void onSetRemark(String qucip_remark);

    void onSelectTime(int enter_state, String time);

    /**
     * Receives the start, the end and the time text of the chosen slot.
     */
    void onSelectTimeQuantum(String start, String enter_end, String time);

    /**
     * Receives the order share data as a raw JSONObject for the view to read.
     */
    void onShipperOrderShare( JSONObject orderShare);

    void onShipperOrderFindPay(double others_pay);

    void onSelectionPayType();
}
