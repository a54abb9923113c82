/*
 * Lists the owner's VehicleGraphicsApply records in pages of 10, with pull-to-refresh and
 * load-more, and hosts an overlay form for sending a new application. getCarAsterApplyList posts
 * page requests under code 2431, and onSucceed parses each page, appends it to the adapter and
 * reports the page size to LoadMoreRefreshUtils. In the form, tapping the car type fetches vehicle
 * types into supplierSpecialCarData and a picker, and the picked index sets vehicleTypeInfoCode.
 * Confirm validates the fields and posts an Add request; on success it hides the form, clears the
 * list and reloads page 1. Both full-list reloads must clear carAsterApplyList first, because
 * parsed pages are always appended.
 */
package com.talvara.qcgp.ui.driver.caraster;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarAsterApplyAdapter;
import com.talvara.qcgp.entity.CarAsterApplyInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ResultListener only for the 2431 list pages; the Add request and the vehicle-type
 * request each use their own anonymous listener.
 */
public class CarAsterApplyFragment extends BaseMvpFragment implements ResultListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CarAsterApplyAdapter carAsterApplyAdapter;
    /**
     * The list handed to the adapter at creation; the refresh paths clear it before asking for
     * page 1 again.
     */
    private List<CarAsterApplyInfo> carAsterApplyList;
    private RelativeLayout addDriveLayout;
    private EditText etPhone;
    private EditText etDriveName;
    private EditText etDriveAddress;
    private TextView tvCarType;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<SupplierSpecialCarInfo> supplierSpecialCarData;//车型
    /**
     * Set only by selectionCarTypeListener and sent unchanged by addApply, so it stays null until
     * the user picks a type.
     */
    private String vehicleTypeInfoCode;//车型代码

    @Override
    protected int setContentView() {
        return R.layout.car_aster_apply_fragment;
    }

    @Override
    protected void init() {

        carAsterApplyList = new ArrayList<>();

        mSwipeRefreshLayout = byId(R.id.swipeRefreshLayout);

        mRecyclerView = byId(R.id.mRecyclerView);

        setClick(R.id.tvApply);
        setClick(R.id.tv_confirm);
        setClick(R.id.tv_close);

        etPhone = byId(R.id.et_phone);
        etDriveName = byId(R.id.et_drive_name);
        etDriveAddress = byId(R.id.et_drive_address);

        tvCarType = setClick(R.id.tv_car_type);
        // Registering a click on the overlay itself makes it take taps that would otherwise reach
        // the list underneath; baseClick does nothing for it.
        addDriveLayout = setClick(R.id.AddDriveLayout);

        carAsterApplyAdapter = new CarAsterApplyAdapter(carAsterApplyList);


        // A pull-to-refresh ignores the given pageIndex, clears the list and silently loads page
        // 1. Load-more passes its pageIndex through and shows a loading message.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(carAsterApplyAdapter, mRecyclerView, mSwipeRefreshLayout) {

            @Override
            protected void onUpdate(int pageIndex) {

                carAsterApplyList.clear();

                getCarAsterApplyList(1, "");
            }

            @Override
            protected void onLoadMore(int pageIndex) {

                getCarAsterApplyList(pageIndex, "加载中...");

            }
        };
    }

    @Override
    protected void initData() {

        getCarAsterApplyList(1, "加载中...");
    }

    @Override
    protected void baseClick(View v) {

        // tvApply opens the form, tv_close hides it, tv_confirm submits it and tv_car_type opens
        // the type picker.
        if (v.getId() == R.id.tvApply) {
            addDriveLayout.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.AddDriveLayout) {
            // 点击弹层本身不做处理

        } else if (v.getId() == R.id.tv_confirm) {
            addApply();
        } else if (v.getId() == R.id.tv_close) {

            addDriveLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.tv_car_type) {

            getCarType();
        }
    }


    @Override
    public void onSucceed(int what, JSONObject obj) {

        // Only the list code is handled here; 2433 and the vehicle-type reply go to the listeners
        // created in addApply and getCarType.
        if (what == 2431) {

            carAsterJsonList(obj);

        }
    }


    /**
     * Failed or broken list loads are ignored, so the list keeps whatever it already shows.
     */
    @Override
    public void onFailed(int what, String message) {

    }

    @Override
    public void onErr(int what, String error) {

    }


    private void carAsterJsonList(JSONObject obj) {

        // A ReturnValue array means a page arrived, even an empty one; its absence tells
        // LoadMoreRefreshUtils to stop loading more.
        if (obj.optJSONArray("ReturnValue") != null) {

            List<CarAsterApplyInfo> carAsterApplyInfos = new ArrayList<>();

            JSONArray jsonArray = obj.optJSONArray("ReturnValue");

            if (jsonArray != null) {

                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {

                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    carAsterApplyInfos.add(new CarAsterApplyInfo(jsonObject));
                }

            }

            // addData appends, so correct refreshes depend on the list having been cleared before
            // page 1 was requested.
            carAsterApplyAdapter.addData(carAsterApplyInfos);
            carAsterApplyAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setEnabled(true);

            // Passes the number of rows in this page so the helper can decide whether another page
            // may exist.
            loadMoreRefreshUtils.isLoadMore(carAsterApplyInfos.size());

        } else {

            loadMoreRefreshUtils.isLoadMore(false);
        }

    }

    private void getCarAsterApplyList(int PageIndex, String msg) {

        try {

            final JSONObject object = new JSONObject();

            // The API root comes from the stored WebApiRootUrlForQCGP value; the list path is
            // added to it.
            String URL = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphicsApply/FindListForCarOwner";

            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            object.put("PageIndex", PageIndex);
            // Fixed page size of 10, with the status, date and reserve-time filters sent blank.
            object.put("PageSize", 10);
            object.put("BillStatus", "");
            object.put("CreateStartDate", "");
            object.put("ReserveTimeType", "");

            HttpUtils.getInstance().queuePost(2431, object, msg, URL, getActivity(), false, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 申领
     */
    private void addApply() {

        // The checks run in order: phone, driver name, car type, then address. The first one that
        // fails shows its toast and returns before anything is sent.
        String Phone = etPhone.getText().toString().trim();
        String Consignee = etDriveName.getText().toString().trim();
        String CarType = tvCarType.getText().toString().trim();
        String AddressDetail = etDriveAddress.getText().toString().trim();

        if (Utils.isPhone(Phone)) {

            ToastUtils.showShortHintToast("请您输入正确的手机号码");
            return;
        }

        if (Consignee.isEmpty()) {
            ToastUtils.showShortToast("请输入司机名称");
            return;
        }


        if (CarType.isEmpty()) {
            ToastUtils.showShortToast("请选择车型");
            return;
        }


        if (AddressDetail.isEmpty()) {
            ToastUtils.showShortToast("请输入地址");
            return;
        }


        String URL = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphicsApply/Add";

        JSONObject object = new JSONObject();

        try {

            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            object.put("Consignee", Consignee);
            object.put("MobilePhone", Phone);

            // The typed address goes in AddressName, while AddressDetail, the province, city and
            // coordinates come from stored aMap values, each "" when not saved.
            object.put("AddressName", AddressDetail);

            object.put("VehicleTypeInfoCode", vehicleTypeInfoCode);

            object.put("Province", SaveData.getInstance().getString("aMapProvinceNameAll", ""));
            object.put("CityName", SaveData.getInstance().getString("aMapCityName", ""));

            object.put("AddressDetail", SaveData.getInstance().getString("aMapAddressDetail", ""));
            object.put("Longitude", SaveData.getInstance().getString("aMapLongitude", ""));
            object.put("Latitude", SaveData.getInstance().getString("aMapLatitude", ""));

            // Sent with "发送中..." as the progress text; failures show the server message, and onErr
            // does nothing.
            HttpUtils.getInstance().queuePost(2433, object, "发送中...", URL, getActivity(), true, new ResultListener() {

                @Override
                public void onSucceed(int what, JSONObject obj) {
                    ToastUtils.showShortToast("申领成功");

                    addDriveLayout.setVisibility(View.GONE);

                    // Cleared before reloading, because the new page 1 is appended to the list.
                    carAsterApplyList.clear();

                    getCarAsterApplyList(1, "");
                }

                @Override
                public void onFailed(int what, String message) {
                    ToastUtils.showShortToast(message);
                }

                @Override
                public void onErr(int what, String error) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取车型
     */
    private void getCarType() {

        // Fetches the types again on every tap, stores the raw reply under VEHICLE_TYPE_INFO_CACHE
        // and then builds the picker from it.
        HttpUtils.getInstance().httpVehicleTypeInfo(new ResultListener() {

            @Override
            public void onSucceed(int what, JSONObject obj) {

                SaveData.getInstance().saveHttpString("VEHICLE_TYPE_INFO_CACHE", obj.toString());

                jsonToCarInfo(obj);

            }

            @Override
            public void onFailed(int what, String message) {

            }

            @Override
            public void onErr(int what, String error) {

            }
        },null);

    }

    /**
     * 车辆信息
     **/
    private void jsonToCarInfo(JSONObject object) {

        JSONArray ReturnValue = object.optJSONArray("ReturnValue");

        // Without a ReturnValue array, no picker is shown and the user gets no message.
        if (ReturnValue == null) {
            return;
        }

        List<String> carNameList = new ArrayList<>();

        // Rebuilt in the same loop as carNameList, so picker index i always matches
        // supplierSpecialCarData index i.
        supplierSpecialCarData = new ArrayList<>();

        int length = ReturnValue.length();

        for (int i = 0; i < length; i++) {

            JSONObject obj = ReturnValue.optJSONObject(i);

            carNameList.add(obj.optString("VehicleTypeName"));

            supplierSpecialCarData.add(new SupplierSpecialCarInfo(obj));

        }


        OptionPicker optionPicker = new OptionPicker(getActivity(), carNameList);
        optionPicker.setCanceledOnTouchOutside(true);
        optionPicker.setDividerRatio(0);
        optionPicker.setShadowColor(Color.GRAY, 40);
        // The picker opens on the first type and does not wrap around at either end.
        optionPicker.setSelectedIndex(0);
        optionPicker.setCycleDisable(true);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(selectionCarTypeListener);
        optionPicker.show();

    }


    /**
     * Shows the picked name in tvCarType and uses the same index to look up the code that addApply
     * sends.
     */
    OptionPicker.OnOptionPickListener selectionCarTypeListener = new OptionPicker.OnOptionPickListener() {
        @Override
        public void onOptionPicked(int i, String s) {

            tvCarType.setText(s);

            vehicleTypeInfoCode = supplierSpecialCarData.get(i).getVehicleTypeInfoCode();

        }
    };


    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter is used; requests go straight through HttpUtils.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
