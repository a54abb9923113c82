/*
 * Lists nearby line orders that a driver can take on, ten per page, with pull-to-refresh and
 * load-more, and lets the driver attach one to the current integrated order. init builds the
 * adapter over mData and the LoadMoreRefreshUtils that drives paging. initData then requests page
 * 1, and each page response (function code 699) passes through jsonDemandList into the adapter.
 * Tapping an item's receive button calls addOrder, which posts the line order together with the
 * integrated order code and vehicle code held in SaveData; success (code 696) reloads from page 1.
 * The integrated order code is written by FreeOrderInfoNewActivity and blanked here in onDestroy.
 */
package com.talvara.qcgp.ui.driver.free;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.HomeDriverGetCargoChpAdapter;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeNearbyActivity extends BaseMvpActivity implements ResultListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreRefreshUtils mLoad;
    /**
     * Backing list shared with the adapter; refresh and a successful add clear it before page 1 is
     * requested, so a new first page replaces the old rows instead of following them.
     */
    private List<ChpOrderListInfo> mData;
    private HomeDriverGetCargoChpAdapter homeDriverGetCargoChpAdapter;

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
        return R.layout.free_car_nearby_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        homeDriverGetCargoChpAdapter = new HomeDriverGetCargoChpAdapter(mData, "DRIVER_SFC");
        recyclerView = (RecyclerView) byId(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.swipeRefreshLayout);
        // Refresh and load-more both go through initData(String, int) with an empty message.
        // Refresh clears mData first so page 1 starts a fresh list, while load-more requests
        // whatever page number the helper supplies.
        mLoad = new LoadMoreRefreshUtils(homeDriverGetCargoChpAdapter, recyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                mData.clear();
                initData("", 1);
            }

            @Override
            protected void onLoadMore(int page) {
                initData("", page);
            }
        };

    }

    @Override
    protected void initData() {
        // Only this first load passes a loading message; refreshes, later pages and reloads after
        // an add pass an empty one.
        initData("加载中...", 1);
        initHomeDriverChpListData();
        initVehicleInfo();
    }

    /**
     * The vehicle info request is made only when nothing is cached under
     * HomeDriverVehicleInfoCode; addOrder later reads the same key for the VehicleInfoCode it
     * sends.
     */
    private void initVehicleInfo() {
        String homeDriverVehicleInfoCode = SaveData.getInstance().getString("HomeDriverVehicleInfoCode", "");
        if (homeDriverVehicleInfoCode.isEmpty()) {
            HttpUtils.getInstance().httpVehicleInfo(this);
        }
    }

    private void initHomeDriverChpListData() {
        // Only the receive button inside an item starts an add; the item object arrives as obj and
        // is cast to ChpOrderListInfo.
        homeDriverGetCargoChpAdapter.setOnItemChildClickListener((adapter, view, position, obj) -> {
            int id = view.getId();
            if (R.id.tvOfferReceivingOrder == id) {
                ChpOrderListInfo orderListInfo = (ChpOrderListInfo) obj;
                addOrder(orderListInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSucceed(int functionCode, JSONObject jObj) {
        if (functionCode == 699) {
            jsonDemandList(jObj);
        } else if (functionCode == 696) {
            // After a successful add, the cached integrated order code stays for the next add.
            // Result 666 tells FreeOrderInfoNewActivity (request 66) to reload. The list then
            // restarts from page 1.
            ToastUtils.showShortToast("接单成功");
            setResult(666);
            mData.clear();
            initData("", 1);
        }
    }

    /**
     * Turns one page response into adapter rows. The empty state is chosen only when the server
     * reports zero records and the adapter holds nothing: a no-data header replaces any earlier
     * header and noUpdate stops further paging. Otherwise each ReturnValue entry becomes a
     * ChpOrderListInfo, any header is removed and the page is appended.
     */
    private void jsonDemandList(JSONObject jObj) {
        int recordCount = jObj.optInt("RecordCount");
        if (recordCount == 0 && homeDriverGetCargoChpAdapter.getItemCount() < 1) {
            View viewNoData = View.inflate(this, R.layout.recyclerview_no_data, null);
            homeDriverGetCargoChpAdapter.removeAllHeaderView();
            homeDriverGetCargoChpAdapter.addHeaderView(viewNoData);
            homeDriverGetCargoChpAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
            return;
        }
        if (jObj.optJSONArray("ReturnValue") != null) {
            List<ChpOrderListInfo> listInfoList = new ArrayList<>();
            JSONArray jAry = jObj.optJSONArray("ReturnValue");
            if (jAry != null) {
                int length = jAry.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jAry.optJSONObject(i);
                    ChpOrderListInfo chpOrderListInfo = new ChpOrderListInfo(jsonObject, 2);
                    listInfoList.add(chpOrderListInfo);
                }
            }
            homeDriverGetCargoChpAdapter.removeAllHeaderView();
            homeDriverGetCargoChpAdapter.addData(listInfoList);

            swipeRefreshLayout.setEnabled(true);
            // Load-more stays on while the reported total exceeds the rows held in mData: with
            // RecordCount 25 and 20 rows, another page may be requested; at 25 rows it turns off.
            mLoad.isLoadMore(recordCount > mData.size());
        } else {
            // A response without a ReturnValue array ends paging.
            mLoad.isLoadMore(false);
        }
    }

    @Override
    public void onFailed(int functionCode, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onErr(int functionCode, String msg) {

    }

    /**
     * The page size is fixed at 10; both the response listener and the context passed are this
     * activity, so results land in onSucceed or onFailed here.
     */
    protected void initData(String message, final int pageNumber) {
        HttpUtils.getInstance().httpCarIntegrateOrderLineListByMap(message, pageNumber,
                10, this, this);
    }


    /**
     * 添加子单
     */
    private void addOrder(ChpOrderListInfo orderListInfo) {
        // ReserveTime is sent as an empty string when the item has none.
        String preStartTime = "";
        String carLineOrderCode = orderListInfo.getCarLineOrderCode();
        if (!orderListInfo.getReserveTime().isEmpty())
            preStartTime = orderListInfo.getReserveTime();
        // On a JSONException the stack trace is only printed, so no request is sent and the user
        // gets no message.
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("AccessKey", SaveData.getInstance().getAccessKey());
            //专线订单号
            jObj.put("CarLineOrderCode", carLineOrderCode);
            //预约时间
            jObj.put("ReserveTime", preStartTime);
            //集成订单
            jObj.put("CarIntegrateOrderCode", SaveData.getInstance().getString("CarIntegrateOrderCode", ""));
            //车辆信息
            jObj.put("VehicleInfoCode", SaveData.getInstance().getString("HomeDriverVehicleInfoCode", ""));
            HttpUtils.getInstance().httpCarIntegrateOrderAddBusiness(jObj.toString(), this, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanking the shared code once this screen is gone means FreeOrderInfoNewActivity has to
        // save it again in initView before another add can carry it.
        SaveData.getInstance().savaString("CarIntegrateOrderCode", "");
    }
}
