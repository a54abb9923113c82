/*
 * Shows one logistics line order: it fetches the order detail, fills the address, goods, cost and
 * action-button sections from the response, and lets the user call contacts, accept the order or
 * open a price-change dialog. initData picks the detail request from the host activity's class
 * name. onSucceed routes the detail payload to lineData, which passes it on to the four section
 * builders. Those builders store state that later clicks depend on: orderCode for accepting, the
 * two phone numbers for dialing, and three cost amounts that seed the price-change dialog. A
 * successful accept reloads the detail, so the sections and buttons are rebuilt.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectPayMoneyTypeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsLineOrderDetailsFragment extends BaseMvpFragment implements ResultListener {

    private TextView tvFromShortAddress, tvFromAddress, tvFromName, tvFromCallPhone;
    private TextView tvToShortAddress, tvToAddress, tvToName, tvToCallPhone;
    private TextView tvReserveType, tvTotalKm;
    private LinearLayout bottomLayout;
    private LinearLayout llGoodsInfoLayout;
    private LinearLayout llCostInfoLayout;

    /**
     * The four fixed action buttons in screen order. operateItems fills them by index, so index 0
     * gets the first action from the server.
     */
    private List<TextView> TypeData;

    private String orderCode;
    private String PaymentModeDescript;
    private String fromPhone, toPhone;
    /**
     * These start empty so the price-change dialog gets empty strings, not null, when the cost
     * list has no matching category.
     */
    private String mainLineAmount = "", raisePayAmount = "", deliverGoodsPayAmount = "";
    private int orderType1;

    @Override
    protected int setContentView() {
        return R.layout.logistics_line_order_details_fragment;
    }

    @Override
    protected void init() {
        // The confirm button goes through baseClick, which accepts using orderCode. orderCode is
        // only set once a detail response has been rendered.
        setClick(R.id.tvConfirmOrder);
        tvFromCallPhone = setClick(R.id.tvFromCallPhone);
        tvToCallPhone = setClick(R.id.tvToCallPhone);

        tvFromShortAddress = byId(R.id.tvFromShortAddress);
        tvFromAddress = byId(R.id.tvFromAddress);
        tvFromName = byId(R.id.tvFromName);
        tvToShortAddress = byId(R.id.tvToShortAddress);
        tvToAddress = byId(R.id.tvToAddress);
        tvToName = byId(R.id.tvToName);

        tvReserveType = byId(R.id.tvReserveType);
        bottomLayout = byId(R.id.bottomLayout);
        tvTotalKm = byId(R.id.tvTotalKm);

        llGoodsInfoLayout = byId(R.id.llGoodsInfoLayout);
        llCostInfoLayout = byId(R.id.llCostInfoLayout);

        // The four type buttons are registered with setClick here, but operateItems later replaces
        // their listeners with its own, so baseClick does not handle their ids.
        TypeData = new ArrayList<>();
        TextView tvTypeOne = setClick(R.id.tvTypeOne);
        TextView tvTypeTwo = setClick(R.id.tvTypeTwo);
        TextView tvTypeThree = setClick(R.id.tvTypeThree);
        TextView tvTypeFour = setClick(R.id.tvTypeFour);

        TypeData.add(tvTypeOne);
        TypeData.add(tvTypeTwo);
        TypeData.add(tvTypeThree);
        TypeData.add(tvTypeFour);
    }

    @Override
    protected void initData() {
        // The same fragment serves two hosts. The host's simple class name decides which detail
        // endpoint is called, and any other host makes no request.
        String simpleName = getActivity().getClass().getSimpleName();
        if ("LogisticsLineOrderDetailsActivity".equals(simpleName)) {
            HttpQCGPApi.get().getLineOrderDetailed(LogisticsLineOrderDetailsFragment.this);
        } else if ("LogisticsLineOrderMyDetailsActivity".equals(simpleName)) {
            HttpQCGPApi.get().getLineSmallOrderDetail(LogisticsLineOrderDetailsFragment.this);
        }
    }

    @Override
    protected void baseClick(View v) {
        int id = v.getId();
        if (id == R.id.tvConfirmOrder) {
            HttpQCGPApi.get().ReceiptOrder(orderCode, LogisticsLineOrderDetailsFragment.this);
        } else if (id == R.id.tvFromCallPhone) {
            startActivity(SkipActivity.getInstance().skipPhone(fromPhone));
        } else if (id == R.id.tvToCallPhone) {
            startActivity(SkipActivity.getInstance().skipPhone(toPhone));
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        // ReturnValue is read before the switch, so for 3240 and 3239 it is fetched but not used.
        JSONObject jsonObject = result.optJSONObject("ReturnValue");
        switch (requestCode) {
            case 3237:
                lineData(jsonObject);
                break;
            case 3240:
                ToastUtils.showLongHintToast("取消成功");
                break;
            case 3239:
                ToastUtils.showLongHintToast("接单成功");
                // After accepting, the detail is requested again so the action buttons match the
                // new order state. This reload uses getLineOrderDetailed whichever activity hosts
                // the fragment.
                HttpQCGPApi.get().getLineOrderDetailed(LogisticsLineOrderDetailsFragment.this);
                break;
        }
    }

    @Override
    public void onErr(int requestCode, String msg) {
    }


    @Override
    public void onFailed(int requestCode, String failData) {
        ToastUtils.showLongHintToast(failData);
    }

    /**
     * 操作按钮
     */
    private void operateItems(JSONArray operateItems) {
        // Rebuilds the bottom bar from the server's action list. The array must be present in the
        // response, because length() is called on it directly.
        int OperateItemsLength = operateItems.length();
        if (OperateItemsLength == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            // Only four button views exist, so extra actions are dropped: with 6 items, the first
            // 4 are shown and the other 2 are ignored.
            if (OperateItemsLength > 4) OperateItemsLength = 4;
            // All four are hidden first so that buttons left from a previous render disappear when
            // the new list is shorter, for example 3 buttons before accepting and 1 after.
            for (int j = 0; j < 4; j++) {
                TypeData.get(j).setVisibility(View.GONE);
            }
            for (int i = 0; i < OperateItemsLength; i++) {
                JSONObject object = operateItems.optJSONObject(i);
                TextView text = TypeData.get(i);
                text.setText(object.optString("OperateCaption"));
                // The action key rides in the view's hint and is read back on click, so each
                // button knows its action without a separate map. If a caption is empty, the hint
                // text is what the user sees.
                text.setHint(object.optString("OperateKey"));
                text.setVisibility(View.VISIBLE);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView textView = (TextView) view;
                        String OperateKey = textView.getHint().toString().trim();
                        onOperateItems(OperateKey);
                    }
                });

            }
        }

    }

    /**
     * 单子按钮
     */
    private void onOperateItems(String OperateKey) {
        // Keys other than these two fall through with no effect.
        switch (OperateKey) {
            case "ReceiveOrder"://接单
                HttpQCGPApi.get().ReceiptOrder(orderCode, LogisticsLineOrderDetailsFragment.this);
                break;
            case "WaybillModify"://改价
                // The dialog is seeded with the amounts captured by initCostItems during the last
                // detail render.
                DialogUtils.getInstance().waybillModify(getActivity(), mainLineAmount, raisePayAmount, deliverGoodsPayAmount, new SelectPayMoneyTypeListener() {
                    @Override
                    public void onSelectPayMoneyType(String payType, String mainlineamount, String raisepayamount, String delivergoodspayamount) {

                    }
                });
                break;
        }
    }

    private void lineData(JSONObject jsonObject) {
        orderCode = jsonObject.optString("OrderCode");
        // This must be set before initCostItems runs, because the Total cost row displays it.
        PaymentModeDescript = jsonObject.optString("PaymentModeDescript");
        tvReserveType.setText(jsonObject.optString("CreateTimeDescript"));
        int totalMileage = jsonObject.optInt("TotalMileage");
        // Example: 35 gives 约35公里, while zero or a missing field gives an empty label.
        String mileage = totalMileage > 0 ? "约" + totalMileage + "公里" : "";
        tvTotalKm.setText(mileage);

        JSONArray OrderItems = jsonObject.optJSONArray("OrderItems");//货物信息
        JSONArray CostItems = jsonObject.optJSONArray("CostItems");//订单费用信息
        JSONArray RouteItems = jsonObject.optJSONArray("RouteItems");//装卸点信息
        JSONArray OperateItems = jsonObject.optJSONArray("OperateItems");//操作按钮

        // Each builder calls length() on its array, so the response is expected to carry all four
        // keys.
        initOrderItem(OrderItems);
        initCostItems(CostItems);
        addressData(RouteItems);
        operateItems(OperateItems);
    }

    /**
     * 费用信息
     */
    private void initCostItems(JSONArray costItems) {
        // Clearing first keeps a reload from appending duplicate rows.
        llCostInfoLayout.removeAllViews();
        int CostItemsLength = costItems.length();
        for (int i = 0; i < CostItemsLength; i++) {
            JSONObject object = costItems.optJSONObject(i);
            View view = View.inflate(getActivity(), R.layout.order_info_supplier_cost, null);
            TextView tvCostCaption = view.findViewById(R.id.tvCostCaption);
            TextView tvCostAmount = view.findViewById(R.id.tvCostAmount);
            TextView tvCostInfo = view.findViewById(R.id.tvCostInfo);
            tvCostCaption.setText(object.optString("CostCaption"));
            tvCostAmount.setText(object.optString("CostDescription"));
            tvCostCaption.setTextColor(Color.parseColor("#666666"));
            tvCostAmount.setTextColor(Color.parseColor("#cc0000"));
            // Every row is displayed, and the category only decides side effects. A Total row also
            // shows the payment mode in red. The three amount categories are remembered for the
            // price-change dialog: MainLineAmount with CostAmount 120 sets mainLineAmount to
            // "120". The fields are overwritten, never reset, so a category missing from a later
            // response keeps its old value.
            String CostCategory = object.optString("CostCategory");
            String CostAmount = object.optString("CostAmount");
            switch (CostCategory) {
                case "Total":
                    tvCostInfo.setText(PaymentModeDescript);
                    tvCostInfo.setTextColor(Color.parseColor("#cc0000"));
                    break;
                case "MainLineAmount":
                    mainLineAmount = CostAmount;
                    break;
                case "RaisePayAmount":
                    raisePayAmount = CostAmount;
                    break;
                case "DeliverGoodsPayAmount":
                    deliverGoodsPayAmount = CostAmount;
                    break;
            }
            llCostInfoLayout.addView(view);
        }
    }

    /**
     * 货品信息
     */
    private void initOrderItem(JSONArray orderItems) {
        llGoodsInfoLayout.removeAllViews();
        int OrderItemsLength = orderItems.length();
        for (int i = 0; i < OrderItemsLength; i++) {
            JSONObject object = orderItems.optJSONObject(i);
            // Goods rows reuse the cost row layout: OperateCaption fills the caption, OperateKey
            // fills the info view, and the amount view is left as inflated.
            View view = View.inflate(getActivity(), R.layout.order_info_supplier_cost, null);
            TextView tvCostCaption = view.findViewById(R.id.tvCostCaption);
            TextView tvCostInfo = view.findViewById(R.id.tvCostInfo);
            tvCostCaption.setText(object.optString("OperateCaption"));
            tvCostInfo.setText(object.optString("OperateKey"));
            tvCostCaption.setTextColor(Color.parseColor("#666666"));
            llGoodsInfoLayout.addView(view);
        }
    }

    /**
     * 地址信息
     */
    private void addressData(JSONArray routeItems) {
        // Unlike the other builders, nothing is cleared here. Each route overwrites the from or to
        // views, so with several unloading points only the last one stays on screen.
        int RouteItemsLength = routeItems.length();
        for (int j = 0; j < RouteItemsLength; j++) {
            JSONObject object = routeItems.optJSONObject(j);
            int LoadAndUnload = object.optInt("LoadAndUnload");
            String MobilePhone = object.optString("MobilePhone");
            String AddressName = object.optString("AddressName");
            String AddressDetail = object.optString("AddressDetail");
            String ContactName = object.optString("ContactName");

            // Only value 1 counts as loading. Any other value, including 0 when the field is
            // missing, goes to the unloading side.
            if (LoadAndUnload == 1) {//1 装货地址
                fromPhone = MobilePhone;
                tvFromShortAddress.setText(AddressName);
                tvFromAddress.setText(AddressDetail);
                tvFromName.setText(ContactName + "  " + MobilePhone);
                // The call button is hidden when the route has no phone, so dialing is offered
                // only for a route that has a number.
                tvFromCallPhone.setVisibility(MobilePhone.isEmpty() ? View.GONE : View.VISIBLE);
            } else {//卸货地址
                toPhone = MobilePhone;
                tvToShortAddress.setText(AddressName);
                tvToAddress.setText(AddressDetail);
                tvToName.setText(ContactName + "  " + MobilePhone);
                tvToCallPhone.setVisibility(MobilePhone.isEmpty() ? View.GONE : View.VISIBLE);
            }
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
}
