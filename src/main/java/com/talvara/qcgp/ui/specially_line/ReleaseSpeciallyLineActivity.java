/*
 * Drives the screen for publishing or editing a special freight line: a list of load and unload
 * stops, weight and volume prices, a weight-to-volume ratio, an optional transit city, a delivery
 * frequency, a time limit and a payment type. Stops are edited in a RecyclerView backed by the
 * shared data list. The address picker is opened and read back through SaveData keys and the
 * "ReleaseSupplyOfGoodsActivityBoolean" flag, which onResume checks. After each pick the route
 * mileage is requested and stored through onTotalMileageInfo. create() validates the form, writes
 * the values to SaveData and posts either an add or an update, depending on
 * "ReleaseSpeciallyLine". onSucceed handles those replies and the detail load used in edit mode.
 */
package com.talvara.qcgp.ui.specially_line;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CityReleaseSpeciallyLineAdapter;
import com.talvara.qcgp.entity.CityEntity;
import com.talvara.qcgp.entity.SpecLineAddNew;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SumTotalMileage;
import com.talvara.qcgp.ui.withdraw.MoneyValueFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
发布专线
 */
public class ReleaseSpeciallyLineActivity extends BaseMvpActivity implements ResultListener, SumTotalMileage {

    /**
     * Shows the stops. Its adapter wraps the same data list, so every change to data must be
     * followed by notifyDataSetChanged.
     */
    RecyclerView mRecyclerView;
    CityReleaseSpeciallyLineAdapter adapter;
    /**
     * Ordered stops. Each CityEntity has a loadAndUnload type, where 1 is a load stop and 2 is an
     * unload stop.
     */
    List<CityEntity> data;
    //重量单价
    EditText tonEditText;
    EditText carDayEditText;
    EditText carEditText;
    EditText dayEditText;
    /**
     * Checked by default in init. When chosen, create() writes SpecLineType "1".
     */
    RadioButton CarriagePrepaid;
    //运费到付
    RadioButton FreightCollect;
    TextView titleTextView;
    TextView nextTextView;
    //选择
    int selectPosition;

    private EditText etWeight;//重量
    private EditText etBubble;//泡比
    private EditText etTransitCity;//中转城市

    //单价
    EditText bulkEditText;

    @Override
    protected int initLayout() {
        return R.layout.release_specially_line_activity;
    }

    /**
     * No presenter or view is built. The screen talks to HttpQCGPApi directly and receives the
     * results as a ResultListener.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The list must exist before initCity fills it and before the adapter wraps it.
        data = new ArrayList<CityEntity>();
        initCity();
        adapter = new CityReleaseSpeciallyLineAdapter(data);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // addStart inserts an empty load stop directly after the tapped row, and addEnd inserts an
        // empty unload stop there. For example, tapping addEnd on row 0 of [load, unload] gives
        // [load, new unload, unload]. del removes the row, and tapping the row body opens the
        // address picker.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                int viewId = view.getId();
                if (R.id.addStart == viewId) {
                    data.add(position + 1, new CityEntity(1));
                    adapter.notifyDataSetChanged();
                } else if (R.id.del == viewId) { //删除
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (R.id.addEnd == viewId) {
                    data.add(position + 1, new CityEntity(2));
                    adapter.notifyDataSetChanged();
                } else if (R.id.itemLayout == viewId) {
                    skipCity(position);
                }

            }
        });

        tonEditText = (EditText) findViewById(R.id.tonEditText);
        carDayEditText = (EditText) findViewById(R.id.carDayEditText);
        carEditText = (EditText) findViewById(R.id.carEditText);
        dayEditText = (EditText) findViewById(R.id.dayEditText);
        CarriagePrepaid = (RadioButton) findViewById(R.id.CarriagePrepaid);
        CarriagePrepaid.setChecked(true);//默认运费预付
        FreightCollect = (RadioButton) findViewById(R.id.FreightCollect);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        nextTextView = (TextView) setClick(R.id.nextTextView);

        bulkEditText = (EditText) findViewById(R.id.bulkEditText);
        // Each price field gets its own MoneyValueFilter instance, and both are set to 2 digits.
        MoneyValueFilter filter = new MoneyValueFilter();
        filter.setDigits(2);
        tonEditText.setFilters(new InputFilter[]{filter});
        MoneyValueFilter filter1 = new MoneyValueFilter();
        filter1.setDigits(2);
        bulkEditText.setFilters(new InputFilter[]{filter1});

        etWeight = (EditText) findViewById(R.id.etWeight);
        etBubble = (EditText) findViewById(R.id.etBubble);
        etTransitCity = (EditText) findViewById(R.id.etTransitCity);
        // Each time the screen is created, these shared keys are reset to empty strings. create()
        // writes only SlHeavyScale and SlTransitCity from this group back.
        SaveData.getInstance().savaString("OrderCaption", "");
        SaveData.getInstance().savaString("ReserveTime", "");
        SaveData.getInstance().savaString("ShipperRemark", "");
        SaveData.getInstance().savaString("PackageAmount", "");
        SaveData.getInstance().savaString("LoadCapacity", "");
        SaveData.getInstance().savaString("LoadWeight", "");
        //总里程
        SaveData.getInstance().savaString("TotalMileage", "");

        SaveData.getInstance().savaString("SlHeavyScale", "");//重泡比
        SaveData.getInstance().savaString("SlTransitCity", "");//中转城市
    }

    private void skipCity(int position) {
        // The flag tells onResume that the next return to this screen comes from the picker, and
        // selectPosition records which row to refresh.
        SaveData.getInstance().saveBoolean("ReleaseSupplyOfGoodsActivityBoolean", true);
        selectPosition = position;
        CityEntity entity = data.get(position);
        // Maps the stop type to a picker index, so a load stop gives 0 and an unload stop gives 1.
        SaveData.getInstance().saveInt("SelectAddressPosition", entity.getLoadAndUnload() - 1);
        String latitude, longitude;
        // A stop with no address yet starts the map at the stored aMap position, or at the
        // hard-coded fallback strings. A filled stop starts at its own coordinates.
        if (entity.getAddressDetail().isEmpty()) {
            latitude = SaveData.getInstance().getString("aMapLatitude", "39.90865");
            longitude = SaveData.getInstance().getString("aMapLongitude", "116.39751");
        } else {
            latitude = entity.getLatitude() + "";
            longitude = entity.getLongitude() + "";
        }
        SaveData.getInstance().savaString("SelectionMapLatitude", latitude);
        SaveData.getInstance().savaString("SelectionMapLongitude", longitude);
        SaveData.getInstance().savaString("SelectionCityContactName", entity.getContactName());
        SaveData.getInstance().savaString("SelectionCityMobilePhone", entity.getMobilePhone());
        SkipActivity.getInstance().skipAMapSelectAddress(this);
    }

    private void initCity() {
        // Clearing the flag first keeps the onResume that follows creation from treating start-up
        // as a returned pick.
        SaveData.getInstance().saveBoolean("ReleaseSupplyOfGoodsActivityBoolean", false);
        String startCityInfo = SaveData.getInstance().getString("SelectionCityInfoStart", "");
        // A start address saved by an earlier pick pre-fills the first stop, and its type is
        // forced to load (1). An empty unload stop is always appended, so the list starts with
        // exactly two rows.
        if (startCityInfo.isEmpty()) {
            data.add(new CityEntity(1));
        } else {
            CityEntity DeliveryAddress = GsonUtils.JsonToObject(startCityInfo, CityEntity.class);
            DeliveryAddress.setLoadAndUnload(1);
            data.add(DeliveryAddress);
        }
        data.add(new CityEntity(2));
    }

    @Override
    protected void initData() {
        // In edit mode the titles change and the saved line is fetched. Its reply arrives in
        // onSucceed as request 58.
        if (SaveData.getInstance().getBoolean("ReleaseSpeciallyLine")) {
            nextTextView.setText("确认修改");
            titleTextView.setText("修改专线");
            HttpQCGPApi.get().getSpecialLineGetSpecLineDetailEx(this);
        } else {
            nextTextView.setText("确认发布");
            titleTextView.setText("发布专线");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.nextTextView == id) {
            //确认
            create();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only when skipCity set the flag. It is cleared at once, so later resumes do
        // nothing until the next pick.
        if (SaveData.getInstance().getBoolean("ReleaseSupplyOfGoodsActivityBoolean")) {
            // A pick on row 0 is copied into "SelectionCityInfoStart", which initCity reads the
            // next time the screen is built.
            if (selectPosition == 0) {
                //存在起点的起始城市
                SaveData.getInstance().savaString("SelectionCityInfoStart", SaveData.getInstance().getString("SelectionCityInfo", ""));
            }
            SaveData.getInstance().saveBoolean("ReleaseSupplyOfGoodsActivityBoolean", false);
            // The picked row refreshes itself through initData(). The list is then redrawn and the
            // mileage for the new stops is requested.
            CityEntity entity = data.get(selectPosition);
            entity.initData();
            adapter.notifyDataSetChanged();
            city();
        }
    }

    //发布专线
    void create() {
        // Every field is trimmed first. The checks then run in screen order and stop at the first
        // failure with a toast, so no request is sent.
        String tonPrice = tonEditText.getText().toString().trim();//重量单价
        String bulkPrice = bulkEditText.getText().toString().trim();//体积单价
        String carDayEditText_ = carDayEditText.getText().toString().trim();
        String carEditText_ = carEditText.getText().toString().trim();
        String dayEditText_ = dayEditText.getText().toString().trim();
        //重泡比
        String etWeight_ = etWeight.getText().toString().trim();
        String etBubble_ = etBubble.getText().toString().trim();
        //中转城市
        String etTransitCity_ = etTransitCity.getText().toString().trim();
        //装货地址
        boolean isLoadAddress = true;
        //卸货地址
        boolean isUnloadAddress = true;
        // Both flags start true, meaning that kind of stop is missing. A row of the matching type
        // with a non-empty address clears the flag. The continue skips the unload test for load
        // rows. For example, [load with address, unload empty] leaves only isUnloadAddress true,
        // so the unload toast appears.
        for (CityEntity entity : data) {
            if (entity.getLoadAndUnload() == 1 && !entity.getAddressDetail().isEmpty()) {
                //有一个装货地址
                isLoadAddress = false;
                continue;
            }
            if (entity.getLoadAndUnload() == 2 && !entity.getAddressDetail().isEmpty()) {
                //有一个卸货地址
                isUnloadAddress = false;
            }
        }
        if (isLoadAddress) {
            ToastUtils.showShortHintToast("至少有一个装货地址");
            return;
        }
        if (isUnloadAddress) {
            ToastUtils.showShortHintToast("至少有一个卸货地址");
            return;
        }
        if (tonPrice.isEmpty()) {
            ToastUtils.showShortHintToast("请输入重量单价");
            return;
        }
        if (bulkPrice.isEmpty()) {
            ToastUtils.showShortHintToast("请输入体积单价");
            return;
        }

        if (etWeight_.isEmpty()) {
            ToastUtils.showShortHintToast("请输入重泡比吨数");
            return;
        }
        if (etBubble_.isEmpty()) {
            ToastUtils.showShortHintToast("请输入重泡比方数");
            return;
        }


        if (carDayEditText_.isEmpty()) {
            ToastUtils.showShortHintToast("请输入频率(天)");
            return;
        }
        if (carEditText_.isEmpty()) {
            ToastUtils.showShortHintToast("请输入频率(车)");
            return;
        }
        if (dayEditText_.isEmpty()) {
            ToastUtils.showShortHintToast("请输入时效");
            return;
        }
        // If neither radio button is checked, SpecLineType keeps whatever value SaveData already
        // held.
        if (CarriagePrepaid.isChecked()) {
            SaveData.getInstance().savaString("SpecLineType", "1");
        } else if (FreightCollect.isChecked()) {
            SaveData.getInstance().savaString("SpecLineType", "2");
        }
        // Joins the two inputs with unit characters. For example, "3" and "10" become "3吨10方",
        // which onSucceed later splits back apart.
        String etWeight_etBubble_ = etWeight_ + "吨" + etBubble_ + "方";
        SaveData.getInstance().savaString("HeavyGoodPrice", tonPrice);
        SaveData.getInstance().savaString("LightGoodPrice", bulkPrice);
        SaveData.getInstance().savaString("DeliveryFrequencyDate", carDayEditText_);
        SaveData.getInstance().savaString("DeliveryFrequencyCar", carEditText_);
        SaveData.getInstance().savaString("TransTimeLimit", dayEditText_);
        SaveData.getInstance().savaString("SlHeavyScale", etWeight_etBubble_);//重泡比
        SaveData.getInstance().savaString("SlTransitCity", etTransitCity_);//中转城市

        // The request object is built from the current stop list after the field values above are
        // written to SaveData.
        SpecLineAddNew SpecLineAddNew = new SpecLineAddNew(data);
        // In edit mode the stored SpecLineId is attached, with 0 if none was saved, and the update
        // call is used. Otherwise a new line is added.
        if (SaveData.getInstance().getBoolean("ReleaseSpeciallyLine")) {
            //保存线路id
            SpecLineAddNew.setSpecLineId(SaveData.getInstance().getInt("SpecLineId", 0));
            HttpQCGPApi.get().getSpecialLineUpdate(GsonUtils.ObjectToJson(SpecLineAddNew), this, this);
        } else {
            HttpQCGPApi.get().getSpecialLineAddNew(GsonUtils.ObjectToJson(SpecLineAddNew), this, this);
        }

    }

    @Override
    public void onSucceed(int requestID, JSONObject result) {
        // Requests 51 and 57 are the add and update replies, and both close the screen after a
        // toast. Request 58 is the detail reply and fills the form.
        if (51 == requestID) {
            ToastUtils.showShortHintToast("发布成功");
            close();
        } else if (57 == requestID) {
            ToastUtils.showShortHintToast("修改成功");
            close();
        } else if (58 == requestID) {
            JSONObject resultJson = result.optJSONObject("ReturnValue");
            tonEditText.setText(resultJson.optString("HeavyGoodPrice"));
            bulkEditText.setText(resultJson.optString("LightGoodPrice"));
            carDayEditText.setText(resultJson.optString("DeliveryFrequencyDate"));
            carEditText.setText(resultJson.optString("DeliveryFrequencyCar"));
            dayEditText.setText(resultJson.optString("TransTimeLimit"));
            etTransitCity.setText(resultJson.optString("TransitCity"));
            //重泡比
            String HeavyScale = resultJson.optString("HeavyScale");
            if (!HeavyScale.isEmpty()) {
                // Assumes the "number吨number方" form written by create(). For "3吨10方", indexOf
                // gives 1, so the weight is "3". The volume runs from index 2 up to but not
                // including the last character, giving "10".
                String HeavyScale_ = HeavyScale.substring(0, HeavyScale.indexOf("吨"));
                String BubbleScale_ = HeavyScale.substring(HeavyScale_.length() + 1, HeavyScale.length() - 1);
                etWeight.setText(HeavyScale_);
                etBubble.setText(BubbleScale_);
            }
            // Only SpecLineType 1 selects prepaid. Any other value, including a missing one read
            // as 0, selects freight collect.
            if (resultJson.optInt("SpecLineType") == 1) {
                CarriagePrepaid.setChecked(true);
                FreightCollect.setChecked(false);
            } else {
                CarriagePrepaid.setChecked(false);
                FreightCollect.setChecked(true);
            }
            // Replaces the stops with RouteItems in server order, with each CityEntity built from
            // its JSON object.
            data.clear();
            JSONArray items = resultJson.optJSONArray("RouteItems");
            int size = items.length();
            for (int i = 0; i < size; i++) {
                data.add(new CityEntity(items.optJSONObject(i)));
            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onFailed(int requestID, String result) {
        // Shows the failure text passed to onFailed as a short toast.
        ToastUtils.showShortToast(result);
    }

    @Override
    public void onErr(int requestID, String err) {

    }

    //获取公里数  city
    void city() {
        // Only stops with an address are sent, in list order, so empty rows do not add points to
        // the distance request.
        List<LatLonPoint> latLonPointList = new ArrayList<LatLonPoint>();
        for (CityEntity entity : data) {
            if (!entity.getAddressDetail().isEmpty()) {
                latLonPointList.add(entity.getLatLonPoint());
            }
        }
        // The result comes back through onTotalMileageInfo, since this screen is passed as the
        // SumTotalMileage callback.
        HttpQCGPApi.get().getCityKm(this, this, latLonPointList);
    }

    @Override
    public void onTotalMileageInfo(int TotalMileage, int toll) {
        // Only the total mileage is kept. It is stored as an int under the key that init reset to
        // an empty string, and the toll value is not stored.
        SaveData.getInstance().saveInt("TotalMileage", TotalMileage);
    }
}
