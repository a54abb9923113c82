/*
 * Lets the user add a driver to their fleet in one of two ways: by filling in a form with phone,
 * name, vehicle type and regions, or by tapping add on an entry in a paged recommended list. init
 * finds the views and builds the adapters. initData then loads the first recommended page, wires
 * the list and region-chip clicks, builds the region popup and requests the vehicle types. Every
 * server reply comes back through onSucceed and is routed by request id, and a successful add
 * clears the form and reloads the list from page 1. addCarTeam reads the shared fields
 * vehicleTypeInfoCode and customCodeList when it builds its request, so both must be set before it
 * is called.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AddDriveToCarTeamAdapter;
import com.talvara.qcgp.adapter.ProvinceCitySelectedAdapter;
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
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectCarListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the ResultListener for every request it sends and as the SelectCarListener for the
 * vehicle-type dialog.
 */
public class AddDriveToCarTeamActivity extends BaseMvpActivity implements ResultListener,SelectCarListener {

    private EditText etPhone;
    private EditText etDriveName;
    private TextView tvCarType;
    private RecyclerView mRecyclerView;
    private TextView tvNoData;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * Passed to the recommended-list adapter at construction; onSucceed clears it after an add
     * before page 1 is requested again.
     */
    private List<CarTeamInfo> mData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AddDriveToCarTeamAdapter mAdapter;
    /**
     * Vehicle types parsed from the vehicle-type reply. It stays null until that reply arrives,
     * which initSelectCarType checks, and its order fixes the positions that onSelected indexes
     * into.
     */
    private List<SupplierSpecialCarInfo> supplierSpecialCarData;
    private DataCacheManager dataCache;
    /**
     * Code of the vehicle type chosen in the form, where the empty string means none is chosen.
     * initSelectCarType uses it to mark the matching dialog entry, and addCarTeam sends whatever
     * it holds at call time.
     */
    private String vehicleTypeInfoCode="";
    /**
     * Region codes that addCarTeam sends as CustomCodeList; addDrive rebuilds it from
     * pcSelectedData, and a list add resets it to an empty array.
     */
    private JSONArray customCodeList;
    private PopupRegionFilter popFilterRegionFrom;
    /**
     * Regions picked in the popup and shown as removable chips in rvAddress; each entry carries
     * the region code as its custom code plus the city name.
     */
    private List<SupplierSpecialCarInfo> pcSelectedData;
    private ProvinceCitySelectedAdapter pcSelectedAdapter;
    private RecyclerView rvAddress;

    @Override
    protected int initLayout() {
         return R.layout.add_drive_to_car_team_activity;
    }

    /**
     * Only finds views and builds adapters; no request starts here. Pull-to-refresh is disabled,
     * so onUpdate stays empty and further pages come only from load-more, using the page index
     * supplied by LoadMoreRefreshUtils.
     */
    @Override
    protected void init(Bundle savedState) {
        dataCache = DataCacheManager.getInstance();
        mData = new ArrayList<>();
        mAdapter = new AddDriveToCarTeamAdapter(mData);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        rvAddress = byId(R.id.rvAddress);
        pcSelectedData = new ArrayList<>();
        pcSelectedAdapter = new ProvinceCitySelectedAdapter(pcSelectedData);
        rvAddress.setAdapter(pcSelectedAdapter);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        etPhone = byId(R.id.et_phone);
        etDriveName = byId(R.id.et_drive_name);
        tvCarType = setClick(R.id.tv_car_type);
        setClick(R.id.tv_confirm);
        setClick(R.id.tvRunAddress);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        mSwipeRefreshLayout.setEnabled(false);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getRecommendVehicleList(pageIndex);
            }
        };
    }

    /**
     * The popup must exist before tvRunAddress can be tapped, because onClick calls it without a
     * null check; building it here in filterFrom covers that.
     */
    @Override
    protected void initData() {
        getRecommendVehicleList(1);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position, Object object) {
                switch (view.getId()) {
                    case R.id.tvAddForList:
                        CarTeamInfo carTeamInfo=(CarTeamInfo)object;
                        String driverName=carTeamInfo.getRealName();
                        String phone=carTeamInfo.getMobilePhone();
                        // Adding from the list sends no regions and takes that entry's vehicle
                        // type; the type chosen in the form is kept for the form.
                        customCodeList=new JSONArray();
                        // addCarTeam reads vehicleTypeInfoCode synchronously while building its
                        // JSON, so restoring the saved value right after the call is enough to
                        // keep the list entry's type out of later form adds.
                        String formTypeCode=vehicleTypeInfoCode;
                        vehicleTypeInfoCode=carTeamInfo.getVehicleTypeInfoCode();
                        addCarTeam(phone,driverName);
                        vehicleTypeInfoCode=formTypeCode;
                        break;
                }
            }
        });
        initProvinceCitySelected();
        filterFrom();
        getCarType();
    }

    /**
     * A deleted chip is removed by adapter position, so that region is left out of the next
     * addDrive request.
     */
    private void initProvinceCitySelected() {
        pcSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                switch (view.getId()){
                    case R.id.rlCityDel:
                        pcSelectedData.remove(position);
                        pcSelectedAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * tvRunAddress reopens the single popup built in filterFrom, setting and showing its title
     * after showAtBottom on every open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
              addDrive();
        }else if(v.getId()==R.id.tv_car_type){
            initSelectCarType();
        }else if(v.getId()==R.id.tvRunAddress){
            popFilterRegionFrom.showAtBottom();
            popFilterRegionFrom.setTitle("常跑地选择");
            popFilterRegionFrom.showTitle();
        }
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * Routes replies by request id. The 511 branch stores the raw reply under
     * VEHICLE_TYPE_INFO_CACHE and then parses it, 2721 is the id addCarTeam posts with, and 2724
     * is the id getRecommendVehicleList uses.
     */
    @Override
    public void onSucceed(int whichApi, JSONObject result) {
        if(whichApi==511){
            SaveData.getInstance().saveHttpString("VEHICLE_TYPE_INFO_CACHE",result.toString());
            jsonToCarInfo(result);
        }else if(whichApi==2721){
            ToastUtils.showShortToast("添加成功");
            // After a successful add, the form text, the chosen regions and the recommended rows
            // are cleared and page 1 is fetched again. vehicleTypeInfoCode keeps its value, so the
            // dialog still marks the previous type the next time it opens.
            etPhone.setText("");
            etDriveName.setText("");
            tvCarType.setText("");
            mData.clear();
            pcSelectedData.clear();
            pcSelectedAdapter.notifyDataSetChanged();
            getRecommendVehicleList(1);
        }else if(whichApi==2724){
            recommendVehicleList(result);
        }
    }

    /**
     * Marks every entry whose code equals vehicleTypeInfoCode and unmarks the rest, then opens the
     * dialog with this activity as its listener. With the initial empty code, no entry is marked
     * unless a type's code is itself empty.
     */
    private void initSelectCarType() {
        // vehicle types are not loaded yet (request pending or failed)
        if (supplierSpecialCarData == null) {
            return;
        }
        for(SupplierSpecialCarInfo sp:supplierSpecialCarData){
            if (vehicleTypeInfoCode.equals(sp.getVehicleTypeInfoCode())){
                sp.setSelect(true);
            }else{
                sp.setSelect(false);
            }
        }
        DialogUtils.getInstance().selectCarType(false, this, supplierSpecialCarData, this);
    }

    /**
     * Appends one page of recommended entries. A reply with no ReturnValue array hides the list
     * and shows tvNoData, while an array, even an empty one, shows the list.
     */
    private void recommendVehicleList(JSONObject result) {
        JSONArray arr = result.optJSONArray("ReturnValue");
        if (arr != null) {
            List<CarTeamInfo> sd = new ArrayList<>();
            mRecyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arr.optJSONObject(i);
                sd.add(new CarTeamInfo(obj, ""));
            }
            mAdapter.addData(sd);
            // A full page of 12 rows, matching the PageSize sent by getRecommendVehicleList, keeps
            // load-more on; for example 12 rows enables it and 7 rows ends paging.
            loadMoreRefreshUtils.isLoadMore(sd.size() == 12 ? true : false);
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(int whichApi, String errCode) {
        ToastUtils.showLongHintToast(errCode);
    }

    @Override
    public void onErr(int whichApi, String errMsg) {

    }
    /**
     * Replaces the whole vehicle-type list on each reply and keeps the server's order, which is
     * the order onSelected's positions rely on.
     */
    private void jsonToCarInfo(JSONObject result) {
        JSONArray array = result.optJSONArray("ReturnValue");
        supplierSpecialCarData = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject ob = array.optJSONObject(i);
            supplierSpecialCarData.add(new SupplierSpecialCarInfo(ob));
        }
    }
    private void getCarType() {
        HttpUtils.getInstance().httpVehicleTypeInfo(this,null);
    }
    /**
     * Checks phone, then name, then vehicle type, and shows a toast and stops at the first
     * failure. The type check reads tvCarType's text, which only onSelected sets. If all checks
     * pass, it copies each chosen region's custom code into customCodeList and posts.
     */
    private void addDrive() {
          String phone=etPhone.getText().toString().trim();
          String driverName=etDriveName.getText().toString().trim();
          String carType=tvCarType.getText().toString().trim();
        if(Utils.isPhone(phone)){
            ToastUtils.showShortHintToast("请您输入正确的手机号码");
            return;
        }
        if(driverName.isEmpty()){
            ToastUtils.showShortToast("请输入司机名称");
            return;
        }
        if(carType.isEmpty()){
            ToastUtils.showShortToast("请选择车型");
            return;
        }
        customCodeList=new JSONArray();
        for(int i=0;i<pcSelectedData.size();i++){
            String customCode=pcSelectedData.get(i).getCustomCode();
            customCodeList.put(customCode);
        }
        addCarTeam(phone,driverName);
    }

    /**
     * Posts the add request with id 2721 and a loading message, and the reply arrives in onSucceed
     * or onFailed. If building the params throws, the exception is only printed and nothing is
     * sent.
     */
    private void addCarTeam(String phone,String driverName) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/Add";
        JSONObject param = new JSONObject();
        try {
            param.put("AccessKey", SaveData.getInstance().getAccessKey());
            param.put("RealName", driverName);
            param.put("MobilePhone", phone);
            param.put("VehicleTypeInfoCode",vehicleTypeInfoCode);
            param.put("CustomCodeList", customCodeList);
            HttpUtils.getInstance().queuePost(2721, param, "添加中...", url, this, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of 12 recommended entries with id 2724 and no loading text. The page
     * number comes from initData, from onSucceed after an add, or from load-more.
     */
    private void getRecommendVehicleList(int pageIndex) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/RecommendVehicleList";
        try {
            JSONObject param = new JSONObject();
            param.put("AccessKey", SaveData.getInstance().getAccessKey());
            param.put("PageIndex", pageIndex);
            param.put("PageSize", 12);
            HttpUtils.getInstance().queuePost(2724, param, "", url, null, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses province data into the shared DataCacheManager before the popup is built, then
     * registers a region callback; the general popup callback is left empty.
     */
    private void filterFrom() {
        Utils.provincesParser(this,dataCache);
        popFilterRegionFrom = new PopupRegionFilter(this, 0);
        popFilterRegionFrom.setCallback(new BasePopup.PopupCallback() {
            @Override
            public void onCallback(long entityId, String tag, String showValue) {

            }
            @Override
            public void onClearParams() {

            }
        });
        popFilterRegionFrom.setRegionCallback(new PopupRegionFilter.RegionFilterCallback() {
            @Override
            public void onCallback(String provinceName, String cityName, long provinceId, long cityId, long customId) {
                // customId is compared as text against the codes already listed, so picking a city
                // that is already a chip changes nothing and no duplicate is added.
                String customCode=String.valueOf(customId);
                boolean isAdd=true;
                for(int i=0;i<pcSelectedData.size();i++){
                    if(pcSelectedData.get(i).getCustomCode().equals(customCode)){
                         isAdd=false;
                    }
                }
                if(isAdd){
                    pcSelectedData.add(new SupplierSpecialCarInfo(customCode, cityName, false));
                    pcSelectedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSelectCarBack() {

    }

    /**
     * Uses only the checked position, looked up in supplierSpecialCarData, so the dialog's
     * positions must follow that list's order.
     */
    @Override
    public void onSelectCarConfirm(SupplierSpecialCarInfo info, int checkedPosition) {
        onSelected(checkedPosition);
    }

    @Override
    public void onSelectCarReset() {

    }
    /**
     * Sets both the code that addCarTeam sends and the text that addDrive checks to see whether a
     * type is chosen.
     */
    public void onSelected(int position) {
        vehicleTypeInfoCode = supplierSpecialCarData.get(position).getVehicleTypeInfoCode();
        tvCarType.setText(supplierSpecialCarData.get(position).getVehicleTypeName());
    }
}
