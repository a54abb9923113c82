/*
 * Shows a product's purchase details and collects an order, either as one self-purchase quantity
 * or as a list of delegated rows, each with a phone and a quantity. It then posts the order and
 * opens the payment screen. Loading starts in initData with a detail request. The detail reply
 * (what 2101) sets price and minCount and then requests freight info (what 2102). The radio group
 * switches applyWay between "0" and "1" and swaps the matching panels, while putPay validates the
 * inputs, fills purchaseInfo and hands it to putCreateOrderSale.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.PurchaserItemAdapter;
import com.talvara.qcgp.entity.ProductItemsInfo;
import com.talvara.qcgp.entity.PurchaseDetailsInfo;
import com.talvara.qcgp.entity.PurchaserItemsInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;
import com.talvara.qcgp.ui.mall.CommodityPayActivity;
import com.talvara.qcgp.ui.map.AMapDriveFreeActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 申购详情
 */
public class PurchaseDetailsActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 申购详情页面
     */
    private ImageView ivSelAddress, ivCommodity;
    /**
     * tvSelfMoney shows the running total, which is unit price times quantity plus freight.
     */
    private TextView tvProdName, tvPrice, tvSelfMoney, balanceAmountTextView, tvProdFreight, tvQtlSub, tvQtlPlus, tvSpecifications,tvProdAdvertisement;
    private EditText etSelfNum, etConsigneeName, etConsigneePhone, etConsigneeAddress, etBz;
    private RecyclerView takeRecyclerView;
    private PurchaserItemAdapter purchaserItemAdapter;
    private RelativeLayout rlSelf, rlZg, rlTakeConsignee, rlAddress;
    /**
     * minCount stays 1 until the product details load and replace it. It is the floor for the
     * minus button and the watcher's warning. takeNum holds the delegated quantity summed by
     * refreshTakeBuyData.
     */
    private int payType, takeNum, minCount = 1;
    /**
     * One request body, filled by putPay and serialized by putCreateOrderSale.
     */
    private PurchaseDetailsInfo purchaseInfo;
    /**
     * Delegated rows, each with a phone and a quantity string. A row with an empty quantity is not
     * counted.
     */
    private List<PurchaserItemsInfo> purchaserItemListData;
    /**
     * putPay clears this and adds exactly one ProductItemsInfo, so repeated submits don't pile up
     * items.
     */
    private List<ProductItemsInfo> productItemListData;
    private Long orderSaleId;
    private String orderAmount, prodMainImageUrl, dw = "";
    /**
     * Both stay 0.0 until their replies arrive, so a total shown earlier leaves them out.
     */
    private double price, prodFreight;
    /**
     * The two empty flags are scratch state for the add-row click and are reset before it returns.
     * needAddress comes from product info and decides whether putPay requires an address.
     */
    private boolean qtyIsEmpty = false, mobliePhoneIsEmpty = false, needAddress = true;
    protected IWXAPI wxapi;
    private String applyWay = "0"; //申购方式(0为个人，1为提货方)
    private View llAddress;
    private RadioButton rbTakeBuy;
    private View lineView, rlSgFs, rlProdRuleExplain;
    private TextView tvProdRuleExplain;

    /**
     * No presenter or view is built, so network results reach this activity through its
     * ResultListener methods.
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
    protected int initLayout() {
        return R.layout.purchase_petails_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("商城下单");
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        purchaseInfo = new PurchaseDetailsInfo();
        purchaserItemListData = new ArrayList<>();
        productItemListData = new ArrayList<>();
        rlProdRuleExplain=findViewById(R.id.rlProdRuleExplain);
        takeRecyclerView = (RecyclerView) byId(R.id.takeRecyclerView);
        RadioGroup rgSubscribeType = (RadioGroup) byId(R.id.rgSubscribeType);
        // Checked changes go to onCheckedChanged, which switches between self and delegated
        // purchase.
        rgSubscribeType.setOnCheckedChangeListener(this);
        // setClick sends the view's clicks to onClick below, where each id here has a case. It
        // returns the view, which is why some results are cast and kept.
        setClick(R.id.tvAddConsignee);
        ivSelAddress = (ImageView) setClick(R.id.ivSelAddress);
        setClick(R.id.tvOk);
        rlSelf = (RelativeLayout) byId(R.id.rlSelf);
        rlZg = (RelativeLayout) findViewById(R.id.rlZg);
        rlTakeConsignee = (RelativeLayout) byId(R.id.rlTakeConsignee);
        ivCommodity = (ImageView) setClick(R.id.ivCommodity);
        tvProdName = (TextView) byId(R.id.tvProdName);
        tvSpecifications = (TextView) byId(R.id.tvSpecifications);
        tvProdAdvertisement = (TextView) findViewById(R.id.tvProdAdvertisement);
        tvPrice = (TextView) byId(R.id.tvPrice);
        etSelfNum = (EditText) byId(R.id.etSelfNum);
        tvSelfMoney = (TextView) byId(R.id.tvSelfMoney);
        etConsigneeName = (EditText) byId(R.id.etConsigneeName);
        etConsigneePhone = (EditText) byId(R.id.etConsigneePhone);
        etConsigneeAddress = (EditText) byId(R.id.etConsigneeAddress);
        etBz = (EditText) byId(R.id.etBz);
        // The watcher recomputes the self-purchase total on every edit, including setText calls
        // from the plus/minus buttons, productInfo and onCheckedChanged.
        etSelfNum.addTextChangedListener(textWatcher);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        RadioButton rbSelfBuy = (RadioButton) findViewById(R.id.rbSelfBuy);
        rbTakeBuy = (RadioButton) findViewById(R.id.rbTakeBuy);
        tvQtlSub = (TextView) setClick(R.id.tvQtlSub);
        tvQtlPlus = (TextView) setClick(R.id.tvQtlPlus);
        tvProdFreight = (TextView) findViewById(R.id.tvProdFreight);
        rbSelfBuy.setText(Html.fromHtml("<font color='#000000'>自购  </font>" + "(本人默认的二维码)"));
        rbTakeBuy.setText(Html.fromHtml("<font color='#000000'>代购  </font>" + "(其他用户的二维码，输入手机号码即可)"));
        tvProdRuleExplain=(TextView)findViewById(R.id.tvProdRuleExplain);
        rlSgFs=findViewById(R.id.rlSgFs);
        lineView=findViewById(R.id.lineView);
    }

    @Override
    protected void initData() {
        // An empty product code is passed, and the reply is handled in onSucceed.
        getPurchaseDetailsDate("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddConsignee:
                // Every row is scanned. A phone for which Utils.isPhone returns true, or an empty
                // quantity, sets the matching flag, and the phone message takes priority.
                for (PurchaserItemsInfo obj : purchaserItemListData) {
                    if (Utils.isPhone(obj.getMobliePhone())) {
                        mobliePhoneIsEmpty = true;
                    }
                    if (obj.getQty().isEmpty()) {
                        qtyIsEmpty = true;
                    }
                }
                if (mobliePhoneIsEmpty) {
                    ToastUtils.showShortToast("请输入正确的代购人电话");
                    // Both flags are reset after either message so the next click starts from
                    // scratch.
                    mobliePhoneIsEmpty = false;
                    qtyIsEmpty = false;
                } else if (qtyIsEmpty) {
                    ToastUtils.showShortToast("请输入对应代购数量");
                    mobliePhoneIsEmpty = false;
                    qtyIsEmpty = false;
                } else {
                    // Reached only when no row was flagged, so a new blank row is added only once
                    // the existing rows are filled.
                    addConsignee();
                }
                break;
            case R.id.ivSelAddress:
                startActivity(AMapDriveFreeActivity.class);
                break;
            case R.id.tvOk:
                putPay();
                break;
            case R.id.tvQtlSub:
                String num1 = etSelfNum.getText().toString().trim();
                // When the field equals minCount the click does nothing. For example, with
                // minCount 5, "6" becomes "5" and a further click is ignored.
                if (Integer.valueOf(num1) == minCount) {
                    return;
                }
                int number1 = Integer.valueOf(num1) - 1;
                etSelfNum.setText(number1 + "");
                break;
            case R.id.tvQtlPlus:
                String num = etSelfNum.getText().toString().trim();
                int number = Integer.valueOf(num) + 1;
                etSelfNum.setText(number + "");
                break;
            case R.id.ivCommodity:
                if (prodMainImageUrl != null) {
                    // The image URL goes through SaveData under this key because ShowImgActivity
                    // is started without extras.
                    SaveData.getInstance().savaString("PositionSelectImgData", prodMainImageUrl);
                    startActivity(ShowImgActivity.class);
                }
                break;
        }
    }

    /**
     * 添加代购人
     */
    private void addConsignee() {
        // The adapter is built once, on the first added row, with the delete handler attached.
        // Later calls only append a row.
        if (purchaserItemAdapter == null) {
            purchaserItemAdapter = new PurchaserItemAdapter(purchaserItemListData, this);
            takeRecyclerView.setAdapter(purchaserItemAdapter);
            purchaserItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                    /**这里需要将数据更新到数据源*/
                    if (view.getId() == R.id.ivDel) {
                        purchaserItemAdapter.remove(position); //指示Adapter删除该项
                        purchaserItemAdapter.notifyDataSetChanged();
                        // After a removal the total is recomputed. If no row still holds a
                        // quantity, refreshTakeBuyData resets the list to one blank row.
                        refreshTakeBuyData();
                    }
                }
            });
        }
        PurchaserItemsInfo purchaserItem1 = new PurchaserItemsInfo("", "");
        // The row is appended to purchaserItemListData, the list handed to the adapter when it was
        // built.
        purchaserItemListData.add(purchaserItem1);
        purchaserItemAdapter.notifyDataSetChanged();
    }

    private void putPay() {
        productItemListData.clear();
        List<PurchaserItemsInfo> purchaserItemList = new ArrayList<>();
        ProductItemsInfo productItems = new ProductItemsInfo();
        String qty = etSelfNum.getText().toString().trim(); //自购数量
        // orderPhone holds the name field's text and contactName holds the phone field's text. The
        // setters at the end send each one to its matching property.
        String orderPhone = etConsigneeName.getText().toString().trim(); //联系人姓名
        String contactName = etConsigneePhone.getText().toString().trim(); //联系人手机号
        String addressDetail = etConsigneeAddress.getText().toString().trim(); //联系人地址详情
        if ("0".equals(applyWay)) {
            if (qty.isEmpty()) {
                ToastUtils.showShortToast("请输入申购数量");
                return;
            }
        } else if ("1".equals(applyWay)) {
            // Only the first row is checked here. The other rows are filtered in the summing loop
            // below.
            if (Utils.isPhone(purchaserItemListData.get(0).getMobliePhone())) {
                ToastUtils.showShortToast("请输入正确的代购人电话");
                return;
            }
            if (purchaserItemListData.get(0).getQty().isEmpty()) {
                ToastUtils.showShortToast("请输入对应代购数量");
                return;
            }
        }
        if (orderPhone.isEmpty()) {
            ToastUtils.showShortToast("请输入联系人姓名");
            return;
        }
        if (contactName.isEmpty()) {
            ToastUtils.showShortToast("请输入联系人手机号");
            return;
        }
        // needAddress defaults to true, so an address is required until the product info reply
        // says otherwise.
        if (needAddress) {
            if (addressDetail.isEmpty()) {
                ToastUtils.showShortToast("请输入或选择联系人地址");
                return;
            }
        }
        int total = 0;
        if ("0".equals(applyWay)) {
            productItems.setQty(Integer.valueOf(qty));
        } else if ("1".equals(applyWay)) {
            // Rows with an empty quantity, or with a phone that Utils.isPhone flags, are skipped
            // rather than rejected. For example, quantities "2", "" and "3" with acceptable phones
            // give a total of 5 and two purchaser items.
            for (PurchaserItemsInfo obj : purchaserItemListData) {
                if (!obj.getQty().isEmpty()) {
                    if (!Utils.isPhone(obj.getMobliePhone())) {
                        total += Integer.valueOf(obj.getQty());
                        PurchaserItemsInfo purchaserItem = new PurchaserItemsInfo();
                        purchaserItem.setMobliePhone(obj.getMobliePhone());
                        purchaserItem.setQty(obj.getQty());
                        purchaserItemList.add(purchaserItem);
                    }
                }
            }
            productItems.setQty(total);
        }
        // A stored map address takes precedence over the typed text, and city and place name are
        // filled in only in that case.
        if (SaveData.getInstance().getString("MaterialProductAddressDetail", "").isEmpty()) {
            purchaseInfo.setAddressDetail(addressDetail);
        } else {
            purchaseInfo.setCityName(SaveData.getInstance().getString("MaterialProductCityName", ""));
            purchaseInfo.setAddreesName(SaveData.getInstance().getString("MaterialProductAddreesName", ""));
            purchaseInfo.setAddressDetail(SaveData.getInstance().getString("MaterialProductAddressDetail", ""));
        }
        purchaseInfo.setPurchaserItems(purchaserItemList);
        productItems.setProductCode(SaveData.getInstance().getString("MaterialProductCode", ""));
        productItemListData.add(productItems);
        purchaseInfo.setAccessKey(SaveData.getInstance().getAccessKey());
        purchaseInfo.setApplyWay(applyWay); //申购方式(0为个人，1为提货方)
        purchaseInfo.setOrderPhone(contactName); //提交手机号
        purchaseInfo.setContactName(orderPhone); //联系人姓名
        purchaseInfo.setProductItems(productItemListData);
        purchaseInfo.setRemark(etBz.getText().toString().trim()); //买家留言
        putCreateOrderSale();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An emptied field becomes "0". That setText re-enters this watcher, which then warns
            // that the quantity is below minCount.
            if (TextUtils.isEmpty(editable.toString())) {
                etSelfNum.setText("0");
                etSelfNum.setSelection(1);//end
            }
            // A leading zero is stripped: typing "7" after that "0" gives "07", which becomes "7".
            if (editable.toString().length() >= 2 && editable.toString().startsWith("0")) {
                etSelfNum.setText(editable.toString().substring(1));
                etSelfNum.setSelection(editable.toString().length() - 1);//end
            }
            try {
                if (etSelfNum.getText().toString().trim().isEmpty()) {
                    return;
                }
                // Below the minimum, only a warning is shown and the total is left as it was.
                if (Integer.valueOf(etSelfNum.getText().toString().trim()) < minCount) {
                    ToastUtils.showShortToast("申购数量不能小于" + minCount);
                    return;
                }
                // For example, price 12.5, quantity 3 and freight 8 show "¥ 45.5". The double is
                // appended unformatted, so decimals are not padded.
                double xyzCount1 = price * Integer.valueOf(etSelfNum.getText().toString().trim());
                tvSelfMoney.setText("\u00A5 " + (xyzCount1 + prodFreight));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onSucceed(int what, JSONObject object) {
        // 2631 is the request code that putCreateOrderSale posts with.
        if (what == 2631) {
            ToastUtils.showLongToast("下单成功");
            // The order id is kept as a long and also stored as a string in SaveData, together
            // with a flag under this activity's name, before CommodityPayActivity opens.
            orderSaleId = object.optLong("ReturnValue");
            SaveData.getInstance().savaString("MaterialPayOrderOrderSaleId", object.optString("ReturnValue"));
            SaveData.getInstance().saveBoolean("PurchaseDetailsActivity", true);
            startActivity(CommodityPayActivity.class);
        } else if (what==22) {
            refreshTakeBuyData();
        }else if (what==2101){
            detailsDate(object);
            // Freight is requested only after the details are applied, so price and minCount are
            // already set when productInfo resets the quantity.
            HttpQCGPApi.get().getProductInfo("", this, this);//获取运费信息
        }else if (what==2102){
            productInfo(object);
        }
    }

    private void productInfo(JSONObject object) {
        JSONObject returnValue = object.optJSONObject("ReturnValue");
        String prodFreightDes=returnValue.optString("ProdFreightDes");
        // With org.json, a missing ProdFreight gives NaN from optDouble. NaN fails the > 0 test
        // below, so the description text is shown instead.
        prodFreight=returnValue.optDouble("ProdFreight");
        needAddress=returnValue.optBoolean("NeedAddress");
        boolean isNeedGoodFs=returnValue.optBoolean("NeedBuyWay");//是否需要购买方式
        // NeedBuyWay shows or hides the purchase-mode block and its divider together.
        rlSgFs.setVisibility(isNeedGoodFs?View.VISIBLE:View.GONE);
        lineView.setVisibility(isNeedGoodFs?View.VISIBLE:View.GONE);
        tvProdFreight.setText(prodFreight > 0 ? "运费\u00A5" + prodFreight : prodFreightDes);
        if (needAddress){
            etConsigneeAddress.setHint(Html.fromHtml ("请输入收货地址" + "<font color='#cc0000'>(必填)"));
        }
        // Resetting the quantity fires textWatcher, which now adds the freight to the total.
        etSelfNum.setText(minCount+"");
    }

    /**
     * 申购详情页面
     * @param obj
     */
    private void detailsDate(JSONObject obj) {
        JSONObject returnValue = obj.optJSONObject("ReturnValue");
        String prodName = returnValue.optString("ProdName"); //产品名称
        prodMainImageUrl = returnValue.optString("ProdMainImageUrl"); //产品主图URL
        SaveData.getInstance().savaString("ProdName",prodName);
        String price = returnValue.optString("Price");
        String prodAdvertisement = returnValue.optString("ProdAdvertisement");
        String prodRuleExplain=returnValue.optString("ProdRuleExplain");
        String prodSubtitle = returnValue.optString("ProdSubtitle");
        // org.json's optString returns the text "null" for a JSON null, so both "null" and an
        // empty string hide the advertisement, subtitle and rule views.
        tvProdAdvertisement.setVisibility(prodAdvertisement.equals("null")||prodAdvertisement.isEmpty()?View.GONE:View.VISIBLE);
        tvSpecifications.setVisibility(prodSubtitle.equals("null")||prodSubtitle.isEmpty()?View.GONE:View.VISIBLE);
        // Thousands separators are removed before parsing, so "1,299.00" becomes 1299.0.
        this.price = Double.valueOf(price.replaceAll(",", ""));
        minCount = returnValue.optInt("ProdMinCount");
        dw=returnValue.optString("ProdModel"); //型号：单位
        ViewFactory.getInstance().getHttpImageView(ivCommodity, prodMainImageUrl);
        // optInt gives 0 for a missing or zero ProdMinCount. That value is raised to 1 so the
        // floor for the minus button and watcher stays positive.
        if (minCount==0){
            minCount=1;
        }
        tvSpecifications.setText(prodSubtitle);
        tvPrice.setText("¥" + this.price);
        tvProdAdvertisement.setText(prodAdvertisement);
        tvProdName.setText(prodName);
        tvProdRuleExplain.setText(prodRuleExplain);
        rlProdRuleExplain.setVisibility(prodRuleExplain.equals("null")||prodRuleExplain.isEmpty()? View.GONE:View.VISIBLE);
    }

    /**
     * 代购的时候，刷新金额总计
     */
    private void refreshTakeBuyData() {
        // takeNum is rebuilt from scratch on each call by summing the non-empty quantities.
        takeNum = 0;
        for (PurchaserItemsInfo purchaserItemsInfo : purchaserItemListData) {
            if (!purchaserItemsInfo.getQty().isEmpty()) {
                takeNum += Integer.valueOf(purchaserItemsInfo.getQty());
            }
        }
        double xyzCount = price * takeNum;
        // With no quantities left, the list is reset to one blank row and the total to zero. This
        // path uses purchaserItemAdapter, so the adapter must already exist.
        if (takeNum==0){
            purchaserItemListData.clear();
            PurchaserItemsInfo purchaserItem1 = new PurchaserItemsInfo("", "");
            purchaserItemListData.add(purchaserItem1);
            purchaserItemAdapter.notifyDataSetChanged();
            tvSelfMoney.setText("\u00A5 0.00");
        }else {
            // For example, price 10, rows "2" and "1" and freight 5 show "¥ 35.0".
            tvSelfMoney.setText("\u00A5 " + (xyzCount+prodFreight));
        }
    }

    /**
     * Both failure callbacks show the received error text as a short toast.
     */
    @Override
    public void onFailed(int what, String error) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public void onErr(int what, String error) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Self purchase shows the quantity panel, resets it to minCount (which fires the watcher)
        // and clears the delegated rows.
        if (id == R.id.rbSelfBuy) {
            applyWay = "0";
            rlZg.setVisibility(View.VISIBLE);
            etSelfNum.setText(minCount+"");
            rlTakeConsignee.setVisibility(View.GONE);
            purchaserItemListData.clear();
            purchaserItemAdapter.notifyDataSetChanged();
        } else if (id == R.id.rbTakeBuy) {
            // Delegated purchase zeroes the shown total and adds a blank row, building the adapter
            // on first use.
            applyWay = "1";
            rlZg.setVisibility(View.GONE);
            rlTakeConsignee.setVisibility(View.VISIBLE);
            tvSelfMoney.setText("\u00A5 0.00");
            addConsignee();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //高德地图回显
        String addressDetail = SaveData.getInstance().getString("MaterialProductAddressDetail", "");
        if (!addressDetail.isEmpty()) {
            etConsigneeAddress.setText(addressDetail);
        }
    }

    /**
     * 商品下单
     */
    private void putCreateOrderSale() {
        try {
            // The root URL comes from SaveData's perpetual store. purchaseInfo is serialized by
            // GsonUtils as the body and posted under request code 2631.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/CreateOrderSale";
            HttpUtils.getInstance().queuePost(2631, GsonUtils.ObjectToJson(purchaseInfo), "提交中...", url, this, false, this);
        } catch (Exception e) {
            // Failures while building or queuing the request are only printed, and no message is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * 申购详情页面数据读取
     */
    private void getPurchaseDetailsDate(String prodCode) {
        // The reply arrives in onSucceed, onFailed or onErr.
        HttpQCGPApi.get().getPurchaseDetail(prodCode, this, this);
    }
}
