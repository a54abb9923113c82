/*
 * Collects the goods, route, delivery, receipt and payment choices for a logistics-line order,
 * then sends them through LogisticsLineOrderPresenter. The "Type" intent extra picks the mode.
 * Mode 2 fills an existing order's update object and sends it together with its amounts. Mode 0
 * creates the order first and, once the presenter reports the new id in onAddOrder, sends the
 * amounts separately. Any other mode creates the order without amounts. The start and end
 * addresses pass through SaveData keys: tapping a row saves the current values and opens a map
 * picker, and onResume reads the picked result back into cityData.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.adapter.HomeSupplierSpecialCityAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.LogisticsLineOrderInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderMoneyInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderUpDateInfo;
import com.talvara.qcgp.entity.RouteItems;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.interfaces.SelectPayMoneyTypeListener;
import com.talvara.qcgp.mvp.presenter.LogisticsLineOrderPresenter;
import com.talvara.qcgp.mvp.view.LogisticsLineOrderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own MVP view and as the listener for the radio groups, the line picker, the
 * payment-type picker and presenter results, so every callback writes straight into the fields
 * below.
 */
public class LogisticsLineOrderCreatedActivity extends BaseMvpActivity<LogisticsLineOrderView, LogisticsLineOrderPresenter> implements LogisticsLineOrderView,
        RadioGroup.OnCheckedChangeListener, SelectOrderMoneyType, SelectPayMoneyTypeListener, ResultListener {

    private RecyclerView mRecyclerView;

    /**
     * Goods inputs. The three dimension fields have TextWatchers that rewrite etVolume with their
     * product, so typing a dimension replaces any volume entered by hand.
     */
    private EditText etGoodsName, etGoodsNumber, etWeight, etVolume, etLong, tvWidth, tvHigh, tvRemark;

    private TextView tvCompanyName, tvCompanyLine, tvInfo, tvConfirmOrder, tvPayType, tvThOrSh;

    /**
     * Amount inputs. moneyData (mode 2) and onAddOrder (mode 0) read them at send time; the
     * delivery amount goes to a pickup or a delivery field depending on deliveryMode.
     */
    private EditText etFareAmount, etDeliveryAmount, etMultiPaymentSpotPaymentAmount, etMultiPaymentFreightCollectAmount, etPresentReturnAmount;

    /**
     * Visibility panels: llFx is shown only for FREIGHTCOLLECT, llXdMoney only for MULTIPAYMENT,
     * and llGx is made visible only in modes 0 and 2.
     */
    private LinearLayout llFx, llXdMoney, llGx;

    private RadioButton rbFxXf, rbFxQf, rbSitedeLivery, rbCartdeLivery,
            rbPickupGoods, rbElectronic, rbOriginal, rbReceipt;

    private View llInfo;

    /**
     * Each instance has its own list, so a second open of this screen leaves the first one's
     * addresses alone. Index 0 holds the start address and index 1 the end address.
     */
    private List<RouteItems> cityData;
    private HomeSupplierSpecialCityAdapter cityAdapter;

    private LogisticsLineOrderInfo info;

    private CarLongTypeSelAdapter selectAdapter;

    private List<SupplierSpecialCarInfo> packData;

    private String specLineId;

    /**
     * The defaults match the radio buttons checked in init. onCheckedChanged, onSelectPayMoneyType
     * and lineData overwrite them, and confirmOrder sends them as they stand.
     */
    private String deliveryMode = "SITEDELIVERY", paymentMethod = "SPOTPAYMENT";

    private String receiptType = "Electronic", returnType = "PresentReturn";

    /**
     * Created only when placerType is 2; confirmOrder and moneyData touch it only on that path.
     */
    private LogisticsLineOrderUpDateInfo upDateInfo;

    /**
     * Created only when placerType is 0 and filled in onAddOrder after the order exists.
     */
    private LogisticsLineOrderMoneyInfo moneyInfo;

    /**
     * Read from the "Type" extra with a default of 1 and compared against 0, 1 and 2 throughout to
     * pick the create, plain or update behaviour.
     */
    private int placerType;

    /**
     * orderManagementId comes from the intent and becomes the TMS order id only in the mode-2
     * update; mode 0 uses the id returned by onAddOrder instead.
     */
    private String orderManagementId = "", companyInfoId = "";

    /**
     * packing holds the name of the selected packaging item. The grid click handler and lineData
     * change it, and it goes into the goods summary and the order.
     */
    private String packing = "纸箱", address = "", companyName = "";

    @Override
    public LogisticsLineOrderPresenter createPresenter() {
        return new LogisticsLineOrderPresenter(this);
    }

    @Override
    public LogisticsLineOrderView createView() {
        return this;
    }

    @Override
    protected int initLayout() {
        return R.layout.logistics_line_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Each list is created before the adapter that wraps it. Later code changes cityData and
        // packData in place and calls notifyDataSetChanged, so these list objects must not be
        // replaced.
        info = new LogisticsLineOrderInfo();
        packData = new ArrayList<>();
        cityData = new ArrayList<>();
        cityAdapter = new HomeSupplierSpecialCityAdapter(cityData);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setAdapter(cityAdapter);

        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvCompanyLine = findViewById(R.id.tvCompanyLine);
        // setClick routes the view's clicks to onClick; its return value is used below to keep the
        // view.
        setClick(R.id.tvCompanyLine);

        setClick(R.id.tvInfo);
        setClick(R.id.exitInfo);
        setClick(R.id.tvExitInfo);
        setClick(R.id.tvGoodInfoOk);

        tvConfirmOrder = (TextView) setClick(R.id.tvConfirmOrder);
        tvPayType = (TextView) setClick(R.id.tvPayType);

        llInfo = findViewById(R.id.llInfo);

        RecyclerView goodInfoRecyclerView = findViewById(R.id.goodInfoRecyclerView);
        selectAdapter = new CarLongTypeSelAdapter(packData, "TIME_WEIGHT");
        // Shows the packaging options four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        goodInfoRecyclerView.setLayoutManager(manager);
        goodInfoRecyclerView.setAdapter(selectAdapter);


        tvInfo = findViewById(R.id.tvInfo);
        etGoodsName = findViewById(R.id.etGoodsName);
        etGoodsNumber = findViewById(R.id.etGoodsNumber);
        etWeight = findViewById(R.id.etWeight);
        etVolume = findViewById(R.id.etVolume);

        etLong = findViewById(R.id.etLong);
        tvWidth = findViewById(R.id.tvWidth);
        tvHigh = findViewById(R.id.tvHigh);

        tvRemark = findViewById(R.id.tvRemark);

        // Each watcher calls textInfo with its own field number so only the edited dimension is
        // checked for partial input.
        etLong.addTextChangedListener(longWatcher);
        tvWidth.addTextChangedListener(widthWatcher);
        tvHigh.addTextChangedListener(highWatcher);

        llGx = findViewById(R.id.llGx);
        etFareAmount = findViewById(R.id.etFareAmount);
        etDeliveryAmount = findViewById(R.id.etDeliveryAmount);
        tvThOrSh = findViewById(R.id.tvThOrSh);
        llFx = findViewById(R.id.llFx);
        etPresentReturnAmount = findViewById(R.id.etPresentReturnAmount);
        llXdMoney = findViewById(R.id.llXdMoney);
        etMultiPaymentSpotPaymentAmount = findViewById(R.id.etMultiPaymentSpotPaymentAmount);
        etMultiPaymentFreightCollectAmount = findViewById(R.id.etMultiPaymentFreightCollectAmount);

        RadioGroup rgDeliveryMode = findViewById(R.id.rgDeliveryMode);
        RadioGroup rgReceiptType = findViewById(R.id.rgReceiptType);
        // The listeners are attached before the setChecked calls below so that those calls run
        // onCheckedChanged and set deliveryMode, receiptType, returnType and the fee label the
        // same way a tap would.
        rgDeliveryMode.setOnCheckedChangeListener(this);
        rgReceiptType.setOnCheckedChangeListener(this);

        rbSitedeLivery = findViewById(R.id.rbSitedeLivery);
        rbCartdeLivery = findViewById(R.id.rbCartdeLivery);
        rbPickupGoods = findViewById(R.id.rbPickupGoods);

        rbElectronic = findViewById(R.id.rbElectronic);
        rbOriginal = findViewById(R.id.rbOriginal);
        rbReceipt = findViewById(R.id.rbReceipt);

        rbSitedeLivery.setChecked(true);
        rbElectronic.setChecked(true);

        RadioGroup rgFx = findViewById(R.id.rgFx);
        rbFxXf = findViewById(R.id.rbFxXf);
        rbFxQf = findViewById(R.id.rbFxQf);
        rgFx.setOnCheckedChangeListener(this);
        rbFxXf.setChecked(true);
    }

    @Override
    protected void initData() {
        // Relies on the views found in init; every extra read here may be absent, and getIntExtra
        // falls back to 1.
        Intent intent = getIntent();
        companyName = intent.getStringExtra("LogisticsLineCompanyName");
        specLineId = intent.getStringExtra("SpecLineId");
        address = intent.getStringExtra("Address");
        tvCompanyLine.setText(address);
        tvCompanyName.setText(companyName);
        orderManagementId = intent.getStringExtra("OrderManagementId");
        companyInfoId = intent.getStringExtra("CompanyInfoId");
        placerType = intent.getIntExtra("Type", 1);
        // Mode 0 prepares the amount object now, but it is only filled and sent after the server
        // returns the new order id.
        if (placerType == 0) {
            moneyInfo = new LogisticsLineOrderMoneyInfo();
            moneyInfo.setAccessKey(HttpUrl.getAccessKey());
            llGx.setVisibility(View.VISIBLE);
        } else if (placerType == 2) {
            upDateInfo = new LogisticsLineOrderUpDateInfo();
            tvConfirmOrder.setText("确认补录");
            llGx.setVisibility(View.VISIBLE);
            // Stores the intent's company id under the key read back at the end of this method, so
            // in mode 2 the create object gets this id too.
            SaveData.getInstance().savaString("CompanyInfoIdNew", companyInfoId);
            getLineOrderDetails();
        }

        // addHeadView loads the saved start and end addresses, and initPackData loads the
        // packaging options from an asset file.
        addHeadView();
        initPackData();
        // Single selection: tapping an unselected item clears every item, marks this one and
        // stores its name in packing. Tapping the selected item only refreshes the grid.
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.tvProvinceCity:
                        SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) data;
                        if (!info.isSelect()) {
                            for (int i = 0; i < packData.size(); i++) {
                                packData.get(i).setSelect(false);
                            }
                            packing = info.getCustomName();
                            info.setSelect(true);
                        }
                        selectAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Runs after the save in mode 2, so it reads that id. In other modes it gets whatever was
        // stored under the key earlier, or "".
        info.setAccessKey(HttpUrl.getAccessKey());
        info.setCompanyInfoId(String.valueOf(SaveData.getInstance().getString("CompanyInfoIdNew", "")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCompanyLine:
                // Mode 0 lists all special lines and other modes list the company's own, each
                // passing this activity as the listener; onSelectOrderMoneyType then stores the
                // chosen id and line text.
                if (placerType == 0) {
                    getPresenter().specLineList(this);
                } else {
                    getPresenter().companySpecLineList(this);
                }
                break;
            case R.id.tvInfo:
                llInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.exitInfo:
            case R.id.tvExitInfo:
                llInfo.setVisibility(View.GONE);
                break;
            // Builds the summary shown in tvInfo, leaving out empty parts. For example, name
            // "Tiles", number 10, weight 2, empty volume and packing P give "Tiles/10件/2吨(P)".
            case R.id.tvGoodInfoOk:
                String name = etGoodsName.getText().toString().trim();
                String numberStr = etGoodsNumber.getText().toString().trim();
                String weightStr = etWeight.getText().toString().trim();
                String volumeStr = etVolume.getText().toString().trim();

                String number = numberStr.isEmpty() ? "" : "/" + numberStr + "件";
                String weight = weightStr.isEmpty() ? "" : "/" + weightStr + "吨";
                String volume = volumeStr.isEmpty() ? "" : "/" + volumeStr + "方";
                String pack = "(" + packing + ")";
                tvInfo.setText(name + number + weight + volume + pack);
                llInfo.setVisibility(View.GONE);
                break;
            case R.id.tvPayType:
                // The current method is passed so the picker can start from it; the choice comes
                // back through onSelectPayMoneyType.
                getPresenter().payType(paymentMethod, this);
                break;
            case R.id.tvConfirmOrder:
                confirmOrder();
                break;
        }
    }

    /**
     * Reads the goods inputs as trimmed text with no checks and hands them on unchanged. Mode 2
     * sends an update with its amounts; every other mode sends a create request.
     */
    private void confirmOrder() {
        String name = etGoodsName.getText().toString().trim();
        String number = etGoodsNumber.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        String volume = etVolume.getText().toString().trim();

        if (placerType == 2) {
            upDateInfo.setAccessKey(HttpUrl.getAccessKey());

            // Uses the id from the intent rather than the SaveData value that info uses.
            upDateInfo.setCompanyInfoId(companyInfoId);

            upDateInfo.setGoodsName(name);
            upDateInfo.setGoodsNumber(number);
            upDateInfo.setWeight(weight);
            upDateInfo.setVolume(volume);
            upDateInfo.setPacking(packing);

            String remark = tvRemark.getText().toString().trim();

            upDateInfo.setSpecLineId(specLineId);
            upDateInfo.setDeliveryMode(deliveryMode);
            upDateInfo.setPaymentMethod(paymentMethod);
            upDateInfo.setReceiptType(receiptType);

            upDateInfo.setRemarks(remark);
            // Passes cityData, where index 0 is the start address and index 1 is the end address.
            upDateInfo.setTmsContactPersonInfoItemVM(cityData);
            // Must run before upDateOrder so that the amounts and the order id are on upDateInfo
            // when it is sent.
            moneyData();
            getPresenter().upDateOrder(upDateInfo);
        } else {
            info.setGoodsName(name);
            info.setGoodsNumber(number);
            info.setWeight(weight);
            info.setVolume(volume);
            info.setPacking(packing);

            String remark = tvRemark.getText().toString().trim();

            info.setSpecLineId(specLineId);
            info.setDeliveryMode(deliveryMode);
            info.setPaymentMethod(paymentMethod);
            info.setReceiptType(receiptType);

            info.setRemarks(remark);
            info.setTmsContactPersonInfoItemVM(cityData);
            // No amounts are set here. In mode 0 they are sent by onAddOrder once the server
            // returns the new id.
            getPresenter().addOrder(info);
        }
    }

    /**
     * 报价
     */
    private void moneyData() {
        // Copies the amount inputs into upDateInfo. The single delivery-fee input fills
        // TakeDeliveryAmount when goods are picked up and DeliveryAmount otherwise, and the unused
        // one is set to "" so only one is sent.
        String fareAmount = etFareAmount.getText().toString().trim();
        String deliveryAmount = etDeliveryAmount.getText().toString().trim();
        String multiPaymentSpotPaymentAmount = etMultiPaymentSpotPaymentAmount.getText().toString().trim();
        String multiPaymentFreightCollectAmount = etMultiPaymentFreightCollectAmount.getText().toString().trim();
        String presentReturnAmount = etPresentReturnAmount.getText().toString().trim();
        if ("PICKUPGOODS".equals(deliveryMode)) {
            upDateInfo.setTakeDeliveryAmount(deliveryAmount);
            upDateInfo.setDeliveryAmount("");
        } else {
            upDateInfo.setTakeDeliveryAmount("");
            upDateInfo.setDeliveryAmount(deliveryAmount);
        }

        upDateInfo.setReturnType(returnType);
        upDateInfo.setReturnAmount(presentReturnAmount);

        upDateInfo.setFareAmount(fareAmount);
        upDateInfo.setMultiPaymentSpotPaymentAmount(multiPaymentSpotPaymentAmount);
        upDateInfo.setMultiPaymentFreightCollectAmount(multiPaymentFreightCollectAmount);
        upDateInfo.setTMSOrderManagementID(orderManagementId);
    }

    private void initPackData() {
        // Loads the packaging list from the GoodPack.json asset through GsonUtils and parses it
        // into packData.
        String packJson = GsonUtils.getProvincesJson(this, "GoodPack.json");
        parseData(packJson);
    }

    /**
     * Each array element supplies a SpecialSpecName and an IsSelect flag, so the asset can
     * preselect an item. Any exception is printed and the adapter is then not refreshed.
     */
    public void parseData(String result) {
        try {
            JSONArray jsonArray = JSONArray.parseArray(result);
            // Clears only after parseArray succeeds, so unparsable input leaves the previous list
            // in place.
            packData.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                String customName = jsonArray.getJSONObject(i).getString("SpecialSpecName");
                boolean isSelect = jsonArray.getJSONObject(i).getBoolean("IsSelect");
                packData.add(new SupplierSpecialCarInfo("", customName, isSelect));
            }
            selectAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加起始地HeadView
     */
    private void addHeadView() {
        initCityData();
        // Tapping an address row saves the row position, a pending-selection flag and the row's
        // contact details in SaveData, then opens the map picker. onCityListResume later uses the
        // flag and position to put the picked address back into this row.
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.CityItemLayout:
                        SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean", true);
                        SaveData.getInstance().saveInt("SelectAddressPosition", position);
                        RouteItems items = cityData.get(position);
                        String latitude, longitude;
                        // A row without an address opens the map at the last saved map position,
                        // or at fixed default coordinates when none was saved.
                        if (items.getAddress().isEmpty()) {
                            latitude = SaveData.getInstance().getString("aMapLatitude", "39.90865");
                            longitude = SaveData.getInstance().getString("aMapLongitude", "116.39751");
                        } else {
                            latitude = "" + items.getLatitude();
                            longitude = "" + items.getLongitude();
                        }
                        SaveData.getInstance().savaString("SelectionMapLatitude", latitude);
                        SaveData.getInstance().savaString("SelectionMapLongitude", longitude);
                        SaveData.getInstance().savaString("SelectionCityContactName", items.getName());
                        SaveData.getInstance().savaString("SelectionCityMobilePhone", items.getPhone());
                        SaveData.getInstance().savaString("SelectionCityAddressDetail2", items.getHousenumber());
                        SkipActivity.getInstance().skipAMapSelectAddress(LogisticsLineOrderCreatedActivity.this);
                        break;
                }
            }
        });
        cityAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds cityData from the saved start and end JSON. Whichever is missing becomes an empty
     * RouteItems, so index 0 stays the start row and index 1 the end row.
     */
    private void initCityData() {
        cityData.clear();
        try {
            String StartSelectionCityInfo = SaveData.getInstance().getString("SelectionCityInfoStart", "");
            if (StartSelectionCityInfo.isEmpty()) {
                cityData.add(new RouteItems(""));
            } else {
                JSONObject startSelectionCityInfo = new JSONObject(StartSelectionCityInfo);
                RouteItems items0 = new RouteItems(0, startSelectionCityInfo);
                cityData.add(items0);
            }


            String EndSelectionCityInfo = SaveData.getInstance().getString("SelectionCityInfoEnd", "");
            if (EndSelectionCityInfo.isEmpty()) {
                cityData.add(new RouteItems(""));
            } else {
                JSONObject endSelectionCityInfo = new JSONObject(EndSelectionCityInfo);
                RouteItems items1 = new RouteItems(1, endSelectionCityInfo);
                cityData.add(items1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        onCityListResume();
        clearData();
    }

    //清除缓存的历史地址
    private void clearData() {
        // The flag is one-shot: it is reset before the end address is wiped and the rows are
        // reloaded, so later resumes don't clear again.
        if (SaveData.getInstance().getPerpetualBoolean("COSClearSharing")) {
            SaveData.getInstance().savePerpetualBoolean("COSClearSharing", false);
            SaveData.getInstance().savaString("EndSelectionCityInfo", "");
            SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
            initCityData();
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddOrder(int code, String id) {
        if (placerType == 0) {

            String fareAmount = etFareAmount.getText().toString().trim();
            String deliveryAmount = etDeliveryAmount.getText().toString().trim();
            String multiPaymentSpotPaymentAmount = etMultiPaymentSpotPaymentAmount.getText().toString().trim();
            String multiPaymentFreightCollectAmount = etMultiPaymentFreightCollectAmount.getText().toString().trim();
            String presentReturnAmount = etPresentReturnAmount.getText().toString().trim();
            if ("PICKUPGOODS".equals(deliveryMode)) {
                moneyInfo.setTakeDeliveryAmount(deliveryAmount);
                moneyInfo.setDeliveryAmount("");
            } else {
                moneyInfo.setTakeDeliveryAmount("");
                moneyInfo.setDeliveryAmount(deliveryAmount);
            }

            moneyInfo.setReturnType(returnType);
            moneyInfo.setReturnAmount(presentReturnAmount);

            moneyInfo.setFareAmount(fareAmount);
            moneyInfo.setMultiPaymentSpotPaymentAmount(multiPaymentSpotPaymentAmount);
            moneyInfo.setMultiPaymentFreightCollectAmount(multiPaymentFreightCollectAmount);
            moneyInfo.setTMSOrderManagementID(id);
            getPresenter().receiptOrder(moneyInfo);
        }
    }

    /**
     * Both flags must be true. The flag set when a row was tapped is cleared first, so a second
     * resume does not apply the same result again.
     */
    public void onCityListResume() {
        if (SaveData.getInstance().getBoolean("SelectionCityInfoSharingCarBoolean", false)) {
            SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean", false);
            if (SaveData.getInstance().getBoolean("SCityBoolean")) {
                onUpdateCityList();
            }
        }
    }

    /**
     * Replaces the tapped row with the picked address by inserting at its position and then
     * removing the old entry, which has shifted one place down. For example, at position 1, [S, E]
     * becomes [S, N, E] and then [S, N]. Any failure, such as an empty saved result that the
     * JSONObject constructor rejects, is swallowed and the list stays as it was.
     */
    public void onUpdateCityList() {
        try {
            SaveData.getInstance().saveBoolean("SelectAddressBoolean", false);
            int selectAddressPosition = SaveData.getInstance().getInt("SelectAddressPosition");
            String resultStr = SaveData.getInstance().getString("SelectionCityInfo", "");
            JSONObject resultJSONObject = new JSONObject(resultStr);
            RouteItems items = new RouteItems(selectAddressPosition, resultJSONObject);
            cityData.add(selectAddressPosition, items);
            cityData.remove(selectAddressPosition + 1);
            cityAdapter.notifyDataSetChanged();
            saveCity();
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves the route only when the end row has an address, writing both rows in their selection
     * JSON form.
     */
    void saveCity() {
        RouteItems items = cityData.get(1);
        if (items.getAddress().isEmpty()) {
            return;
        }
        SaveData.getInstance().savaString("StartSelectionCityInfo", cityData.get(0).toSelectionJson());
        SaveData.getInstance().savaString("EndSelectionCityInfo", items.toSelectionJson());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbSitedeLivery) {
            deliveryMode = "SITEDELIVERY";
            tvThOrSh.setText("送货费");
        } else if (checkedId == R.id.rbCartdeLivery) {
            deliveryMode = "CARTDELIVERY";
            tvThOrSh.setText("送货费");
        } else if (checkedId == R.id.rbPickupGoods) {
            deliveryMode = "PICKUPGOODS";
            tvThOrSh.setText("提货费");
        } else if (checkedId == R.id.rbElectronic) {
            receiptType = "Electronic";
        } else if (checkedId == R.id.rbOriginal) {
            receiptType = "Original";
        } else if (checkedId == R.id.rbReceipt) {
            receiptType = "Receipt";
        } else if (checkedId == R.id.rbFxXf) {
            returnType = "PresentReturn";
        } else if (checkedId == R.id.rbFxQf) {
            returnType = "InsufficientReturn";
        }
    }

    /**
     * The three watchers differ only in the field number they pass to textInfo.
     */
    TextWatcher longWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            textInfo(1);
        }
    };
    TextWatcher widthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            textInfo(2);
        }
    };
    TextWatcher highWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            textInfo(3);
        }
    };

    // field: 1 = length, 2 = width, otherwise height
    private void textInfo(int field) {
        // All three values are read each time. Only the edited one is checked for partial input;
        // the parse below catches the other two.
        String longStr = etLong.getText().toString().trim();
        String widthStr = tvWidth.getText().toString().trim();
        String highStr = tvHigh.getText().toString().trim();
        // Clearing first means the volume stays blank unless all three dimensions give a product.
        etVolume.setText("");
        if (field == 1) {
            if (TextUtils.isEmpty(longStr)) {
                return;
            }
            if (".".equals(longStr)) {
                // A lone "." becomes "0." with the cursor after it. setText runs this watcher
                // again, and that pass sees "0." and returns, so it does not loop.
                etLong.setText("0.");
                etLong.setSelection(2);
                return;
            }
            // "0" and "0." are left for further typing without computing a volume.
            if ("0".equals(longStr) || "0.".equals(longStr)) {
                return;
            }
        } else if (field == 2) {
            if (TextUtils.isEmpty(widthStr)) {
                return;
            }
            if (".".equals(widthStr)) {
                tvWidth.setText("0.");
                tvWidth.setSelection(2);
                return;
            }
            if ("0".equals(widthStr) || "0.".equals(widthStr)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(highStr)) {
                return;
            }
            if (".".equals(highStr)) {
                tvHigh.setText("0.");
                tvHigh.setSelection(2);
                return;
            }
            if ("0".equals(highStr) || "0.".equals(highStr)) {
                return;
            }
        }

        double v;
        try {
            // For example, 2 × 1.5 × 0.5 gives 1.5, which is then passed to format before being
            // written into etVolume.
            v = Double.parseDouble(longStr) * Double.parseDouble(widthStr) * Double.parseDouble(highStr);
        } catch (NumberFormatException e) {
            // another dimension is still empty or incomplete
            return;
        }
        etVolume.setText(format(v));
    }


    @Override
    public void onSucceed(int code, JSONObject result) {
        // Only the 3237 result is handled here; its ReturnValue object fills the form through
        // lineData.
        JSONObject ReturnValue = result.optJSONObject("ReturnValue");
        switch (code) {
            case 3237:
                lineData(ReturnValue);
                break;
        }
    }

    /**
     * Fills the form from an order record. It also sets specLineId, the payment, delivery, return
     * and receipt values and packing, so a later confirmOrder sends them back unchanged unless the
     * user edits them.
     */
    private void lineData(JSONObject ReturnValue) {

        specLineId = ReturnValue.optString("SpecLineId");
        String lineInfo = ReturnValue.optString("OriginatingPlace") + " → " + ReturnValue.optString("Destination");
        tvCompanyLine.setText(lineInfo);
        tvCompanyName.setText(ReturnValue.optString("CompanyName"));
        paymentMethod = ReturnValue.optString("PaymentMethod");
        deliveryMode = ReturnValue.optString("DeliveryMode");
        returnType = ReturnValue.optString("ReturnType");
        receiptType = ReturnValue.optString("ReceiptType");

        // initPayType shows or hides the amount panels; the other two check radio buttons, which
        // runs onCheckedChanged with the same values.
        initPayType(paymentMethod);
        initReturnType(returnType);
        initReceiptType(receiptType);

        String goodsName = ReturnValue.optString("GoodsName");
        String goodsNumber = ReturnValue.optString("GoodsNumber");
        String weight = ReturnValue.optString("Weight");
        String volume = ReturnValue.optString("Volume");
        packing = ReturnValue.optString("Packing");

        String numberStr = goodsNumber.isEmpty() ? "" : "/" + goodsNumber + "件";
        String weightStr = weight.isEmpty() ? "" : "/" + weight + "吨";
        String volumeStr = volume.isEmpty() ? "" : "/" + volume + "方";
        String pack = "(" + packing + ")";

        tvInfo.setText(goodsName + numberStr + weightStr + volumeStr + pack);

        etGoodsName.setText(goodsName);
        etGoodsNumber.setText(goodsNumber);
        etWeight.setText(weight);
        etVolume.setText(volume);
        tvRemark.setText(ReturnValue.optString("Remarks"));
        tvPayType.setText(ReturnValue.optString("PaymentMethodText"));

        JSONObject tmsContactPersonShipperIDInfo = ReturnValue.optJSONObject("tmsContactPersonShipperIDInfo");
        JSONObject tmsContactPersonConsigneeIDInfo = ReturnValue.optJSONObject("tmsContactPersonConsigneeIDInfo");
        // Replaces both route rows with the shipper and consignee objects from the record.
        addressData(tmsContactPersonShipperIDInfo, tmsContactPersonConsigneeIDInfo);

        etFareAmount.setText(ReturnValue.optString("FareAmount"));
        etMultiPaymentSpotPaymentAmount.setText(ReturnValue.optString("MultiPaymentSpotPaymentAmount"));
        etMultiPaymentFreightCollectAmount.setText(ReturnValue.optString("MultiPaymentFreightCollectAmount"));
        etPresentReturnAmount.setText(ReturnValue.optString("ReturnAmount"));


        // Fills the single fee input from the field that matches deliveryMode. An unrecognised
        // mode leaves the radio and the input as they were.
        if ("PICKUPGOODS".equals(deliveryMode)) {
            tvThOrSh.setText("提货费");
            etDeliveryAmount.setText(ReturnValue.optString("TakeDeliveryAmount"));
            rbPickupGoods.setChecked(true);
        } else if ("CARTDELIVERY".equals(deliveryMode)) {
            tvThOrSh.setText("送货费");
            etDeliveryAmount.setText(ReturnValue.optString("DeliveryAmount"));
            rbCartdeLivery.setChecked(true);
        } else if ("SITEDELIVERY".equals(deliveryMode)) {
            tvThOrSh.setText("送货费");
            etDeliveryAmount.setText(ReturnValue.optString("DeliveryAmount"));
            rbSitedeLivery.setChecked(true);
        }

        // Selects the packaging item whose name matches the record, clearing the others. With no
        // match the current selection stays.
        for (int i = 0; i < packData.size(); i++) {
            String customName = packData.get(i).getCustomName();
            if (customName.equals(packing)) {
                for (int j = 0; j < packData.size(); j++) {
                    packData.get(j).setSelect(false);
                }
                packData.get(i).setSelect(true);
                selectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An unrecognised value leaves the current radio checked.
     */
    private void initReceiptType(String receiptType) {
        if ("Electronic".equals(receiptType)) {
            rbElectronic.setChecked(true);
        } else if ("Original".equals(receiptType)) {
            rbOriginal.setChecked(true);
        } else if ("Receipt".equals(receiptType)) {
            rbReceipt.setChecked(true);
        }
    }

    private void addressData(JSONObject tmsContactPersonShipperIDInfo, JSONObject tmsContactPersonConsigneeIDInfo) {
        cityData.clear();
        RouteItems items0 = new RouteItems("Consignor", tmsContactPersonShipperIDInfo);
        RouteItems items1 = new RouteItems("Consignee", tmsContactPersonConsigneeIDInfo);
        cityData.add(items0);
        cityData.add(items1);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Any value other than PresentReturn, an empty one included, checks rbFxQf.
     */
    private void initReturnType(String returnType) {
        if ("PresentReturn".equals(returnType)) {
            rbFxXf.setChecked(true);
        } else {
            rbFxQf.setChecked(true);
        }
    }

    /**
     * Same visibility table as onSelectPayMoneyType, but no amounts are cleared, so loaded values
     * stay. An unrecognised method leaves both panels as they were.
     */
    private void initPayType(String paymentMethod) {
        if ("SPOTPAYMENT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.GONE);
        } else if ("FREIGHTCOLLECT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.VISIBLE);
        } else if ("RECEIPT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.GONE);
        } else if ("MULTIPAYMENT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.VISIBLE);
            llFx.setVisibility(View.GONE);
        } else if ("MONTHLYBALANCE".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.GONE);
        }
    }

    private void getLineOrderDetails() {
    }

    @Override
    public void onErr(int code, String info) {

    }

    @Override
    public void onFailed(int code, String info) {

    }

    @Override
    public void onServerTotalMileage(int distance) {

    }

    @Override
    public void onReceiptOrder(String info) {

    }

    @Override
    public void onSelectOrderMoneyType(String specLineId, String companyLine) {
        // Called by the line picker opened from tvCompanyLine; only the id and the shown line text
        // change.
        this.specLineId = specLineId;
        tvCompanyLine.setText(companyLine);
    }

    //付款方式
    @Override
    public void onSelectPayMoneyType(String id, String name, String isShow, String payText) {
        // Mode 1 keeps only the method and its label. In modes 0 and 2 the return and
        // split-payment inputs are cleared so values typed for the previous method are not sent,
        // and the panels are then shown for the new method.
        this.paymentMethod = id;
        tvPayType.setText(payText);
        if (placerType == 1) {
            return;
        }
        etPresentReturnAmount.setText("");
        etMultiPaymentSpotPaymentAmount.setText("");
        etMultiPaymentFreightCollectAmount.setText("");
        if ("SPOTPAYMENT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.GONE);
        } else if ("FREIGHTCOLLECT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.VISIBLE);
        } else if ("RECEIPT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.GONE);
        } else if ("MULTIPAYMENT".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.VISIBLE);
            llFx.setVisibility(View.GONE);
        } else if ("MONTHLYBALANCE".equals(paymentMethod)) {
            llXdMoney.setVisibility(View.GONE);
            llFx.setVisibility(View.GONE);
        }
    }


}
