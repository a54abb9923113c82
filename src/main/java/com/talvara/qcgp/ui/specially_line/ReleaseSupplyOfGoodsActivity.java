/*
 * Collects a freight posting: an editable list of loading and unloading stops, plus cargo name,
 * piece count, weight, volume, remark and payment mode, which it submits through HttpQCGPApi.
 * Tapping a stop writes that stop's coordinates and contact fields to SaveData and opens the map
 * picker. On return, onResume sees a SaveData flag, re-initialises that stop and requests the
 * route distance. create checks the form and writes its values to SaveData. Immediate loading
 * sends the order at once; reserved loading checks the form, asks for a time, stores it, and then
 * calls create again to send.
 */
package com.talvara.qcgp.ui.specially_line;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.amap.api.services.core.LatLonPoint;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CityAdapter;
import com.talvara.qcgp.entity.CityEntity;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TimeSelectUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.withdraw.MoneyValueFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布特定专线货源
 */
public class ReleaseSupplyOfGoodsActivity extends BaseMvpActivity implements ResultListener {
    RecyclerView mRecyclerView;
    CityAdapter adapter;
    EditText nameEditText, numberEditText, weightEditText, bulkEditText, remarkEditText;
    /**
     * Ordered stops shown by the adapter; loadAndUnload 1 marks a loading stop and 2 an unloading
     * stop. initCity always starts it with one of each.
     */
    List<CityEntity> data;
    RadioButton CarriagePrepaid, FreightCollect;
    /**
     * Index of the stop opened in the map picker; onResume refreshes this entry and treats index 0
     * as the saved start address.
     */
    int selectPosition;

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle bundle) {
        // The list must exist before initCity fills it and before the adapter is built over the
        // same instance.
        data = new ArrayList<>();
        initCity();
        adapter = new CityAdapter(data);
        mRecyclerView = this.findViewById(R.id.mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // addStart and addEnd insert a new stop directly below the tapped row. For example,
        // tapping addStart on row 0 of [load, unload] gives [load, newLoad, unload]. del removes
        // the row, and tapping the row body opens the map picker for it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object obj) {
                int id = view.getId();
                if (R.id.addStart == id) {
                    data.add(position + 1, new CityEntity(1));
                    adapter.notifyDataSetChanged();
                } else if (R.id.del == id) {
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (R.id.addEnd == id) {
                    data.add(position + 1, new CityEntity(2));
                    adapter.notifyDataSetChanged();
                } else if (R.id.itemLayout == id) {
                    skipCity(position);
                }
            }
        });
        nameEditText = findViewById(R.id.nameEditText);
        numberEditText = findViewById(R.id.numberEditText);
        weightEditText = findViewById(R.id.weightEditText);
        bulkEditText = findViewById(R.id.bulkEditText);
        remarkEditText = findViewById(R.id.remarkEditText);
        CarriagePrepaid = findViewById(R.id.CarriagePrepaid);
        weightEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});
        bulkEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});
        // Prepaid is checked by default, so create normally finds a payment mode; if neither
        // button is checked, the payment-mode keys keep whatever they held before.
        CarriagePrepaid.setChecked(true);
        FreightCollect = findViewById(R.id.FreightCollect);
        setClick(R.id.nextTextView);
        setClick(R.id.timeNextTextView);
        // These order keys are blanked so that values left from an earlier posting are not carried
        // into this one before create fills them.
        SaveData.getInstance().savaString("OrderCaption", "");
        SaveData.getInstance().savaString("ReserveTime", "");
        SaveData.getInstance().savaString("ShipperRemark", "");
        SaveData.getInstance().savaString("PackageAmount", "");
        SaveData.getInstance().savaString("LoadCapacity", "");
        SaveData.getInstance().savaString("LoadWeight", "");
        SaveData.getInstance().savaString("TotalMileage", "");
    }

    /**
     * Hands one stop to the map picker through SaveData and remembers its index for onResume.
     */
    private void skipCity(int position) {
        // Tells onResume that a pick is pending for selectPosition.
        SaveData.getInstance().saveBoolean("ReleaseSupplyOfGoodsActivityBoolean", true);
        selectPosition = position;
        CityEntity cityEntity = data.get(position);
        // Stop type 1 or 2 is stored as 0 or 1.
        SaveData.getInstance().saveInt("SelectAddressPosition", cityEntity.getLoadAndUnload() - 1);
        String latitude;
        String longitude;
        // A stop with no address yet centres the map on the last saved location, falling back to
        // the given default coordinates; a filled stop uses its own coordinates.
        if (cityEntity.getAddressDetail().isEmpty()) {
            latitude = SaveData.getInstance().getString("aMapLatitude", "39.90865");
            longitude = SaveData.getInstance().getString("aMapLongitude", "116.39751");
        } else {
            latitude = cityEntity.getLatitude() + "";
            longitude = cityEntity.getLongitude() + "";
        }
        SaveData.getInstance().savaString("SelectionMapLatitude", latitude);
        SaveData.getInstance().savaString("SelectionMapLongitude", longitude);
        SaveData.getInstance().savaString("SelectionCityAddressDetail2", cityEntity.getAddressDetail2());
        SaveData.getInstance().savaString("SelectionCityContactName", cityEntity.getContactName());
        SaveData.getInstance().savaString("SelectionCityMobilePhone", cityEntity.getMobilePhone());
        SkipActivity.getInstance().skipAMapSelectAddress(this);
    }

    /**
     * Clears any pending-pick flag and builds the initial two-stop list. The loading stop is
     * restored from the SelectionCityInfoStart JSON when one is stored, and its type is forced to
     * 1.
     */
    private void initCity() {
        SaveData.getInstance().saveBoolean("ReleaseSupplyOfGoodsActivityBoolean", false);
        String SelectionCityInfoStart = SaveData.getInstance().getString("SelectionCityInfoStart", "");
        if (SelectionCityInfoStart.isEmpty()) {
            data.add(new CityEntity(1));
        } else {
            CityEntity cityEntity = GsonUtils.JsonToObject(SelectionCityInfoStart, CityEntity.class);
            cityEntity.setLoadAndUnload(1);
            data.add(cityEntity);
        }
        data.add(new CityEntity(2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.nextTextView == id) {//立即装车
            // Immediate loading clears any reserve time before sending.
            SaveData.getInstance().savePerpetualString("ReserveTime", "");
            create(false);
        } else if (R.id.timeNextTextView == id) {//预装车
            // create(true) only checks the form and stores its values, returning true when all
            // checks pass. The picked value is then stored as ReserveTime, and create(false)
            // checks the form again and sends it.
            if (create(true)) {
                TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String year, String month, String day) {
                        SaveData.getInstance().savePerpetualString("ReserveTime", year);
                        create(false);
                    }
                }, this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after skipCity set the flag, so ordinary resumes leave the list untouched.
        if (SaveData.getInstance().getBoolean("ReleaseSupplyOfGoodsActivityBoolean")) {
            if (selectPosition == 0) {
                // When the first stop was edited, its picked data is copied to
                // SelectionCityInfoStart, so initCity restores it the next time the screen opens.
                SaveData.getInstance().savaString("SelectionCityInfoStart", SaveData.getInstance().getString("SelectionCityInfo", ""));
            }
            // The flag is cleared first so that later resumes do not refresh the same stop again.
            SaveData.getInstance().saveBoolean("ReleaseSupplyOfGoodsActivityBoolean", false);
            data.get(selectPosition).initData();
            adapter.notifyDataSetChanged();
            city();
        }
    }

    /**
     * Checks the form in a fixed order: loading stop, unloading stop, name, count, weight, volume.
     * It shows a toast and returns false at the first failure. Returns true only when isTime is
     * set and every check passes; otherwise it sends the order and returns false.
     */
    boolean create(boolean isTime) {
        String nameStr = nameEditText.getText().toString().trim();
        String numberStr = numberEditText.getText().toString().trim();
        String weightStr = weightEditText.getText().toString().trim();
        String bulkStr = bulkEditText.getText().toString().trim();
        String remarkStr = remarkEditText.getText().toString().trim();
        boolean isFirstAddress = true;
        boolean isTerminalAddress = true;
        // A flag is cleared only by a stop of its type that has an address. For example, [load
        // with address, unload empty] leaves isTerminalAddress true and shows the
        // unloading-address toast.
        for (CityEntity cityEntity : data) {
            if (cityEntity.getLoadAndUnload() == 1 && !cityEntity.getAddressDetail().isEmpty()) {
                isFirstAddress = false;
            } else if (cityEntity.getLoadAndUnload() == 2 && !cityEntity.getAddressDetail().isEmpty()) {
                isTerminalAddress = false;
            }
        }
        if (isFirstAddress) {
            ToastUtils.showShortHintToast("至少有一个装货地址");
            return false;
        }

        if (isTerminalAddress) {
            ToastUtils.showShortHintToast("至少有一个卸货地址");
            return false;
        }
        if (nameStr.isEmpty()) {
            ToastUtils.showShortHintToast("请输入货物名称");
            return false;
        }
        if (numberStr.isEmpty()) {
            ToastUtils.showShortHintToast("请输入件数");
            return false;
        }
        if (weightStr.isEmpty()) {
            ToastUtils.showShortHintToast("请输入重量");
            return false;
        }
        if (bulkStr.isEmpty()) {
            ToastUtils.showShortHintToast("请输入体积");
            return false;
        }
        if (CarriagePrepaid.isChecked()) {
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        } else if (FreightCollect.isChecked()) {
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "到付");
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "FreightCollect");
        }
        SaveData.getInstance().savaString("OrderCaption", nameStr);
        SaveData.getInstance().savaString("PackageAmount", numberStr);
        SaveData.getInstance().savaString("LoadCapacity", bulkStr);
        SaveData.getInstance().savaString("LoadWeight", weightStr);
        SaveData.getInstance().savaString("ShipperRemark", remarkStr);
        // Reserved loading stops here so that nothing is sent until a time is picked.
        if (isTime) {
            return true;
        }
        HttpQCGPApi.get().getOrderSpecialLine(data, this, this);
        return false;
    }


    @Override
    public void onSucceed(int what, JSONObject _JSONObject) {
        ToastUtils.showShortHintToast("发布成功");
        close();
    }

    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onErr(int what, String message) {

    }

    @Override
    protected int initLayout() {
        return R.layout.release_supply_of_goods_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * Gathers the coordinates of stops that have an address, in list order, and requests the route
     * distance for them. Empty stops are skipped.
     */
    void city() {
        List<LatLonPoint> pointList = new ArrayList<>();
        for (CityEntity cityEntity : data) {
            if (!cityEntity.getAddressDetail().isEmpty()) {
                pointList.add(cityEntity.getLatLonPoint());
            }
        }
        HttpQCGPApi.get().getCityKm(this, null, pointList);
    }
}
