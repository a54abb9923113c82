/*
 * Collects a special-line shipment order: a start and an end address, goods details, optional
 * pickup, delivery, insurance and invoice extras, a receipt type and a payment mode. Addresses are
 * edited in a map picker activity and passed back through SaveData; onResume reads them into
 * cityData, refreshes the start and end codes and coordinates, and asks the presenter for the
 * total mileage. Both the cost-breakdown button and the confirm button build a
 * SupplierSendFindCostInfo quote request, and popupType decides whether onCostBreakdown shows the
 * popup as a top sheet or as a centred confirmation. A positive answer in onChangeOrderInfo
 * submits the SupplierSendSpecialInfo that confirmOrder filled beforehand.
 */
package com.talvara.qcgp.ui.specially_line;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AddressSelectionAdapter;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.entity.AddressRouteItem;
import com.talvara.qcgp.entity.SupplierSendFindCostInfo;
import com.talvara.qcgp.entity.SupplierSendSpecialInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.interfaces.SupplierChangeOrderListener;
import com.talvara.qcgp.mvp.presenter.SupplierSendSpecialPresenter;
import com.talvara.qcgp.mvp.view.SupplierSendSpecialView;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.talvara.qcgp.ui.specially_line.logistics.CostBreakdownPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierSendSpecialFragment extends BaseMvpFragment<SupplierSendSpecialView, SupplierSendSpecialPresenter> implements SupplierSendSpecialView, ResultListener, CompoundButton.OnCheckedChangeListener,
        SupplierChangeOrderListener, SelectOrderMoneyType, RadioGroup.OnCheckedChangeListener {

    /**
     * All of these are EditText, including the ones with a tv prefix. etVolume can be typed into
     * directly, and textInfo also overwrites it with long × width × high.
     */
    private EditText
            etDeliverGoodsAmount,
            etInsuranceMoney,
            etGxAmount,
            etPickGoodsAmount,
            tvRemark,
            tvWidth,
            etGoodsName,
            etGoodsNumber,
            etWeight,
            tvHigh,
            etLong,
            etVolume;

    private TextView tvInfo,
            tvThOrSh,
            tvReceiptType,
            tvAgentAddress,
            tvAgentName,
            tvConfirmOrder;

    private SuperTextView stvAgentArea;

    private CheckBox isInsuranceCheckBox;
    private View llInfo;
    private RelativeLayout rlDeliverGoods, rlPickGoods, rlInsuranceMoney, rlAgent;
    private LinearLayout rlBottom;
    /**
     * Packing options loaded from GoodPack.json and shown in a four-column grid; only one is
     * selected at a time, and its name is copied into packing.
     */
    private List<SupplierSpecialCarInfo> packData;
    private CarLongTypeSelAdapter selectAdapter;
    private CostBreakdownPopup costBreakdownPopup;
    private SupplierSendSpecialInfo info;
    private RecyclerView mRecyclerView;
    private RelativeLayout titleLayout;
    private ImageView ivCallAgent;
    /**
     * The default matches rbSpotPayment, which init checks; the RadioGroup listener switches it
     * between CarriagePrepaid and FreightCollect.
     */
    private String paymentMethod = "CarriagePrepaid";
    /**
     * Holds the key of the chosen receipt option. It stays empty until onSelectOrderMoneyType
     * runs. confirmOrder refuses an empty value, but findCost sends whatever is here.
     */
    private String receiptType = "";
    /**
     * packing starts as the literal shown and changes when a grid item is tapped. The start and
     * end fields are filled from the stored address JSON. currentAddressDetail remembers the last
     * start address looked up, so the same address is not requested twice.
     */
    private String packing = "裸装",
            customCode,
            startAreaCode = "",
            startLatitude = "",
            startLongitude = "",
            endAreaCode = "",
            endLatitude = "",
            endLongitude = "", currentAddressDetail = "";

    /**
     * Both are 0/1 flags set by the pickup and delivery checkboxes and sent unchanged in the quote
     * and the order.
     */
    private int raiseType = 0, deliverGoodsType = 0;
    private boolean isInvoice = false;
    /**
     * Distance returned by onServerTotalMileage. It is reset to 0 whenever an address slot
     * changes, until the server answers again.
     */
    private int totalMileage = 0;
    /**
     * popupType is 0 for the cost-detail view and 1 for order confirmation; it is set just before
     * each quote request. placerType comes from SaveData and is sent as the order type.
     */
    private int popupType,placerType;
    private List<SupplierSpecialCarInfo> receiptTypeData;
    private RoundImageView ivAgentHead;
    private String agentMobilePhone = "", agentUserInfoCode = "";
    /**
     * Always rebuilt with slot 0 for the start and slot 1 for the end; an empty slot holds a
     * placeholder item. It is static, so every instance of this fragment shares it.
     */
    static List<AddressRouteItem> cityData;
    private AddressSelectionAdapter cityAdapter;
    private OnSelectedAddressCallback onSelectedAddressCallback;
    /**
     * The subset of cityData whose address detail is non-empty, rebuilt by updateSumTotalMileage.
     * confirmOrder needs at least two entries in it.
     */
    static List<AddressRouteItem> supplierSpecialCityData;


    @Override
    public SupplierSendSpecialView createView() {
        return this;
    }

    @Override
    public SupplierSendSpecialPresenter createPresenter() {
        return new SupplierSendSpecialPresenter(getActivity());
    }

    @Override
    protected int setContentView() {
        return R.layout.supplier_send_special_fragment;
    }

    @Override
    protected void init() {
        // The lists are created before the adapters because the adapters are built over these same
        // list objects. Later code only clears and refills them, which keeps the adapters in sync;
        // assigning a new list would leave an adapter showing stale data.
        supplierSpecialCityData = new ArrayList<>();
        info = new SupplierSendSpecialInfo();
        packData = new ArrayList<>();
        cityData = new ArrayList<>();
        cityAdapter = new AddressSelectionAdapter(cityData);
        mRecyclerView = byId(R.id.mRecyclerView);
        mRecyclerView.setAdapter(cityAdapter);

        setClick(R.id.tvInfo);
        setClick(R.id.exitInfo);
        setClick(R.id.tvExitInfo);
        setClick(R.id.tvGoodInfoOk);
        setClick(R.id.rlCostBreakdown);
        setClick(R.id.tvQtlSub);
        setClick(R.id.tvQtlPlus);
        TextView skipH5Text = setClick(R.id.skipH5);
        // Underlines the agreement link text.
        skipH5Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        skipH5Text.getPaint().setAntiAlias(true);
        tvReceiptType = setClick(R.id.tvReceiptType);
        tvConfirmOrder = setClick(R.id.tvConfirmOrder);
        llInfo = byId(R.id.llInfo);
        RecyclerView goodInfoRecyclerView = byId(R.id.goodInfoRecyclerView);
        selectAdapter = new CarLongTypeSelAdapter(packData, "TIME_WEIGHT");
        goodInfoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        goodInfoRecyclerView.setAdapter(selectAdapter);
        tvInfo = byId(R.id.tvInfo);
        etGoodsName = byId(R.id.etGoodsName);
        etGoodsNumber = byId(R.id.etGoodsNumber);
        etWeight = byId(R.id.etWeight);
        etVolume = byId(R.id.etVolume);
        etLong = byId(R.id.etLong);
        tvWidth = byId(R.id.tvWidth);
        tvHigh = byId(R.id.tvHigh);
        tvRemark = byId(R.id.tvRemark);
        // A change to any of the three dimensions recomputes the volume through textInfo; the
        // index tells textInfo which field changed.
        etLong.addTextChangedListener(longWatcher);
        tvWidth.addTextChangedListener(widthWatcher);
        tvHigh.addTextChangedListener(highWatcher);
        etPickGoodsAmount = byId(R.id.etPickGoodsAmount);
        etDeliverGoodsAmount = byId(R.id.etDeliverGoodsAmount);
        etGxAmount = byId(R.id.etGxAmount);
        etInsuranceMoney = byId(R.id.etInsuranceMoney);
        tvThOrSh = byId(R.id.tvThOrSh);
        isInsuranceCheckBox = byId(R.id.isInsuranceCheckBox);
        CheckBox cbPickGoods = byId(R.id.cbPickGoods);
        CheckBox cbInvoice = byId(R.id.cbInvoice);
        CheckBox cbDeliverGoods = byId(R.id.cbDeliverGoods);
        isInsuranceCheckBox.setOnCheckedChangeListener(this);
        cbPickGoods.setOnCheckedChangeListener(this);
        cbInvoice.setOnCheckedChangeListener(this);
        cbDeliverGoods.setOnCheckedChangeListener(this);
        rlPickGoods = byId(R.id.rlPickGoods);
        rlDeliverGoods = byId(R.id.rlDeliverGoods);
        rlInsuranceMoney = byId(R.id.rlInsuranceMoney);
        rlBottom = byId(R.id.rlBottom);
        RadioGroup rgPayType = byId(R.id.rgPayType);
        RadioButton rbSpotPayment = byId(R.id.rbSpotPayment);
        // The listener is attached before setChecked(true), so the initial check runs
        // onCheckedChanged and sets paymentMethod to CarriagePrepaid.
        rgPayType.setOnCheckedChangeListener(this);
        rbSpotPayment.setChecked(true);
        ivAgentHead = byId(R.id.ivAgentHead);
        tvAgentAddress = byId(R.id.tvAgentAddress);
        tvAgentName = byId(R.id.tvAgentName);
        ivCallAgent = setClick(R.id.ivCallAgent);
        rlAgent = byId(R.id.rlAgent);
        stvAgentArea = byId(R.id.stvAgentArea);
        titleLayout = byId(R.id.titleLayout);
        setClick(R.id.ibExitImage);
    }

    @Override
    protected void initData() {
        // A value of 1 shows the title bar and 0 hides it; any other value leaves the visibility
        // from the layout.
        placerType = SaveData.getInstance().getInt("PlacerType", 0);
        if (placerType==1){
            titleLayout.setVisibility(View.VISIBLE);
        }else if(placerType==0) {
            titleLayout.setVisibility(View.GONE);
        }
        // addHeadView loads the stored addresses and may start an address lookup; initPackData
        // then fills the packing grid.
        addHeadView();
        initPackData();
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position, Object o) {
                int viewId = view.getId();
                // Single selection: tapping an unselected item clears every flag, selects that
                // item and records its name. Tapping the selected item only refreshes the grid.
                if (viewId == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) o;
                    if (!info.isSelect()) {
                        for (int i = 0; i < packData.size(); i++) {
                            packData.get(i).setSelect(false);
                        }
                        packing = info.getCustomName();
                        info.setSelect(true);
                    }
                    selectAdapter.notifyDataSetChanged();
                }
            }
        });
        initEditText();

        // The receipt options arrive in onSucceed under request code 3151. Until then
        // receiptTypeData is null.
        HttpQCGPApi.get().getBasicStatusList("SpecialLineReceipt", this);
    }

    @Override
    protected void baseClick(View view) {
        int id = view.getId();
        if (id == R.id.tvInfo) {//货物信息  填写
            llInfo.setVisibility(View.VISIBLE);
        } else if (id == R.id.exitInfo || id == R.id.tvExitInfo) {//退出货物信息
            llInfo.setVisibility(View.GONE);
        } else if (id == R.id.tvQtlSub) {
            insuranceMoney(false);
        } else if (id == R.id.tvQtlPlus) {
            insuranceMoney(true);
        } else if (id == R.id.tvReceiptType) {
            //回单类型
            DialogUtils.getInstance().selectGoodName("选择回单方式", getActivity(), receiptTypeData, this);
        } else if (id == R.id.skipH5) {//查看平台协议H5
            // The value 2 is stored under SHOWH5TYPE before H5Activity is started.
            SaveData.getInstance().saveInt("SHOWH5TYPE", 2);
            startActivity(H5Activity.class);
        } else if (id == R.id.ivCallAgent) {//联系代办员
            // Without a known phone number the tap does nothing. With one, it opens the dialer and
            // logs the contact with httpUserContactRecord.
            if (!agentMobilePhone.isEmpty()) {
                startActivity(SkipActivity.getInstance().skipPhone(agentMobilePhone));
                HttpQCGPApi.get().httpUserContactRecord(agentUserInfoCode, "", "ShipperCreateSpecLineOrder", this);
            }
        } else if (id == R.id.tvGoodInfoOk) {//货物信息确定
            // These checks only build the summary line. confirmOrder validates the same fields
            // again, because the panel can be closed without pressing OK.
            String goodsName = etGoodsName.getText().toString().trim();
            String goodsNumber = etGoodsNumber.getText().toString().trim();
            String weight = etWeight.getText().toString().trim();
            String volume = etVolume.getText().toString().trim();
            if (goodsName.isEmpty()) {
                ToastUtils.showLongHintToast("请输入货物名称");
                return;
            }
            if (goodsNumber.isEmpty()) {
                ToastUtils.showLongHintToast("请输入件数");
                return;
            }

            if (weight.isEmpty()) {
                ToastUtils.showLongHintToast("请输入重量");
                return;
            }

            if (volume.isEmpty()) {
                ToastUtils.showLongHintToast("请输入体积");
                return;
            }
            String pName, pNumber, pWeight, pVolume;
            pName = goodsName.isEmpty() ? "" : goodsName;
            pNumber = goodsNumber.isEmpty() ? "" : "/" + goodsNumber + "件";
            pWeight = weight.isEmpty() ? "" : "/" + weight + "吨";
            pVolume = volume.isEmpty() ? "" : "/" + volume + "方";
            // For example, goods "Steel", 3 pieces, 1.5 and 2 with the default packing give
            // "Steel/3件/1.5吨/2方(裸装)".
            String pPackType = "(" + packing + ")";
            tvInfo.setText((pName + pNumber + pWeight + pVolume + pPackType));
            llInfo.setVisibility(View.GONE);
        } else if (id == R.id.tvPayType) {//支付方式

        } else if (id == R.id.tvConfirmOrder) {
            // popupType must be set before the request so that onCostBreakdown, which runs when
            // the quote arrives, knows which popup form to show.
            popupType = 1;
            confirmOrder();
        } else if (id == R.id.rlCostBreakdown) {//费用明细
            popupType = 0;
            findCost();
        } else if (id == R.id.ibExitImage) {
            // Tells the host activity, which onAttach guarantees is set, that the exit image was
            // tapped.
            onSelectedAddressCallback.onSelected(true);
        }
    }

    /**
     * 确定 下单
     */
    private void confirmOrder() {
        String pickGoodsAmount = etPickGoodsAmount.getText().toString().trim();
        String deliverGoodsAmount = etDeliverGoodsAmount.getText().toString().trim();
        String gxAmount = etGxAmount.getText().toString().trim();
        String insuranceMoney = etInsuranceMoney.getText().toString().trim();
        // Empty means 0. Any other text is parsed as a double.
        info.setCargoValue(insuranceMoney.isEmpty() ? 0 : Double.parseDouble(insuranceMoney));//货值
        double pPickGoodsAmount = 0, pDeliverGoodsAmount = 0, pGxAmount = 0;
        String goodsName = etGoodsName.getText().toString().trim();
        String goodsNumber = etGoodsNumber.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        String volume = etVolume.getText().toString().trim();
        String insuranceMoney1 = etInsuranceMoney.getText().toString().trim();

        if (supplierSpecialCityData.size()<2){
            ToastUtils.showLongHintToast("请补充完成地址");
            return;
        }
        // The same list object is stored, so later rebuilds by updateSumTotalMileage show up in
        // info too.
        info.setRouteItems(supplierSpecialCityData);
         if (goodsName.isEmpty()) {
            ToastUtils.showLongHintToast("请输入货物名称");
            return;
        }
        if (goodsNumber.isEmpty()) {
            ToastUtils.showLongHintToast("请输入件数");
            return;
        }

        if (weight.isEmpty()) {
            ToastUtils.showLongHintToast("请输入重量");
            return;
        }

        if (volume.isEmpty()) {
            ToastUtils.showLongHintToast("请输入体积");
            return;
        }
        if (receiptType.isEmpty()) {
            ToastUtils.showLongHintToast("请选择回单方式");
            return;
        }
        List<String> extraCostItems = new ArrayList<>();
        // The chosen receipt key is the only extra cost item.
        extraCostItems.add(receiptType);

        info.setExtraCostItems(extraCostItems);

        if (isInsuranceCheckBox.isChecked()) {
            if (insuranceMoney1.isEmpty()) {
                ToastUtils.showLongHintToast("请输入货物价值");
                return;
            }
        }

        // Blank fee fields, for example when pickup or delivery is unchecked and cleared, become
        // 0.
        pPickGoodsAmount = pickGoodsAmount.isEmpty() ? 0 : Double.parseDouble(pickGoodsAmount);
        pDeliverGoodsAmount = deliverGoodsAmount.isEmpty() ? 0 : Double.parseDouble(deliverGoodsAmount);
        pGxAmount = gxAmount.isEmpty() ? 0 : Double.parseDouble(gxAmount);
        info.setRaisePayAmount(pPickGoodsAmount);//提货费
        info.setDeliverGoodsPayAmount(pDeliverGoodsAmount);//送货费
        info.setMainLineAmount(pGxAmount);//干线费

        info.setCustomCode(customCode);//城市编码
        info.setOrderCaption(goodsName);//品名
        // The piece count is parsed as an integer, unlike weight and volume.
        info.setPackageAmount(goodsNumber.isEmpty() ? 0 : Integer.parseInt(goodsNumber));//件数
        info.setLoadWeight(weight.isEmpty() ? 0 : Double.parseDouble(weight));//重量
        info.setLoadCapacity(volume.isEmpty() ? 0 : Double.parseDouble(volume));//体积
        info.setPackType(packing);//  包装

        String remark = tvRemark.getText().toString().trim();
        info.setPaymentMode(paymentMethod);//支付方式
        info.setRaiseType(raiseType);//是否提货
        info.setDeliverGoodsType(deliverGoodsType);//是否送货
        info.setIsInvoice(isInvoice);//是否开发票
        info.setShipperRemark(remark);
        info.setTotalMileage(totalMileage);//总公里数

        info.setOrderType(placerType);
        info.setAccessKey(SaveData.getInstance().getAccessKey());

        // Asks for the same quote that the cost-breakdown button shows. With popupType 1, the
        // answer opens the centred confirmation popup.
        findCost();

    }

    /**
     * Builds a fresh request object named info; it hides the field of the same name, which this
     * method does not touch. Fees, count, weight and volume are sent as the raw trimmed text, and
     * only the cargo value is parsed. Any exception, such as a non-numeric goods value, is printed
     * and no request is made.
     */
    private void findCost() {
        try {
            String pickGoodsAmount = etPickGoodsAmount.getText().toString().trim();
            String deliverGoodsAmount = etDeliverGoodsAmount.getText().toString().trim();
            String gxAmount = etGxAmount.getText().toString().trim();
            String insuranceMoney = etInsuranceMoney.getText().toString().trim();
            double pInsuranceMoney = insuranceMoney.isEmpty() ? 0 : Double.parseDouble(insuranceMoney);
            String goodsName = etGoodsName.getText().toString().trim();
            String goodsNumber = etGoodsNumber.getText().toString().trim();
            String weight = etWeight.getText().toString().trim();
            String volume = etVolume.getText().toString().trim();

            // Joins as longitude then latitude; for example longitude 121.5 and latitude 31.2 give
            // "121.5,31.2". With no start address selected the result is ",".
            String startLon_startLat = startLongitude + "," + startLatitude;
            String endLon_endLat = endLongitude + "," + endLatitude;

            SupplierSendFindCostInfo info = new SupplierSendFindCostInfo();
            info.setUserInfoCode(SaveData.getInstance().getUserInfoCode());
            info.setOrderCaption(goodsName);
            info.setPackageAmount(goodsNumber);
            info.setLoadWeight(weight);
            info.setLoadCapacity(volume);
            info.setRaisePayAmount(pickGoodsAmount);//提货费
            info.setDeliverGoodsPayAmount(deliverGoodsAmount);//送货费
            info.setMainLineAmount(gxAmount);//干线费
            info.setCargoValue(pInsuranceMoney);//货值
            info.setTotalMileage(totalMileage);
            info.setPaymentMode(paymentMethod);//支付方式
            info.setRaiseType(raiseType);//是否提货
            info.setDeliverGoodsType(deliverGoodsType);//是否送货
            info.setInvoice(isInvoice);//是否开发票
            List<String> extraCostItems = new ArrayList<>();
            extraCostItems.add(receiptType);

            info.setExtraCostItems(extraCostItems);
            info.setBusinessCategory("SpecialLine");
            // The category is fixed to SpecialLine, and the collection amount is always sent as
            // "0".
            info.setCollectionAmount("0");
            info.setStartAreaCode(startAreaCode);
            info.setEndAreaCode(endAreaCode);
            info.setStartLongitudeLatitude(startLon_startLat);
            info.setEndLongitudeLatitude(endLon_endLat);
            getPresenter().costBreakdown(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (requestCode == 3151) {//回单方式
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            if (jsonArray != null) {
                receiptTypeData = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String operateKey = jsonArray.optJSONObject(i).optString("OperateKey");
                    String operateCaption = jsonArray.optJSONObject(i).optString("OperateCaption");
                    receiptTypeData.add(new SupplierSpecialCarInfo(operateKey, operateCaption, false));
                }
            }
        } else if (requestCode == 3156) {
            //   获取代办员
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            // If the response has no ReturnValue object, the agent panel is hidden.
            if (returnValue != null) {
                rlAgent.setVisibility(View.VISIBLE);
                String headImageUrl = returnValue.optString("HeadImageUrl");
                agentMobilePhone = returnValue.optString("MobilePhone");
                agentUserInfoCode = returnValue.optString("UserInfoCode");
                String AreaName = returnValue.optString("AreaName");
                String realName = returnValue.optString("RealName");
                String areaLevelName = returnValue.optString("AreaLevelName");
                tvAgentAddress.setText(AreaName);
                tvAgentName.setText(realName);
                stvAgentArea.setText(areaLevelName);
                // The call icon appears only when a phone number came back, matching the check in
                // baseClick.
                ivCallAgent.setVisibility(agentMobilePhone.isEmpty() ? View.GONE : View.VISIBLE);
                // An empty image URL falls back to the bundled default avatar.
                if (headImageUrl.isEmpty()) {
                    ivAgentHead.setImageResource(R.drawable.icon_setting_person_d);
                } else {
                    ViewFactory.getInstance().getHttpImageView(ivAgentHead, headImageUrl);
                }
            } else {
                rlAgent.setVisibility(View.GONE);
            }
        }
    }

    private void initPackData() {
        // Reads the GoodPack.json asset through GsonUtils and parses it into packData.
        String aJson = GsonUtils.getProvincesJson(getActivity(), "GoodPack.json");
        parseData(aJson);
    }

    /**
     * Each array entry supplies SpecialSpecName and IsSelect and gets an empty key. The list is
     * cleared first, so parsing again replaces it. If parsing fails, the exception is printed and
     * entries added before the failure remain.
     */
    public void parseData(String json) {
        try {
            com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(json);
            packData.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                String SpecialSpecName = jsonArray.getJSONObject(i).getString("SpecialSpecName");//标准名称
                boolean isSelect = jsonArray.getJSONObject(i).getBoolean("IsSelect");//是否选择
                packData.add(new SupplierSpecialCarInfo("", SpecialSpecName, isSelect));
            }
            selectAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加 地址List小头部 VIew
    private void addHeadView() {
        initCityData();//初始化城市列表
        cityAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i, o) -> {
            int viewId = view.getId();
            if (viewId == R.id.CityItemLayout) {//城市
                // This flag and the slot index are what onCityListResume and onUpdateCityList read
                // after the picker returns.
                SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean", true);
                SaveData.getInstance().saveInt("SelectAddressPosition", i);
                AddressRouteItem info = cityData.get(i);
                String latitude, longitude;
                // An empty slot seeds the map with the last stored map location, or with the fixed
                // fallback coordinates. A filled slot uses its own coordinates.
                if (info.getAddressDetail().isEmpty()) {
                    latitude = SaveData.getInstance().getString("aMapLatitude", "39.90865");
                    longitude = SaveData.getInstance().getString("aMapLongitude", "116.39751");
                } else {
                    latitude = info.getLatitude() + "";
                    longitude = info.getLongitude() + "";
                }
                SaveData.getInstance().savaString("SelectionMapLatitude", latitude);
                SaveData.getInstance().savaString("SelectionMapLongitude", longitude);
                SaveData.getInstance().savaString("SelectionCityContactName", info.getContactName());
                SaveData.getInstance().savaString("SelectionCityMobilePhone", info.getMobilePhone());
                // Clears the detail key and stores the slot's contact name and phone before the
                // picker opens.
                SaveData.getInstance().savaString("SelectionCityAddressDetail2", "");
                SkipActivity.getInstance().skipAMapSelectAddress(getActivity());
            }
        });
        cityAdapter.notifyDataSetChanged();
    }

    /*
     * 初始化城市
     * */
    private void initCityData() {
        cityData.clear();
        try {
            String json = SaveData.getInstance().getString("SelectionCityInfoStart", "");
            if (json.isEmpty()) {
                cityData.add(new AddressRouteItem(""));
            } else {
                JSONObject jsonObject = new JSONObject(json);
                AddressRouteItem info = new AddressRouteItem(0, jsonObject);
                cityData.add(info);
                customCode = jsonObject.optString("CityCode");
                startAreaCode = jsonObject.optString("AreaCode");
                startLatitude = jsonObject.optString("Latitude");
                startLongitude = jsonObject.optString("Longitude");
                String AddressDetail = jsonObject.getString("AddressDetail");
                // The address lookup runs only when the start detail differs from the last one
                // looked up. Because of this, onResume and initData do not repeat it for the same
                // address.
                if (!currentAddressDetail.equals(AddressDetail)) {
                    currentAddressDetail = AddressDetail;
                    HttpQCGPApi.get().getFindByAddress(AddressDetail, jsonObject.getString("CityName"), this);
                }
            }

            String json2 = SaveData.getInstance().getString("SelectionCityInfoEnd", "");
            if (json2.isEmpty()) {
                cityData.add(new AddressRouteItem(""));
            } else {
                JSONObject jsonObject = new JSONObject(json2);
                AddressRouteItem info = new AddressRouteItem(1, jsonObject);
                cityData.add(info);
                endAreaCode = jsonObject.optString("AreaCode");
                endLatitude = jsonObject.optString("Latitude");
                endLongitude = jsonObject.optString("Longitude");

            }
            cityAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilds the filled-route list and, when two addresses exist, requests the mileage
        // again.
        updateSumTotalMileage();
    }

    private void clearData() {
        // COSClearSharing is a one-shot persistent flag. Reading it true clears the flag, blanks
        // both stored end-address keys and reloads the slots, so the end slot becomes a
        // placeholder.
        if (SaveData.getInstance().getPerpetualBoolean("COSClearSharing")) {//清除拼车数据
            SaveData.getInstance().savePerpetualBoolean("COSClearSharing", false);
            SaveData.getInstance().savaString("EndSelectionCityInfo", "");
            SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
            initCityData();
            cityAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onErr(int requestCode, String msg) {

    }

    @Override
    public void onAddOrder(int requestCode, String msg) {
        if (costBreakdownPopup != null) {
            costBreakdownPopup.dismiss();
        }
    }

    /**
     * Acts only when this fragment's own row tap started the picker. The flag is reset first, so
     * later resumes do nothing. The slot is replaced only when SCityBoolean is also true.
     */
    public void onCityListResume() {
        if (SaveData.getInstance().getBoolean("SelectionCityInfoSharingCarBoolean", false)) {//城市列表，吊起地图选点时
            SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean", false);
            if (SaveData.getInstance().getBoolean("SCityBoolean")) { //选好地址后，回来刷新
                onUpdateCityList();
            }
        }
    }

    //更新发货城市列表
    public void onUpdateCityList() {
        try {
            SaveData.getInstance().saveBoolean("SelectAddressBoolean", false);
            int position = SaveData.getInstance().getInt("SelectAddressPosition");
            String cityInfo = SaveData.getInstance().getString("SelectionCityInfo", "");
            JSONObject jsonObject = new JSONObject(cityInfo);
            AddressRouteItem info = new AddressRouteItem(position, jsonObject);
            cityData.set(position, info);
            if (position == 0) {
                customCode = jsonObject.optString("CityCode");
                startAreaCode = jsonObject.optString("AreaCode");
                startLatitude = jsonObject.optString("Latitude");
                startLongitude = jsonObject.optString("Longitude");
                String AddressDetail = jsonObject.getString("AddressDetail");
                if (!currentAddressDetail.equals(AddressDetail)) {
                    currentAddressDetail = AddressDetail;
                    HttpQCGPApi.get().getFindByAddress(AddressDetail, jsonObject.getString("CityName"), this);
                }

            } else if (position == 1) {
                endAreaCode = jsonObject.optString("AreaCode");
                endLatitude = jsonObject.optString("Latitude");
                endLongitude = jsonObject.optString("Longitude");
            }
            cityAdapter.notifyDataSetChanged();
            // The old distance is cleared so a quote made before the new mileage arrives does not
            // carry the previous route length.
            totalMileage = 0;
            saveCity();
            updateSumTotalMileage();
        } catch (Exception e) {

        }
    }

    /**
     * Persists the pair only when the end slot has an address; otherwise nothing is written.
     */
    void saveCity() {
        AddressRouteItem address2 = cityData.get(1);
        if (address2.getAddressDetail().isEmpty()) {
            return;
        }
        SaveData.getInstance().savaString("StartSelectionCityInfo", cityData.get(0).toSelectionJson());
        SaveData.getInstance().savaString("EndSelectionCityInfo", address2.toSelectionJson());
    }

    @Override
    public void onServerTotalMileage(int totalDistance) {
        // Stored for the next quote or order; nothing on screen changes.
        totalMileage = totalDistance;
    }

    @Override
    public void onCostBreakdown(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("DetailItems");
        if (jsonArray != null && jsonArray.length() > 0) {
            if (costBreakdownPopup == null) {
                costBreakdownPopup = new CostBreakdownPopup(getContext());
            }
            costBreakdownPopup.setBackgroundColor(0x80000000);
            if (popupType == 0) {//费用明细
                costBreakdownPopup.setPopupGravity(Gravity.TOP);
                costBreakdownPopup.onViewCreated(0, this);
                // The cost-detail form is shown at the top, anchored to the bottom bar; the
                // confirmation form is centred with no anchor.
                costBreakdownPopup.showPopupWindow(rlBottom);
            } else {//确认下单
                costBreakdownPopup.setPopupGravity(Gravity.CENTER);
                costBreakdownPopup.onViewCreated(1, this);
                costBreakdownPopup.showPopupWindow();
            }
            // The cost items are filled in after the popup is shown.
            costBreakdownPopup.initCostItems(jsonArray);
        } else {
            ToastUtils.showLongHintToast("暂无明细，请稍后重试");
        }
    }

    TextWatcher longWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            textInfo(1);
        }
    };

    TextWatcher widthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            textInfo(2);
        }
    };

    TextWatcher highWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            textInfo(3);
        }
    };

    /**
     * Clears etVolume first, so any dimension edit removes the old volume. Only the field that
     * changed is checked: empty, "0" or "0." stop the update. A lone "." becomes "0." with the
     * cursor after it; that setText fires the watcher again, which then sees "0." and returns. If
     * any other dimension is blank, parsing throws and the volume stays empty. For example, 2, 1.5
     * and 0.8 give 2.4.
     */
    private void textInfo(int index) {
        String aLong = etLong.getText().toString().trim();
        String width = tvWidth.getText().toString().trim();
        String high = tvHigh.getText().toString().trim();
        etVolume.setText("");
        if (index == 1) {
            if (TextUtils.isEmpty(aLong)) {
                return;
            }
            if (".".equals(aLong)) {
                etLong.setText("0.");
                etLong.setSelection(2);
                return;
            }
            if ("0".equals(aLong) || "0.".equals(aLong)) {
                return;
            }
        } else if (index == 2) {
            if (TextUtils.isEmpty(width)) {
                return;
            }
            if (".".equals(width)) {
                tvWidth.setText("0.");
                tvWidth.setSelection(2);
                return;
            }
            if ("0".equals(width) || "0.".equals(width)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(high)) {
                return;
            }
            if (".".equals(high)) {
                tvHigh.setText("0.");
                tvHigh.setSelection(2);
                return;
            }
            if ("0".equals(high) || "0.".equals(high)) {
                return;
            }
        }

        double v;
        try {
            v = Double.parseDouble(aLong) * Double.parseDouble(width) * Double.parseDouble(high);
        } catch (NumberFormatException e) {
            //其余尺寸未填写时不计算体积
            return;
        }
        etVolume.setText(format(v));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.cbPickGoods) {//是否提货
            if (b) {
                rlPickGoods.setVisibility(View.VISIBLE);
                raiseType = 1;
            } else {
                raiseType = 0;
                rlPickGoods.setVisibility(View.GONE);
                etPickGoodsAmount.setText("");
            }
        } else if (id == R.id.isInsuranceCheckBox) {
            if (b) {
                rlInsuranceMoney.setVisibility(View.VISIBLE);
            } else {
                rlInsuranceMoney.setVisibility(View.GONE);
                etInsuranceMoney.setText("");
            }
        } else if (id == R.id.cbInvoice) {//是否开发票
            if (b) {
                isInvoice = true;
            } else {
                isInvoice = false;
            }
        } else if (id == R.id.cbDeliverGoods) {//是否送货
            if (b) {
                rlDeliverGoods.setVisibility(View.VISIBLE);
                deliverGoodsType = 1;
            } else {
                deliverGoodsType = 0;
                etDeliverGoodsAmount.setText("");
                rlDeliverGoods.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChangeOrderInfo(boolean isOrder) {
        if (isOrder) {//同意下单
            getPresenter().addOrder(info);
        } else {
            if (costBreakdownPopup != null) {
                costBreakdownPopup.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onCityListResume();//计算里程
        clearData();//清除数据
    }

    /**
     * Rebuilds the filled-route list from the non-empty slots and collects their coordinate
     * points. A distance request is made only with at least two points. With one address no
     * request is made, so totalMileage keeps its value, which is 0 after an address change.
     */
    private void updateSumTotalMileage() {
        supplierSpecialCityData.clear();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < cityData.size(); i++) {
            if (!cityData.get(i).getAddressDetail().isEmpty()) {
                supplierSpecialCityData.add(cityData.get(i));
                jsonArray.put(cityData.get(i).getLatLonPoint());
            }
        }
        if (jsonArray.length() > 1) {
            getPresenter().serverTotalMileage(jsonArray);
        }
    }

    /**
     * Steps the goods value by whole units. Plus turns empty into "1" and "5" into "6". Minus
     * turns "5" into "4" and "0" into empty, and leaves empty unchanged. The cursor is moved to
     * the end after each change.
     */
    void insuranceMoney(boolean add) {
        String face = etInsuranceMoney.getText().toString().trim();
        if (add) {
            if (face.isEmpty()) {
                etInsuranceMoney.setText("1");
            } else {
                String num = (Integer.parseInt(face) + 1) + "";
                etInsuranceMoney.setText(num);
                etInsuranceMoney.setSelection(num.length());
            }
        } else {
            if (!face.isEmpty()) {
                int i = Integer.parseInt(face);
                if (i == 0) {
                    etInsuranceMoney.setText("");
                } else {
                    --i;
                    String num = i + "";
                    etInsuranceMoney.setText(num);
                    etInsuranceMoney.setSelection(num.length());
                }
            }
        }
    }

    @Override
    public void onSelectOrderMoneyType(String MoneyTypeTitle, String MoneyType) {
        receiptType = MoneyType;
        tvReceiptType.setText(MoneyTypeTitle);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rbSpotPayment) {//现付
            paymentMethod = "CarriagePrepaid";//现付
        } else if (i == R.id.rbFreightCollect) {//到付
            paymentMethod = "FreightCollect";//到付
        }
    }

    /**
     * For weight, volume and the three fee fields, a lone "." is replaced by "0.". The replacement
     * fires the watcher again, but "0." does not match, so it does not loop.
     */
    private void initEditText() {
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (".".equals(s.toString())) {
                    etWeight.setText("0.");
                }
            }
        });
        etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (".".equals(s.toString())) {
                    etVolume.setText("0.");
                }
            }
        });
        etPickGoodsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (".".equals(s.toString())) {
                    etPickGoodsAmount.setText("0.");
                }
            }
        });
        etDeliverGoodsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (".".equals(s.toString())) {
                    etDeliverGoodsAmount.setText("0.");
                }
            }
        });
        etGxAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (".".equals(s.toString())) {
                    etGxAmount.setText("0.");
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSelectedAddressCallback) {
            onSelectedAddressCallback = (OnSelectedAddressCallback) activity;
        } else {
            throw new NullPointerException("必须在Activity中实现OnSelectedAddressCallback接口");
        }
    }

    /**
     * Implemented by the host activity; the fragment calls onSelected(true) when the exit image is
     * tapped.
     */
    public interface OnSelectedAddressCallback {
        void onSelected(boolean onSelected);
    }
}
