/*
 * Shows the detail screen for a vehicle demand order and lets the user act on it. `initData`
 * requests the order, and `onSucceed` with action 651 passes the response to
 * `josnSpecialCarOrderForCar`. That method fills the text fields and calls `addAddress` to rebuild
 * the route, cost and button rows. Each tapped button carries its operate key in its hint, which
 * `onOperateItems` switches on. The "Invalid" key opens a reason dialog, whose request comes back
 * as action 655 and triggers a fresh load.
 */
package com.talvara.qcgp.ui.supplier.demand;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.supplier.order.OrderInfoSupplierActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车货配需求详情
 */
public class OrderInfoDemandActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener {


    TextView CustomCodeTextView; // 货主编码
    TextView OrderStatusCaptionTextView; // 状态
    TextView OrderCaptionTextView; // 需求编号
    TextView ReserveTimeTextView; // 发布时间
    TextView PaymentModeCaptionTextView; // 支付方式
    TextView VehicleTypeNameTextView; // 车辆类型
    TextView PlateNumberTextView; // 车牌号
    TextView SpecialSpecItemsTextView; // 车辆信息
    TextView ExtraCostItemsTextView; // 车价费用
    TextView ShipperRemarkTextView; // 货主备注
    TextView ResultExplainTextView; // 费用测算
    TextView TotalMileageTextView; // 总里程
    TextView TotalMileageMoneyTextView; // 里程费
    LinearLayout ReturnValueLayout;
    LinearLayout CostItemsLayout;

    // 按钮
    List<TextView> TypeData;
    /**
     * When true, `onResume` sends the detail request again; nothing in this class sets it.
     */
    boolean isRefresh;

    OrderInfoListener orderInfoListener;
    /**
     * Filled from SpecialCarOrderCode on each load and read only by the "OrderShow" action.
     */
    String OrderCode; // 订单号

    @Override
    protected int initLayout() {
        return R.layout.order_info_demand_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("车货配需求详情");

        CustomCodeTextView = byId(R.id.CustomCodeTextView);
        OrderStatusCaptionTextView = byId(R.id.OrderStatusCaptionTextView);
        OrderCaptionTextView = byId(R.id.OrderCaptionTextView);
        ReserveTimeTextView = byId(R.id.ReserveTimeTextView);
        PaymentModeCaptionTextView = byId(R.id.PaymentModeCaptionTextView);
        VehicleTypeNameTextView = byId(R.id.VehicleTypeNameTextView);
        PlateNumberTextView = byId(R.id.PlateNumberTextView);
        SpecialSpecItemsTextView = byId(R.id.SpecialSpecItemsTextView);
        ExtraCostItemsTextView = byId(R.id.ExtraCostItemsTextView);
        ShipperRemarkTextView = byId(R.id.ShipperRemarkTextView);
        ResultExplainTextView = byId(R.id.ResultExplainTextView);
        TotalMileageTextView = byId(R.id.TotalMileageTextView);
        TotalMileageMoneyTextView = byId(R.id.TotalMileageMoneyTextView);
        ReturnValueLayout = byId(R.id.ReturnValueLayout);
        CostItemsLayout = byId(R.id.CostItemsLayout);


        orderInfoListener = this;

        // The order of the adds fixes the mapping: operate item i from the server always lands on
        // `TypeData.get(i)`.
        TypeData = new ArrayList<>();
        TextView TypeOneTextView = byId(R.id.TypeOneTextView);
        TextView TypeTwoTextView = byId(R.id.TypeTwoTextView);
        TextView TypeThreeTextView = byId(R.id.TypeThreeTextView);
        TextView TypeFourTextView = byId(R.id.TypeFourTextView);
        TextView TypeFiveTextView = byId(R.id.TypeFiveTextView);

        TypeData.add(TypeOneTextView);
        TypeData.add(TypeTwoTextView);
        TypeData.add(TypeThreeTextView);
        TypeData.add(TypeFourTextView);
        TypeData.add(TypeFiveTextView);
    }

    @Override
    protected void initData() {
        // Passes this activity as the listener, so the reply is handled in `onSucceed` or
        // `onFailed`.
        HttpUtils.getInstance().httpCarDemandOrder(this, this);
    }

    /**
     * // 车辆类需求配需求详情
     */
    private void josnSpecialCarOrderForCar(JSONObject json) {
        // Every field below is read through this nested object, so a response without
        // "ReturnValue" fails on the first use.
        JSONObject jsonObject = json.optJSONObject("ReturnValue");

        // Stored before any view is touched, under the key "OrderCDOC" in `SaveData`.
        SaveData.getInstance().savaString("OrderCDOC", jsonObject.optString("CarDemandOrderCode"));

        CustomCodeTextView.setText(jsonObject.optString("CustomCode"));
        OrderStatusCaptionTextView.setText(jsonObject.optString("OrderStatusCaption"));
        OrderCode = jsonObject.optString("SpecialCarOrderCode");
        OrderCaptionTextView.setText(jsonObject.optString("OrderCaption"));
        ReserveTimeTextView.setText(jsonObject.optString("ReserveTime"));
        PaymentModeCaptionTextView.setText(jsonObject.optString("PaymentModeCaption"));
        VehicleTypeNameTextView.setText(jsonObject.optString("VehicleTypeName"));
        PlateNumberTextView.setText(jsonObject.optString("PlateNumber"));
        // Literal "null" substrings are removed before `Utils.getInfo` runs; the same is done for
        // the extra cost items below.
        SpecialSpecItemsTextView.setText(Utils.getInfo(jsonObject.optString("SpecialSpecItems").replaceAll("null", "")));
        ExtraCostItemsTextView.setText(Utils.getInfo(jsonObject.optString("ExtraCostItems").replaceAll("null", "")));
        ShipperRemarkTextView.setText(jsonObject.optString("ShipperRemark"));
        ResultExplainTextView.setText(jsonObject.optString("ResultExplain"));
        String mileage = "总里程" + jsonObject.optString("TotalMileage") + "公里";
        TotalMileageTextView.setText(mileage);

        // `optDouble` yields NaN for a missing or non-numeric value, and NaN > 0 is false. So both
        // a missing amount and 0 show "待定", while 128.5 shows "¥" plus `format(128.5)`.
        double TotalAmount = jsonObject.optDouble("TotalAmount");
        if (TotalAmount > 0) {
            TotalMileageMoneyTextView.setText("¥" + format(TotalAmount));
        } else {
            TotalMileageMoneyTextView.setText("待定");
        }

        // `optJSONArray` returns null for an absent key, and `addAddress` calls `length()` on all
        // three arrays.
        addAddress(jsonObject.optJSONArray("RouteItems"), jsonObject.optJSONArray("CostItems"), jsonObject.optJSONArray("OperateItems"));
    }

    /**
     * 添加地址、费用及操作按钮
     */
    @SuppressLint("SetTextI18n")
    public void addAddress(JSONArray array, JSONArray costItems, JSONArray operateItems) {
        // Cleared first because this runs again on every reload, such as after a revoke, and rows
        // would otherwise pile up.
        ReturnValueLayout.removeAllViews();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.order_info_route_items_no_phone, null);
            TextView AddressNameTextView = inflate.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView = inflate.findViewById(R.id.AddressDetailTextView);
            View markView = inflate.findViewById(R.id.markView);

            AddressNameTextView.setText(object.optString("AddressName"));
            AddressDetailTextView.setText(object.optString("AddressDetail"));
            // Marker choice for three stops is start, center, end. With a single stop, i == 0
            // wins, so it shows only the start icon.
            if (i == 0) {
                markView.setBackgroundResource(R.drawable.icon_select_city_start);
            } else if (i == length - 1) {
                markView.setBackgroundResource(R.drawable.icon_select_city_end);
            } else {
                markView.setBackgroundResource(R.drawable.icon_select_city_tu_center);
            }
            ReturnValueLayout.addView(inflate);
        }

        // Cleared for the same reload reason as the route layout. Each amount is shown as the raw
        // string after "¥", with no number formatting.
        CostItemsLayout.removeAllViews();
        int CostItemsLength = costItems.length();
        for (int i = 0; i < CostItemsLength; i++) {
            JSONObject object = costItems.optJSONObject(i);
            @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.order_info_cost_items, null);
            TextView CostCaptionTextView = inflate.findViewById(R.id.CostCaptionTextView);
            TextView CostAmountTextView = inflate.findViewById(R.id.CostAmountTextView);

            CostCaptionTextView.setText(object.optString("CostCaption"));
            CostAmountTextView.setText("¥" + object.optString("CostAmount"));
            CostItemsLayout.addView(inflate);
        }

        // 按钮
        int OperateItems = operateItems.length();
        // With no operate items, the whole bottom bar is hidden rather than leaving empty buttons.
        if (OperateItems == 0) {
            setViewGone(R.id.bottomLayout);
        } else {
            // Only five button views exist, so any items past the fifth are dropped.
            if (OperateItems > 5)
                OperateItems = 5;

            // All five buttons are hidden first, so buttons from an earlier load don't stay
            // visible. With two items, buttons 0 and 1 reappear and 2 to 4 stay gone.
            for (int i = 0; i < 5; i++) {
                TypeData.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < OperateItems; i++) {
                JSONObject Json = operateItems.optJSONObject(i);
                TextView TypeText = TypeData.get(i);
                TypeText.setText(Json.optString("OperateCaption"));
                // The operate key lives in the hint, not in a tag or field, so the click handler
                // can read it straight from the view.
                TypeText.setHint(Json.optString("OperateKey"));
                TypeText.setVisibility(View.VISIBLE);
                // 操作键保存在 hint 中
                TypeText.setOnClickListener(v -> {
                    TextView textView = (TextView) v;
                    // Trimmed before matching, so a key with surrounding spaces still hits its
                    // case in `onOperateItems`.
                    onOperateItems(textView.getHint().toString().trim());
                });
            }
        }
    }

    // 组建显示信息
    private String personInfoTextView(String shipperName, String shipperCompany, String publish, String weightInfo, String productInfo) {
        // Example: name "A", company "B", empty weight, product "P" gives "A～B\nP". With both name
        // and weight empty, the result is "\nP", which keeps the product on the second line.
        StringBuilder showInfo = new StringBuilder();
        if (!shipperName.isEmpty()) {
            showInfo.append(shipperName).append("～").append(shipperCompany).append("\n");
        }
        if (!weightInfo.isEmpty()) {
            showInfo.append(publish).append("\t\t").append(weightInfo).append("\n");
        } else {
            if (shipperName.isEmpty())
                showInfo.append("\n");
        }
        showInfo.append(productInfo);
        return showInfo.toString();
    }

    // 拨打电话
    @Override
    public void onPhone(String info) {
        skipPhone(info);
    }

    // view --> 能够点击操作的事件
    @Override
    public void onOperateItems(String InfoState) {
        // A key matching no case, such as an unknown server value, does nothing.
        switch (InfoState) {
            case "BidShow": // 显示报价 --> 进入竞价列表界面
                startActivity(DemandListShowBiddingActivity.class);
                break;
            case "Invalid": // 撤消需求
                showInputDialog();
                break;
            case "OrderShow": // 进入订单详情界面
                // The target activity is started without extras, so the order code is handed over
                // only through `SaveData` under "HomeDriverScoc".
                SaveData.getInstance().savaString("HomeDriverScoc", OrderCode);
                startActivity(OrderInfoSupplierActivity.class);
                break;
        }
    }

    @Override
    public void onSucceed(int action, JSONObject json) {
        // Action 651 is the detail load. Action 655 is the revoke result, which reloads the whole
        // page so status and buttons reflect the change.
        if (action == 651) {
            // 车辆类需求配需求详情
            josnSpecialCarOrderForCar(json);
        } else if (action == 655) { // 撤销需求刷新当前页面
            initData();
        }
    }

    @Override
    public void onFailed(int action, String error) {
        // Every failure, whatever the action, only shows the error text as a toast.
        ToastUtils.showShortToast(error);
    }

    @SuppressLint("SetTextI18n")
    private void showInputDialog() {
        TextView tv = new TextView(this);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setText("撤消需求");
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(tv);
        // Declared final so the positive-button listener can read the typed reason.
        final EditText editText = new EditText(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String reason = editText.getText().toString().trim();
                // The dialog closes when a button is pressed, so an empty reason shows a hint and
                // opens a fresh dialog instead of keeping the old one.
                if (reason.isEmpty()) {
                    ToastUtils.showShortHintToast("请输入撤消理由");
                    showInputDialog();
                } else {
                    setInvalid(reason);
                }
            }

        });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(0xFF222222);
        builder.setView(editText);
        // Not cancelable, so back or an outside tap can't dismiss it; only the two buttons close
        // it.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 车货匹配需求撤消
     */
    private void setInvalid(String reason) {
        HttpUtils.getInstance().httpCarDemandOrderInvalid(reason, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the same request as `initData`, so a refresh repeats the full load path through
        // action 651.
        if (isRefresh) {
            HttpUtils.getInstance().httpCarDemandOrder(this, this);
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onErr(int logicCode, String error) {

    }

    @Override
    public void onClick(View v) {

    }
}
