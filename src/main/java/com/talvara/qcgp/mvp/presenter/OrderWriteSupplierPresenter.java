/*
 * Handles the shipper's order form by forwarding pricing, order, share-setting and promotion
 * requests to the model and by building reusable dialogs for payment type and extra costs. The
 * dialogs take their items from '&'-joined lists in SaveData. Each tap saves the choice under the
 * AddOrder* keys and tells the view through onSelection. initSelection resets those keys and asks
 * the model for the lists, so it should run first; until the lists are stored, the dialog methods
 * return without showing anything.
 */
package com.talvara.qcgp.mvp.presenter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.TimeSelectUtils;
import com.talvara.qcgp.mvp.model.OrderWriteSupplierModel;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;

import java.util.HashMap;
import java.util.Map;

/**
 * 货主下单
 */

public class OrderWriteSupplierPresenter extends MvpBasePresenter<OrderWriteSupplierView> {

    /**
     * Receives every request this presenter forwards, usually along with the current view so
     * results can reach the screen.
     */
    OrderWriteSupplierModel model;
    AlertDialog.Builder selectionPayType;
    AlertDialog.Builder selectionCost;
    /**
     * Row of the last chosen payment, kept so the reused dialog reopens with that row checked.
     */
    int selectionPayIndex = 0;
    String[] selectionPayName = {"现付"};
    /**
     * Names and codes are paired by index; both are replaced by the stored lists when the payment
     * builder is first made.
     */
    String[] selectionPayCode = {"CarriagePrepaid"};

    /**
     * Checked extra costs keyed by row index; unchecking removes that key, and the saved strings
     * are rebuilt from what remains.
     */
    Map<Integer, String> selectionCostNameMap = new HashMap<>();
    Map<Integer, String> selectionCostCodeMap = new HashMap<>();
    String[] selectionCostName = {"现付"};
    String[] selectionCostCode = {"CarriagePrepaid"};
    /**
     * The nine-slot default is replaced by an array sized to the loaded names before any dialog
     * uses it.
     */
    boolean[] selectionCostBoolean = {false, false, false, false, false, false, false, false, false};

    public OrderWriteSupplierPresenter(FragmentActivity mActivity) {
        super(mActivity);
        model =new OrderWriteSupplierModel(mActivity);
    }

    /**
     * 初始化选择的数据
     */
    public void initSelection(){
        // Puts the six AddOrder keys back to empty, or to 现付/CarriagePrepaid for payment, so an
        // earlier order's choices don't carry over.
        SaveData.getInstance().savePerpetualString("AddOrderCollectionAmount", "");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        SaveData.getInstance().savePerpetualString("AddOrderExtraCostName", "");
        SaveData.getInstance().savePerpetualString("AddOrderExtraCostCode", "");
        SaveData.getInstance().savePerpetualString("AddOrderShipperRemark", "");
        model.httpPaymentMode(getView(), false);
        model.httpVehicleExtraCost(getView(), false);
        // Besides the payment-mode and extra-cost lists, this also asks for the shipper
        // order-share setting and passes it the view.
        model.httpShipperOrderShare(getView());
    }

    /**
     * 计算订单所需金额
     */
    public void sumOrderMoney() {
        model.sumOrderMoney(getView());
    }

    /**
     * 下单
     */
    public void addOrder() {
        model.addOrder(getView());
    }

    /**
     * 查找货主下单配置信息
     */
    public void putShipperOrderShare(){
        model.putShipperOrderShare();
    }


    /**
     * 查找消费返利配置信息
     */
    public void getPersonPromotionInfo() {
        model.getPersonPromotionInfo();
    }

    /**
     * 选择支付方式
     */
    public void selectionPayType() {
        String payName = SaveData.getInstance().getPerpetualString("paymentModeName", "");
        if (payName.isEmpty()) {
            return;
        }
        // The stored lists are split only once, when the builder is made, so later changes to them
        // are not seen.
        if (null == selectionPayType) {
            selectionPayName = payName.split("&");
            selectionPayCode = SaveData.getInstance().getPerpetualString("paymentModeCode", "").split("&");
            selectionPayType = new AlertDialog.Builder(mActivity);
            selectionPayType.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        // A new title view on every call, because a view already attached to an earlier dialog
        // cannot be attached to another.
        TextView title = new TextView(mActivity);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setText("请选择付款方式");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);

        selectionPayType.setCustomTitle(title);
        selectionPayType.setSingleChoiceItems(selectionPayName, selectionPayIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped row's name and code are saved immediately, and code 1 tells the view
                // that the payment changed.
                selectionPayIndex = which;
                SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", selectionPayName[selectionPayIndex]);
                SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", selectionPayCode[selectionPayIndex]);
                getView().onSelection(1);
            }
        });
        selectionPayType.show();
    }

    /**
     * 选择额外需求
     */
    public void selectionCost() {
        // When ExtraCostName is empty there are no rows to offer, so no dialog opens.
        String costNames = SaveData.getInstance().getPerpetualString("ExtraCostName", "");
        if (costNames.isEmpty() ) {
            return;
        }
        TextView title = new TextView(mActivity);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setText("请选择额外需求");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        if (null == selectionCost) {
            selectionCostName = costNames.split("&");
            selectionCostCode = SaveData.getInstance().getPerpetualString("ExtraCostCode", "").split("&");
            // One flag per parsed name; each row index is also used in the codes, so the codes
            // need at least that many parts.
            selectionCostBoolean = new boolean[selectionCostName.length];
            selectionCost = new AlertDialog.Builder(mActivity);
            selectionCost.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        selectionCost.setCustomTitle(title);
        // The dialog cannot be cancelled, so only the button closes it, after each tap has already
        // been saved.
        selectionCost.setCancelable(false);
        selectionCost.setMultiChoiceItems(selectionCostName, selectionCostBoolean, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    selectionCostNameMap.put(which, selectionCostName[which]);
                    selectionCostCodeMap.put(which, selectionCostCode[which]);
                    selectionCostBoolean[which] = true;
                } else {
                    selectionCostNameMap.remove(which);
                    selectionCostCodeMap.remove(which);
                    selectionCostBoolean[which] = false;
                }
                // Names get a trailing '|' but codes a leading '&' here; rows A/a and C/c give
                // 'A|C|' and '&a&c', in the maps' iteration order.
                String  selectionCostNameStr = "";
                String selectionCostCodeStr = "";
                for(String costName:selectionCostNameMap.values()){
                    selectionCostNameStr += costName+"|";
                }
                for(String costCode:selectionCostCodeMap.values()){
                    selectionCostCodeStr += "&"+costCode;
                }
                SaveData.getInstance().savePerpetualString("AddOrderExtraCostName", selectionCostNameStr);
                SaveData.getInstance().savePerpetualString("AddOrderExtraCostCode", selectionCostCodeStr);
                getView().onSelection(2);
            }
        });
        selectionCost.show();
    }

    /**
     * 选择备注
     */
    public void setRemark(){
        // Returns the stored remark, which initSelection resets to empty.
        String remark = SaveData.getInstance().getPerpetualString("AddOrderShipperRemark", "");
        getView().onSetRemark(remark);
    }

    /**
     * Opens the time picker and passes only its first column to the view, tagged with the caller's
     * type.
     */
    public void selectTime(final int type) {
        TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String time, String secondColumn, String thirdColumn) {
                getView().onSelectTime(type,time);
            }
        }, mActivity);
    }
}
