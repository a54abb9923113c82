package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

import org.json.JSONObject;

public interface OrderWriteSupplierView extends MvpBaseView {

    void onAddOrderSucceed();

    void onAddOrderFailed();

    void onSelection(int selectionType);

    void onSumOrderMoney( double money);

    void onSelectionCost();

    void onSetRemark(String remark);

    void onSelectTime(int type, String time);

    /**
     * Receives the time type ("LoadTime" for loading) and the picked date and time slot.
     */
    void onSelectTimeQuantum(String timeType, String date, String timeSlot);

    /**
     * Receives the order share data as a raw JSONObject for the view to read.
     */
    void onShipperOrderShare( JSONObject orderShare);

    void onShipperOrderFindPay(double others_pay);

    void onSelectionPayType();
}
