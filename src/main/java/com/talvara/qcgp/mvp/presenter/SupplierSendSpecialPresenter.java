/*
 * Handles the same-city delivery screen by forwarding cost breakdown, server mileage and add-order
 * requests to the model together with the current view. It opens a payment-type dialog through
 * DialogUtils. It can also turn a JSON array of line records into LogisticsLineInfo entries and
 * show them in a line-selection dialog.
 */
package com.talvara.qcgp.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.entity.SupplierSendFindCostInfo;
import com.talvara.qcgp.entity.SupplierSendSpecialInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.interfaces.SelectPayMoneyTypeListener;
import com.talvara.qcgp.mvp.model.SupplierSendSpecialModel;
import com.talvara.qcgp.mvp.view.SupplierSendSpecialView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供应商-同城送货-Presenter
 */

public class SupplierSendSpecialPresenter extends MvpBasePresenter<SupplierSendSpecialView> {

    SupplierSendSpecialModel model;
    /**
     * Rebuilt from scratch on each lineList call and then handed to the line-list dialog.
     */
    private List<LogisticsLineInfo> lineItemsData = new ArrayList<>();

    public SupplierSendSpecialPresenter(FragmentActivity mActivity) {
        super(mActivity);
        model = new SupplierSendSpecialModel(mActivity);
    }

    public void initData() {

    }

    /**
     * 细分成本
     * @param supplierSendFindCostInfo 发送成本细目所需的实体
     */
    public void costBreakdown(SupplierSendFindCostInfo supplierSendFindCostInfo){
        // The model gets the view so it can deliver the breakdown result itself.
        model.getCostBreakdown(supplierSendFindCostInfo,getView());
    }

    /**
     * 服务端实际路程距离
     *
     * @param jsonArray json
     */
    public void serverTotalMileage(JSONArray jsonArray) {
        model.serverTotalMileage(jsonArray, getView());
    }

    /**
     * 添加专线订单
     * @param supplierSendSpecialInfo 添加订单所需的实体
     */
    public void addOrder(SupplierSendSpecialInfo supplierSendSpecialInfo) {
        // The entity is passed on as given; the model reports the outcome to the view.
        model.addOrder(supplierSendSpecialInfo, getView());
    }

    /**
     * 选择支付方式
     *
     * @param  payment       选择货款的方式
     * @param listenerType 付款方式回调
     */
    public void payType(String payment, SelectPayMoneyTypeListener listenerType) {
        // The payment string and the callback are passed straight to the shared dialog; the choice
        // comes back through listenerType.
        DialogUtils.getInstance().selectPayMoneyType(payment, mActivity, listenerType);
    }

    /**
     * 获取专线信息
     *
     * @param jsonArray       json数据源
     * @param selectOrderMoneyType 选择类型
     * @param selectState     传给专线列表对话框的类型
     */
    private void lineList(JSONArray jsonArray, SelectOrderMoneyType selectOrderMoneyType, int selectState) {
        try {
            // A null array changes nothing and shows no dialog; otherwise the old list is cleared
            // so entries from an earlier call do not remain.
            if (jsonArray != null) {
                lineItemsData.clear();
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // Each element becomes one LogisticsLineInfo, built with an empty second
                    // argument; any exception is printed and stops the dialog from opening.
                    JSONObject tempJsonObject = jsonArray.optJSONObject(i);
                    lineItemsData.add(new LogisticsLineInfo(tempJsonObject,""));
                }
                // selectState is passed through unchanged to tell the dialog which list type it shows.
                DialogUtils.getInstance().selectSpecLineList(
                        selectState,
                        mActivity,
                        lineItemsData,
                        selectOrderMoneyType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
