/*
 * Handles the order-placing screen by sending order, pricing, promotion and time-slot requests to
 * the model and by building the choice dialogs for payment type and extra costs. Each dialog reads
 * '&'-joined lists from SaveData. Each choice is written at once to the AddOrder* SaveData keys,
 * and the view is told through onSelection. initSelection resets those keys and should run before
 * the dialogs, because the dialogs only open once the model has stored the paymentModeName and
 * ExtraCostName lists. selectServeTime asks the model for time-slot or goods-name data and, when
 * the answer arrives, shows a two-level picker or a goods-name dialog.
 */
package com.talvara.qcgp.mvp.presenter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.TimeSelectUtils;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.mvp.model.OrderSharingCarModelNew;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.talvara.qcgp.mvp.view.TimeQuantum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 货主下单
 */

public class OrderSharingCarPresenter extends MvpBasePresenter<OrderWriteSupplierView> {

    /**
     * Receives every request this presenter forwards; most calls also hand it the current view so
     * it can report back.
     */
    OrderSharingCarModelNew model;
    /**
     * Built on the first selectionPayType call and then reused; while it is null, the stored
     * payment lists have not been read yet.
     */
    AlertDialog.Builder selectionPayType;
    /**
     * Built on the first selectionCost call and reused, in the same way as selectionPayType.
     */
    AlertDialog.Builder selectionCost;
    /**
     * Row of the last chosen payment, so the dialog reopens with it checked; it starts at the
     * first row.
     */
    int selectionPayIndex = 0;
    /**
     * Names and codes are paired by index, so both arrays must hold the same number of entries;
     * the first dialog replaces these one-entry defaults with the stored lists.
     */
    String[] selectionPayName = {"现付"};
    String[] selectionPayCode = {"CarriagePrepaid"};
    /**
     * Goods-name entries rebuilt from each Goods response in selectServeTime and handed to the
     * goods-name dialog.
     */
    public List<SupplierSpecialCarInfo> supplierSpecialCarData = new ArrayList<>();

    /**
     * Checked extra costs keyed by row index, so unchecking a row removes exactly that entry and
     * the saved strings can be rebuilt from what remains.
     */
    Map<Integer, String> selectionCostNameMap = new HashMap<>();
    Map<Integer, String> selectionCostCodeMap = new HashMap<>();
    String[] selectionCostName = {"现付"};
    String[] selectionCostCode = {"CarriagePrepaid"};
    /**
     * Checked flag per row, given to the multi-choice dialog; it is replaced by an array sized to
     * the loaded names before any dialog uses it.
     */
    boolean[] selectionCostBoolean = {false, false, false, false, false, false, false, false, false};

    public OrderSharingCarPresenter(FragmentActivity mActivity) {
        super(mActivity);
        model = new OrderSharingCarModelNew(mActivity);
    }

    /**
     * 初始化选择的数据
     */
    public void initSelection() {
        // Sets the six AddOrder keys back to empty, or to 现付/CarriagePrepaid for the payment, so a
        // new order starts without the previous order's choices.
        SaveData.getInstance().savePerpetualString("AddOrderCollectionAmount", "");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        SaveData.getInstance().savePerpetualString("AddOrderExtraCostName", "");
        SaveData.getInstance().savePerpetualString("AddOrderExtraCostCode", "");
        SaveData.getInstance().savePerpetualString("AddOrderShipperRemark", "");
        model.httpPaymentMode(getView(), false);
        model.httpVehicleExtraCost(getView(), false);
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
    public void putShipperOrderShare() {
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
        // Items come from the '&'-joined list stored under paymentModeName; when nothing is stored
        // there, the method returns without showing a dialog.
        String payName = SaveData.getInstance().getPerpetualString("paymentModeName", "");
        if (payName.isEmpty()) {
            return;
        }
        // The lists are split only when the builder is first made, so later changes to the stored
        // lists are not picked up; for example, names 'A&B' with codes 'a&b' give rows A and B
        // paired with a and b.
        if (null == selectionPayType) {
            selectionPayName = payName.split("&");
            selectionPayCode = SaveData.getInstance().getPerpetualString("paymentModeCode", "").split("&");
            selectionPayType = new AlertDialog.Builder(mActivity);
            // The button has no action of its own and only closes the dialog, because a choice is
            // already saved when its row is tapped.
            selectionPayType.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        // A new title view is made on every call, because a view attached to an earlier dialog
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
                // The name and code at the tapped index are saved straight away, and code 1 tells
                // the view that the payment type changed.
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
        // The extra-cost dialog needs the stored ExtraCostName list; when that list is empty,
        // nothing is shown.
        String costNames = SaveData.getInstance().getPerpetualString("ExtraCostName", "");
        if (costNames.isEmpty()) {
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
            // Every row index is used in the names, codes and flags, so the codes must split into
            // at least as many parts as the names.
            selectionCostBoolean = new boolean[selectionCostName.length];
            selectionCost = new AlertDialog.Builder(mActivity);
            selectionCost.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        selectionCost.setCustomTitle(title);
        // The dialog cannot be cancelled, so it closes only through the button, and every tap up
        // to then has already been saved.
        selectionCost.setCancelable(false);
        selectionCost.setMultiChoiceItems(selectionCostName, selectionCostBoolean, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The maps and the flag array are kept in step with each tap; the flags are what
                // the reused builder shows as checked when the dialog reopens.
                if (isChecked) {
                    selectionCostNameMap.put(which, selectionCostName[which]);
                    selectionCostCodeMap.put(which, selectionCostCode[which]);
                    selectionCostBoolean[which] = true;
                } else {
                    selectionCostNameMap.remove(which);
                    selectionCostCodeMap.remove(which);
                    selectionCostBoolean[which] = false;
                }
                // Both strings are rebuilt from all remaining checks on every tap, with names
                // ending in '|' and codes ending in '&'. Rows A/a and C/c give 'A|C|' and 'a&c&'
                // in the maps' iteration order, and no checks give empty strings.
                String selectionCostNameStr = "";
                String selectionCostCodeStr = "";
                for (String costName : selectionCostNameMap.values()) {
                    selectionCostNameStr += costName + "|";
                }
                for (String costCode : selectionCostCodeMap.values()) {
                    selectionCostCodeStr += costCode + "&";
                }
                SaveData.getInstance().savePerpetualString("AddOrderExtraCostName", selectionCostNameStr);
                SaveData.getInstance().savePerpetualString("AddOrderExtraCostCode", selectionCostCodeStr);
                // Code 2 tells the view that the extra costs changed, where code 1 is used for the
                // payment type.
                getView().onSelection(2);
            }
        });

        selectionCost.show();
    }

    /**
     * 选择备注
     */
    public void setRemark() {
        // Returns whatever remark is stored, which initSelection resets to empty.
        String remark = SaveData.getInstance().getPerpetualString("AddOrderShipperRemark", "");
        getView().onSetRemark(remark);
    }

    /**
     * 选择时间
     *
     * @param type 选择时间类型
     */
    public void selectTime(final int type) {
        // Only the first picked column is passed on, tagged with the caller's type so the view
        // knows which field to fill.
        TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String time, String secondColumn, String thirdColumn) {
                getView().onSelectTime(type, time);
            }
        }, mActivity);
    }

    /**
     * 选择特殊时间段
     *
     * @param type             选择类型
     * @param goodNameListener 选择常用货物名称监听回调
     */
    public void selectServeTime(final String type,
                                final SelectOrderMoneyType goodNameListener) {
        // Any type other than LoadTime gets the unloading title.
        String title = "";
        if ("LoadTime".equals(type)) {
            title = "装货时间选择";
        } else {
            title = "卸货时间选择";
        }
        // These lists are filled later by the model callback; the select listener indexes them by
        // the picked positions, so options2Items needs one inner list for each first-level entry.
        final List<String> options1Items = new ArrayList<>();
        final List<List<String>> options2Items = new ArrayList<>();
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String value1 = options1Items.get(options1);
                // options1 picks the first-level key and option2 the slot within that key's list;
                // the type reported here is the method's own parameter.
                String value2 = options2Items.get(options1).get(option2);
                getView().onSelectTimeQuantum(type, value1, value2);

            }
        }).setTitleText(title)
                .setContentTextSize(16)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#ee6a12"))//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#fef7f3"))
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.RED)
                .setSubmitColor(Color.parseColor("#ee6a12"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setLineSpacingMultiplier(3.0f)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // The picker shows only after the model answers. The branch is chosen by the callback's
        // own type argument, which hides the method's parameter inside this block.
        model.serveTimeQuantum(type, new TimeQuantum() {
            @Override
            public void onTimeQuantum(String type, JSONArray jsonArray) {
                try {
                    if (jsonArray != null) {
                        // A Goods answer clears and refills supplierSpecialCarData, then opens the
                        // goods-name dialog instead of the picker; options1Items is filled here
                        // too but is never given to the picker.
                        if ("Goods".equals(type)) {
                            supplierSpecialCarData.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                options1Items.add(jsonArray.optJSONObject(i).optString("AppBasicKey"));

                                supplierSpecialCarData.add(
                                        new SupplierSpecialCarInfo("",
                                                jsonArray.optJSONObject(i).optString("AppBasicKey"),
                                                false));
                            }
                            DialogUtils.getInstance().selectGoodName(
                                    "常用货物名称",
                                    mActivity,
                                    supplierSpecialCarData,
                                    goodNameListener);
                        } else {
                            // Each entry gives a first-level key, and its AppBasicValue array
                            // becomes the second level. For example, [{AppBasicKey:'Mon',
                            // AppBasicValue:['8-10','10-12']}] gives ['Mon'] and
                            // [['8-10','10-12']], and picking (0,1) reports 'Mon' and '10-12'.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                options1Items.add(jsonArray.optJSONObject(i).optString("AppBasicKey"));
                                List<String> a_Hour = new ArrayList<>();
                                JSONArray arr = jsonArray.optJSONObject(i).optJSONArray("AppBasicValue");
                                for (int j = 0; j < arr.length(); j++) {
                                    a_Hour.add(arr.optString(j));
                                }
                                options2Items.add(a_Hour);
                            }
                            pvOptions.setPicker(options1Items, options2Items);
                            pvOptions.show();
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading the answer is printed and swallowed, and the view
                    // gets no callback.
                    e.printStackTrace();
                }
            }
        });

    }
}
