/*
 * Shows the cost details of one departure batch: loads it by the order code kept in SaveData under
 * "LineOrderCode", fills the header text views and fills a route list. initData chooses the
 * endpoint from the simple class name of the host activity and passes this fragment as the
 * ResultListener. The response comes back in onSucceed, which writes the header fields directly
 * and then hands the route and cost arrays to initRoute. mData is the list given to routeAdapter
 * in init, so the fragment refills that same list in place.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.StowageLineDetailsRouteAdapter;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发车批次费用信息
 */
public class OrderStowageBatchCostDetailsFragment extends BaseMvpFragment implements ResultListener {

    /**
     * routeAdapter is built on mData in init, so initRoute must clear and refill mData in place
     * and then notify, rather than assign a new list.
     */
    private StowageLineDetailsRouteAdapter routeAdapter;
    private List<AgentMyAreaInfo> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView tvCustomCode;
    private TextView tvOrderStatusCN;
    private TextView tvActualCostAmount;
    private TextView tvSmallOrderCount;
    private TextView tvSmallOrderCostAmount;
    private TextView tvOrderInfoDescript;
    private TextView tvCollectionAmount;
    private TextView tvCarRealName;
    private TextView tvCarPhone;
    private TextView tvCarPlateNumber;
    private TextView tvTrailerPlateNumber;
    private TextView tvRemark;

    @Override
    protected int setContentView() {
        return R.layout.order_stowage_batch_cost_details_fragment;
    }

    @Override
    protected void init() {
        tvCustomCode   = byId(R.id.tvCustomCode);
        tvOrderStatusCN   = byId(R.id.tvOrderStatusCN);
        tvActualCostAmount   = byId(R.id.tvActualCostAmount);
        tvSmallOrderCount   = byId(R.id.tvSmallOrderCount);
        tvSmallOrderCostAmount   = byId(R.id.tvSmallOrderCostAmount);
        tvOrderInfoDescript   = byId(R.id.tvOrderInfoDescript);
        tvCollectionAmount   = byId(R.id.tvCollectionAmount);
        tvCarRealName   = byId(R.id.tvCarRealName);
        tvCarPhone   = byId(R.id.tvCarPhone);
        tvCarPlateNumber   = byId(R.id.tvCarPlateNumber);
        tvTrailerPlateNumber   = byId(R.id.tvTrailerPlateNumber);
        tvRemark   = byId(R.id.tvRemark);
        mRecyclerView = byId(R.id.addressRecyclerView);
        routeAdapter = new StowageLineDetailsRouteAdapter(mData);
        mRecyclerView.setAdapter(routeAdapter);
    }

    @Override
    protected void initData() {
        // OrderStowageListFragment stores the tapped batch's order code under this key before it
        // starts OrderStowageBatchCostInfoActivity; if the key is missing, an empty code is sent.
        String code = SaveData.getInstance().getString("LineOrderCode", "");
        // The host's class name picks the endpoint; a host other than these three sends no
        // request, so the views keep their layout defaults.
        String className = getActivity().getClass().getSimpleName();
        if ("OrderStowageBatchCostInfoActivity".equals(className)) {
            HttpQCGPApi.get().getLoadOrderDetail(code, getActivity(), this);
        } else if ("LogisticsLineOrderMyDetailsActivity".equals(className)) {
            HttpQCGPApi.get().getMyOrderTrack(code, getActivity(), this);
        } else if ("AsternManageDetailsActivity".equals(className)) {
            HttpQCGPApi.get().getArriveOrderDetail(code, getActivity(), this);
        }
    }

    @Override
    protected void baseClick(View view) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        // Only request code 3624 is handled; responses with any other code are ignored here.
        if (3624 == requestCode) {
            JSONObject jsonObject = json.optJSONObject("ReturnValue");
            String mActualCostAmount = jsonObject.optString("ActualCostAmount");    //实际运费
            String mSmallOrderCostAmount = jsonObject.optString("SmallOrderCostAmount"); //总运费
            // With SmallOrderCostAmount "120" and ActualCostAmount "100", this shows 总运费 120元
            // (实际运费100 元), with both amounts in orange once Html.fromHtml parses the font tags.
            String total = "总运费 <font color='#ee6a12'>"+mSmallOrderCostAmount+"</font>元 " +
                    "(实际运费<font color='#ee6a12'>"+mActualCostAmount+"</font> 元)";
            tvCustomCode.setText("批次号：" + jsonObject.optString("CustomCode"));
            tvOrderStatusCN.setText(jsonObject.optString("OrderStatusCN"));
            tvActualCostAmount.setText("合计运输费：" + mActualCostAmount + " 元");
            tvSmallOrderCount.setText(jsonObject.optString("SmallOrderCount") + " 单");
            tvSmallOrderCostAmount.setText(Html.fromHtml(total));
            tvOrderInfoDescript.setText(jsonObject.optString("OrderInfoDescript"));
            tvCollectionAmount.setText("代收货款 " + jsonObject.optString("CollectionAmount") + " 元");
            JSONObject CarOwnerItem = jsonObject.optJSONObject("CarOwnerItem");
            // A missing car owner object is replaced by an empty one, so each owner field below
            // gets optString's empty-string default instead of failing.
            if (CarOwnerItem == null) CarOwnerItem = new JSONObject();
            tvCarRealName.setText(CarOwnerItem.optString("CarRealName"));
            tvCarPhone.setText(CarOwnerItem.optString("CarPhone"));
            tvCarPlateNumber.setText(CarOwnerItem.optString("CarPlateNumber"));
            tvTrailerPlateNumber.setText(CarOwnerItem.optString("TrailerPlateNumber"));
            tvRemark.setText(jsonObject.optString("Remark"));

            // Either array may be absent; initRoute handles a null route array and a null cost
            // array.
            JSONArray costItems = jsonObject.optJSONArray("CostItems");
            JSONArray jsonArray = jsonObject.optJSONArray("RouteItems");
            initRoute(jsonArray,costItems);
        }
    }

    /**
     * Builds one row per route item: the city name goes into UseStatusCaption, the caption is
     * fixed to 到付运费, and the amount starts as "0.0 元". A cost item replaces that amount only when
     * its CustomCode, parsed as an int, equals the route's index and its category is
     * FreightCollectTrans; when several match, the last one wins.
     */
    private void initRoute(JSONArray jsonArray, JSONArray costItems) {
        mData.clear();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                AgentMyAreaInfo info = new AgentMyAreaInfo();
                String CityName = object.optString("CityName");
                String CreateTime = object.optString("CreateTime");
                info.setUseStatusCaption(CityName);
                info.setRegionalCaption("到付运费");
                info.setCreateTime(CreateTime);
                info.setAgentInfoCode("0.0 元");
                // Example: for the route item at index 1, a cost item with CustomCode "1",
                // CostCategory FreightCollectTrans and CostAmount "50" sets that row to "50 元". A
                // cost item with CustomCode "0" only affects the first row.
                for (int j = 0; costItems != null && j < costItems.length(); j++) {
                    JSONObject costItem = costItems.optJSONObject(j);
                    int customCode = Integer.parseInt(costItem.optString("CustomCode"));
                    String costCategory = costItem.optString("CostCategory");
                    if (customCode == i && "FreightCollectTrans".equals(costCategory)){
                        info.setAgentInfoCode(costItem.optString("CostAmount") + " 元");
                    }
                }
                mData.add(info);
            }
        }
        // The adapter is notified even when there are no route items, so rows from an earlier
        // response are cleared from the screen.
        routeAdapter.notifyDataSetChanged();
    }

    /**
     * Errors and failures are silent, so the views keep whatever they showed before.
     */
    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {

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
