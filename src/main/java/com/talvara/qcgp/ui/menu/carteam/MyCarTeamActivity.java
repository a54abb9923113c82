/*
 * Shows a paged, filterable list of the user's fleet drivers and vehicles, and doubles as a driver
 * picker when the saved OrderAffirmAddDrive flag is set. init wires the views and a
 * LoadMoreRefreshUtils whose refresh and load-more hooks both go through getListDate, which posts
 * request 2724 with the current keyword, vehicle type, coordinates and region codes. onSucceed
 * fills the adapter from that response and also handles request 511, the vehicle-type list behind
 * the type dialog. The region popup and the type dialog write the filter fields and then reload
 * page 1, and onResume reloads page 1 each time the screen comes back.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MyCarTeamAdapter;
import com.talvara.qcgp.city_list.BasePopup;
import com.talvara.qcgp.city_list.DataCacheManager;
import com.talvara.qcgp.city_list.PopupRegionFilter;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectCarListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 司机管理 （车主管理）
 */

public class MyCarTeamActivity extends BaseMvpActivity implements ResultListener, SelectCarListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private MyCarTeamAdapter mCarTeamAdapter;
    private List<CarTeamInfo> mData;

    private EditText etSearch;

    private DataCacheManager dataCache;
    private PopupRegionFilter popFilterRegionFrom;
    /**
     * Tells the shared region popup which field it is filling: set in onClick before the popup
     * opens and read in the region callback.
     */
    private boolean isStart;
    private CheckBox cbCityStart, cbCityEnd, cbPx;
    private String longitude, latitude;
    /**
     * Empty means no vehicle-type filter; it equals the code of the 不限 entry that jsonToCarInfo
     * puts at position 0, so that entry shows as selected at first.
     */
    private String vehicleTypeInfoCode = "";
    /**
     * Both region codes start empty and are replaced by the padded 12-digit code from the region
     * callback, or by empty again when the id has an unexpected length.
     */
    private String startCustomCode = "";//出发地code
    private String endCustomCode = "";//目的地code

    @Override
    protected int initLayout() {
        return R.layout.my_car_team_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的车队");
        dataCache = DataCacheManager.getInstance();
        setClick(R.id.tvTeamManagement);
        setClick(R.id.tvAddDriver);
        setClick(R.id.llCityStart);
        setClick(R.id.llCityEnd);
        setClick(R.id.llPx);
        setClick(R.id.tvSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        cbPx = (CheckBox) byId(R.id.cbPx);
        cbCityStart = (CheckBox) byId(R.id.cbCityStart);
        cbCityEnd = (CheckBox) byId(R.id.cbCityEnd);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mData = new ArrayList<>();
        mCarTeamAdapter = new MyCarTeamAdapter(mData);
        mRecyclerView.setAdapter(mCarTeamAdapter);

        // Pull-to-refresh and load-more both go through getListDate; the page number passed in
        // decides whether onSucceed replaces the list or appends to it.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mCarTeamAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getListDate(pageIndex);
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getListDate(pageIndex);
            }
        };
    }

    private void getListDate(final int pageIndex) {
        final String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/VehicleList";
        JSONObject JSONObject;
        try {
            JSONObject = new JSONObject();
            JSONObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            // Recorded before sending because onSucceed gets no page number back and reads this
            // field to tell a page-1 reload from a load-more.
            loadMoreRefreshUtils.pageIndex = pageIndex;
            JSONObject.put("PageIndex", pageIndex);
            // The page size of 12 is also the threshold onSucceed uses to allow another load-more,
            // so the two must change together.
            JSONObject.put("PageSize", 12);
            JSONObject.put("VehicleTypeInfoCode", vehicleTypeInfoCode);
            // The keyword is read at send time, so refreshes and load-mores reuse whatever text is
            // in the search box, even if Search was never tapped.
            JSONObject.put("KeyWord", etSearch.getText().toString().trim());
            JSONObject.put("Longitude", longitude);
            JSONObject.put("Latitude", latitude);
            JSONObject.put("StartCustomCode", startCustomCode);
            JSONObject.put("EndCustomCode", endCustomCode);
            HttpUtils.getInstance().queuePost(2724, JSONObject, "加载中...", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Coordinates come from saved values, defaulting to 0.00 when none is stored; they are
        // read once here and reused by every list request.
        longitude = SaveData.getInstance().getString("aMapLongitude", "0.00");
        latitude = SaveData.getInstance().getString("aMapLatitude", "0.00");
        // Vehicle types arrive later; until then initSelectCarType returns without opening the
        // dialog.
        getCarType();
        filterFrom();
        mCarTeamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object itemDate) {
                if (view.getId() == R.id.ivOrderListTel) {
                    String phone = ((CarTeamInfo) itemDate).getMobilePhone();
                    // An empty number skips the dialer.
                    if (!phone.isEmpty()) {
                        startActivity(SkipActivity.getInstance().skipPhone(phone));
                    }
                } else if (view.getId() == R.id.llRotCatTeam) {//点击item
                    // Row taps only act when the screen was opened as a driver picker; otherwise
                    // they do nothing.
                    if (SaveData.getInstance().getBoolean("OrderAffirmAddDrive", false)) {
                        CarTeamInfo carTeamInfo = (CarTeamInfo) itemDate;
                        if (carTeamInfo.isPlatform()) {//是平台司机
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CarTeamInfo", carTeamInfo);
                            intent.putExtra("CarTeamDriverInfo", bundle);

                            // The picked driver is stored for the caller and the picker flag is
                            // cleared, so a later plain visit to this screen does not select on
                            // tap.
                            SaveData.getInstance().saveBoolean("OrderListApointCarOwner", true);
                            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", false);
                            SaveData.getInstance().savaString("MyCarTeamDrivePhone", carTeamInfo.getMobilePhone());
                            SaveData.getInstance().savaString("MyCarTeamDriveName", carTeamInfo.getRealName());
                            SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner", carTeamInfo.getUserInfoCodeCarOwner());
                            // Result code 442 carries the driver as CarTeamInfo inside a Bundle
                            // stored under the CarTeamDriverInfo extra.
                            setResult(442, intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast("不能指定非平台用户");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddDriver) {
            startActivity(AddDriveToCarTeamActivity.class);
        } else if (v.getId() == R.id.tvTeamManagement) {
            startActivity(CarTeamManagementActivity.class);
        } else if (v.getId() == R.id.llCityStart) {//选择始发地市级
            // isStart has to be set before the popup can report a region, since the shared
            // callback uses it to pick which field to fill.
            isStart = true;
            popFilterRegionFrom.showAtBottom();
            popFilterRegionFrom.setTitle("出发地");
            popFilterRegionFrom.showTitle();
            // The three filter checkboxes act as tab markers: tapping a checked one unchecks it,
            // tapping an unchecked one checks it and clears the other two; the popup opens either
            // way.
            if (cbCityStart.isChecked()) {
                cbCityStart.setChecked(false);
            } else {
                cbCityStart.setChecked(true);
                cbCityEnd.setChecked(false);
                cbPx.setChecked(false);
            }
        } else if (v.getId() == R.id.llCityEnd) {
            isStart = false;
            popFilterRegionFrom.showAtBottom();
            popFilterRegionFrom.setTitle("目的地");
            popFilterRegionFrom.showTitle();
            if (cbCityEnd.isChecked()) {
                cbCityEnd.setChecked(false);
            } else {
                cbCityEnd.setChecked(true);
                cbCityStart.setChecked(false);
                cbPx.setChecked(false);
            }
        } else if (v.getId() == R.id.llPx) {//选择车类型
            initSelectCarType();
            if (cbPx.isChecked()) {
                cbPx.setChecked(false);
            } else {
                cbPx.setChecked(true);
                cbCityStart.setChecked(false);
                cbCityEnd.setChecked(false);
            }

        } else if (v.getId() == R.id.tvSearch) {
            // Search restarts from page 1 with the keyword and all current filters.
            getListDate(1);
        }
    }

    @Override
    public void onSelectCarBack() {

    }

    @Override
    public void onSelectCarReset() {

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
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here means leaving without picking a driver also ends picker mode.
        SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", false);
    }

    /**
     * 获取车类型
     */
    private void getCarType() {
        HttpUtils.getInstance().httpVehicleTypeInfo(this, null);
    }

    @Override
    public void onSucceed(int requestId, JSONObject response) {
        // Request 511 carries the vehicle types: the raw response is cached under
        // VEHICLE_TYPE_INFO_CACHE before it is parsed.
        if (requestId == 511) {
            SaveData.getInstance().saveHttpString("VEHICLE_TYPE_INFO_CACHE", response.toString());
            jsonToCarInfo(response);
        } else if (requestId == 2724) {
            // Page 1 replaces the list; any other page appends to it.
            if (loadMoreRefreshUtils.pageIndex == 1) {
                mData.clear();
                mCarTeamAdapter.notifyDataSetChanged();
            }

            List<CarTeamInfo> carTeamInfoList = new ArrayList<>();

            JSONArray jsonArray = response.optJSONArray("ReturnValue");
            if (jsonArray != null) {
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    carTeamInfoList.add(new CarTeamInfo(jsonObject1, 1));
                }
            }
            mCarTeamAdapter.addData(carTeamInfoList);

            // A full page suggests more rows: 12 rows keeps load-more on, while 5 or 0 turns it
            // off.
            loadMoreRefreshUtils.isLoadMore(carTeamInfoList.size() == 12);
            // The no-data view is a header, removed whenever rows exist; removing all headers
            // before adding one keeps at most one attached.
            if (mCarTeamAdapter.getData().size() > 0) {
                mCarTeamAdapter.removeAllHeaderView();
            } else {
                View customView = View.inflate(MyCarTeamActivity.this, R.layout.recyclerview_no_data,
                        null);
                mCarTeamAdapter.removeAllHeaderView();
                mCarTeamAdapter.addHeaderView(customView);
            }
        }

    }

    @Override
    public void onFailed(int requestId, String errorMessage) {

    }

    @Override
    public void onErr(int requestId, String errorMessage) {

    }

    /**
     * Vehicle types for the picker dialog with the 不限 entry first; null until request 511
     * succeeds.
     */
    private List<SupplierSpecialCarInfo> supplierSpecialCarData;

    /**
     * Rebuilds the list from scratch each time, then inserts a 不限 entry with an empty code at
     * index 0, so dialog positions are one higher than the server array: server item 0 is position
     * 1.
     */
    private void jsonToCarInfo(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("ReturnValue");
        supplierSpecialCarData = new ArrayList<>();
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            supplierSpecialCarData.add(new SupplierSpecialCarInfo(jsonObject1));
        }
        SupplierSpecialCarInfo carInfo = new SupplierSpecialCarInfo();
        carInfo.setVehicleTypeName("不限");
        carInfo.setVehicleTypeInfoCode("");
        supplierSpecialCarData.add(0, carInfo);
    }

    private void initSelectCarType() {
        // Returns without a dialog while the types have not loaded.
        if (supplierSpecialCarData == null) {
            return;
        }
        // Marks the entries whose code equals the current filter so the dialog shows the last
        // choice; with no filter that is the 不限 entry.
        for (SupplierSpecialCarInfo carInfo : supplierSpecialCarData) {
            if (vehicleTypeInfoCode.equals(carInfo.getVehicleTypeInfoCode())) {
                carInfo.setSelect(true);
            } else {
                carInfo.setSelect(false);
            }
        }
        DialogUtils.getInstance().selectCarType(false, this, supplierSpecialCarData, this);
    }

    @Override
    public void onSelectCarConfirm(SupplierSpecialCarInfo carInfo, int postion) {
        // The entry is looked up by position in supplierSpecialCarData rather than taken from the
        // carInfo argument, so the position must index that same list handed to the dialog.
        vehicleTypeInfoCode = supplierSpecialCarData.get(postion).getVehicleTypeInfoCode();
        cbPx.setText(supplierSpecialCarData.get(postion).getVehicleTypeName());
        getListDate(1);
    }

    private void filterFrom() {

        // Province data is parsed into the shared cache before the region popup is built.
        Utils.provincesParser(this, dataCache);

        popFilterRegionFrom = new PopupRegionFilter(this, 0);
        popFilterRegionFrom.setCallback(new BasePopup.PopupCallback() {
            @Override
            public void onCallback(long id, String type, String str) {

            }

            @Override
            public void onClearParams() {

            }
        });

        popFilterRegionFrom.setRegionCallback(new PopupRegionFilter.RegionFilterCallback() {
            @Override
            public void onCallback(String proviceCode, String provice, long proviceId, long cityId, long countyId) {
                String customCode = "";
                String areaCodeStr = String.valueOf(countyId);
                //补齐为12位区域编码
                if (areaCodeStr.length() == 9){
                    customCode = areaCodeStr + "000";
                }else if (areaCodeStr.length() == 6){
                    customCode = areaCodeStr + "000000";
                }

                // The province name labels the checkbox, while the padded county code is what
                // filters the list.
                if (isStart) {
                    cbCityStart.setText(provice);
                    startCustomCode = customCode;
                } else {
                    cbCityEnd.setText(provice);
                    endCustomCode = customCode;
                }
                getListDate(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity resumes, including its first start, with whatever
        // filters are set.
        getListDate(1);
    }


}
