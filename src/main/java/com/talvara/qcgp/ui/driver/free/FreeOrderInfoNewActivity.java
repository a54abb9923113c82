/*
 * Shows the driver's current integrated order: status, load time, custom code, the route stops as
 * stacked address rows and the business items in a list. initData requests the order, and the 691
 * response flows into initView, which also caches the order code in SaveData where
 * FreeNearbyActivity reads it. The add button opens FreeNearbyActivity with request 66, and the
 * item buttons open detail or navigation screens with request 6; onActivityResult reloads after
 * those. Responses 694 and 695 also trigger a full reload.
 */
package com.talvara.qcgp.ui.driver.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.FreeOrderInfoNewAdapter;
import com.talvara.qcgp.entity.FreeOrderInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.order.OrderInfoDriverNewActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.supplier.order.OrderInfoSupplierActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeOrderInfoNewActivity extends BaseMvpActivity implements ResultListener {
    private FreeOrderInfoNewAdapter freeOrderInfoNewAdapter;

    private RecyclerView mRecyclerView;
    private List<FreeOrderInfo> mData;
    private TextView tvOrderState, tvLoadTime, tvOrderNum;
    private LinearLayout returnValueLayout;
    private String VehicleInfoCode;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.order_info_free_new_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        // The adapter renders mData directly, so the list changes by clearing and refilling mData
        // and then notifying the adapter.
        freeOrderInfoNewAdapter = new FreeOrderInfoNewAdapter(mData);

        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mRecyclerView.setAdapter(freeOrderInfoNewAdapter);

        returnValueLayout = (LinearLayout) byId(R.id.returnValueLayout);

        tvOrderState = (TextView) byId(R.id.tvOrderState);
        tvLoadTime = (TextView) byId(R.id.tvLoadTime);
        tvOrderNum = (TextView) byId(R.id.tvOrderNum);

        setClick(R.id.tvAddChildOrder);

        // Both item buttons store the item's object, cast to String, under HomeDriverScoc before
        // opening the next screen. For the detail view, the saved getOrderDriverInfo flag picks
        // the driver screen or the supplier screen.
        freeOrderInfoNewAdapter.setOnItemChildClickListener((adapter, view, position, o) -> {
            switch (view.getId()) {
                case R.id.tvSeeChildOrder://查看分单
                    SaveData.getInstance().savaString("HomeDriverScoc", (String) o);
                    if (SaveData.getInstance().getBoolean("getOrderDriverInfo")) {
                        startActivity(OrderInfoDriverNewActivity.class, 6);
                    } else startActivity(OrderInfoSupplierActivity.class, 6);
                    break;
                case R.id.tvToMap://查路线
                    SaveData.getInstance().savaString("HomeDriverScoc", (String) o);
                    startActivity(AMapNaviActivity.class, 6);
                    break;

            }
        });

    }

    @Override
    protected void initData() {
        // Every reload comes through here, and initView then rebuilds the header, the address rows
        // and the item list from the response.
        HttpUtils.getInstance().httpCarIntegrateOrder(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddChildOrder) {
            // Request code 66 pairs with the check in onActivityResult, which reloads only when
            // result 666 comes back.
            startActivity(FreeNearbyActivity.class, 66);
        }
    }

    @Override
    public void onSucceed(int functionCode, JSONObject jObj) {
        // 691 carries the order itself; 694 and 695 only show a hint and fetch the whole order
        // again.
        if (691 == functionCode) {
            initView(jObj);
        } else if (694 == functionCode) {
            ToastUtils.showShortHintToast("已完成");
            initData();
        } else if (695 == functionCode) {
            ToastUtils.showShortHintToast("撤销成功");
            initData();
        }
    }

    private void initView(JSONObject jObj) {
        JSONObject jsonObject = jObj.optJSONObject("ReturnValue");
        // This code is overwritten on every load, so after FreeNearbyActivity blanks it on close,
        // the next load here restores it.
        SaveData.getInstance().savaString("CarIntegrateOrderCode", jsonObject.optString("CarIntegrateOrderCode"));
        VehicleInfoCode=jsonObject.optString("VehicleInfoCode");
        tvOrderState.setText(jsonObject.optString("OrderStatusCaption"));
        tvLoadTime.setText(jsonObject.optString("ReserveTime") + "装货");
        tvOrderNum.setText("单号：" + jsonObject.optString("CustomCode"));

        addAddress(jsonObject.optJSONArray("RouteItems"));
        JSONArray jsonArray = jsonObject.optJSONArray("BusinessItems");
        // The list is cleared before refilling so that a reload replaces the items instead of
        // appending to them.
        mData.clear();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            mData.add(new FreeOrderInfo(jsonObj));
        }
        freeOrderInfoNewAdapter.notifyDataSetChanged();
    }

    /**
     * 添加地址
     *
     * @param jsonArray jsonArray
     */
    private void addAddress(JSONArray jsonArray) {
        // Old rows are removed first so that repeated loads do not stack duplicate stops.
        returnValueLayout.removeAllViews();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            View view = View.inflate(this, R.layout.order_info_supplier_address, null);
            TextView AddressNameTextView = view.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView = view.findViewById(R.id.AddressDetailTextView);
            ImageView MarkView = view.findViewById(R.id.MarkView);

            AddressNameTextView.setText(jsonObject.optString("AddressName"));
            AddressDetailTextView.setText(jsonObject.optString("AddressDetail"));

            // Marker choice by position: with three stops, index 0 gets the start icon, 1 the
            // middle icon and 2 the end icon; a single stop gets only the start icon, because i ==
            // 0 is tested first.
            if (i == 0) MarkView.setImageResource(R.drawable.icon_select_city_start);
            else if (i == length - 1) MarkView.setImageResource(R.drawable.icon_select_city_end);
            else MarkView.setImageResource(R.drawable.icon_select_city_tu_center);

            returnValueLayout.addView(view);
        }
    }

    @Override
    public void onFailed(int functionCode, String msg) {

    }

    @Override
    public void onErr(int functionCode, String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from FreeNearbyActivity reloads only when it reported an accepted order, while
        // any return with request 6 reloads whatever the result code.
        if (requestCode == 66 && resultCode == 666) {//接单
            initData();
        } else if (requestCode == 6) {
            initData();
        }
    }
}
