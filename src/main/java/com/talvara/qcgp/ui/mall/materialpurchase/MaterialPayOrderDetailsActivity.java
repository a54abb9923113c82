/*
 * Shows one material order and lets the user act on it. Each onResume posts an OrderSaleDetail
 * request for the order id stored in SaveData. onSucceed routes that response to jsonData, which
 * fills the text rows, starts the payment countdown and builds up to five action buttons and the
 * image strip. The buttons send their key to onOperateItems, which can open payment, open a
 * revoke-reason panel, confirm a cancel or open the supplement screen. jsonData stores
 * orderSaleId, productName and productImageUrl, which the revoke request, sharing and image
 * preview then reuse. A successful revoke or cancel reloads the detail so the status and buttons
 * refresh.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SingleImgAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.OrderAddImgInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;
import com.talvara.qcgp.ui.mall.CommodityPayActivity;
import com.talvara.qcgp.ui.mall.SubInformationActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料订单详情
 */

public class MaterialPayOrderDetailsActivity extends BaseMvpActivity implements ResultListener {
    private TextView tvMaterialOrderTime, tvMaterialOrderName, tvMaterialOrderState, tvMaterialOrderPhone, tvMaterialOrderAddress,
            tvPsStateClassify, tvMaterialOrderPayType, tvQty, tvRemark,
            tvMaterialOrderCode, tvMaterialOrderTimePlace, tvMaterialOrderTotalMoney, tvMaterialOrderSfMoney, tvXx;
    /**
     * The five action-button slots, in on-screen order; operateItems fills slot i from operate
     * item i.
     */
    private List<TextView> TypeData;
    private ImageView ivMaterialOrderIv;
    private TextView tvPayTypeNameNum, tvProdFreightDes;
    private IWXAPI wxapi;
    private LinearLayout bottomLayout;
    private TextView tvMaterialOrderPayTime;
    private View layout, rlCancel, llAddress, llRemark;
    private RelativeLayout rlImage;
    private EditText etResultExplain;
    /**
     * All three are filled by jsonData, so they are null until the first detail response arrives.
     */
    private String orderSaleId, productImageUrl, productName;
    private RelativeLayout rlTime;
    private CountdownView cvMaterialOrderTime;
    /**
     * When the payment countdown reaches zero, the timer is hidden, stopped and left showing
     * zeros.
     */
    private CountdownView.OnCountdownEndListener cvListener = new CountdownView.OnCountdownEndListener() {
        @Override
        public void onEnd(CountdownView cv) {
            cv.setVisibility(View.GONE);
            cv.stop();
            cv.allShowZero();
        }
    };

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
        return R.layout.material_pay_order_details_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("商品订单详情");
        // WeChat API handle, registered once here and passed to the share dialog in onClick.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        tvMaterialOrderState = byId(R.id.tvMaterialOrderState);
        tvMaterialOrderTime = byId(R.id.tvMaterialOrderTime);
        tvMaterialOrderName = byId(R.id.tvMaterialOrderName);
        tvMaterialOrderPhone = byId(R.id.tvMaterialOrderPhone);
        tvMaterialOrderAddress = byId(R.id.tvMaterialOrderAddress);

        // Views passed to setClick are the ones whose ids onClick dispatches on.
        ivMaterialOrderIv = setClick(R.id.ivMaterialOrderIv);

        tvPayTypeNameNum = byId(R.id.tvPayTypeNameNum);


        tvPsStateClassify = byId(R.id.tvPsStateClassify);
        tvMaterialOrderCode = byId(R.id.tvMaterialOrderCode);
        tvMaterialOrderTimePlace = byId(R.id.tvMaterialOrderTimePlace);
        tvMaterialOrderPayType = byId(R.id.tvMaterialOrderPayType);
        tvMaterialOrderTotalMoney = byId(R.id.tvMaterialOrderTotalMoney);
        layout = findViewById(R.id.layout);
        // The main content stays hidden until jsonData shows it for the first detail response.
        layout.setVisibility(View.GONE);
        tvMaterialOrderSfMoney = byId(R.id.tvMaterialOrderSfMoney);

        rlTime = findViewById(R.id.rlTime);
        cvMaterialOrderTime = findViewById(R.id.cvMaterialOrderTime);

        tvQty = findViewById(R.id.tvQty);
        tvRemark = findViewById(R.id.tvRemark);
        mRecyclerView = findViewById(R.id.mRecyclerView);
//RecyclerView 适配器
        setClick(R.id.ivLeft);
        setClick(R.id.ivRight);
        // orderSaleImage refills mData and then notifies this adapter.
        mData = new ArrayList<>();
        adapter = new SingleImgAdapter(mData);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平布局
        mRecyclerView.setLayoutManager(layoutManager);//设置布局管理器
        mRecyclerView.setAdapter(adapter);//设置适配器
        tvXx = findViewById(R.id.tvXx);
        rlImage = findViewById(R.id.rlImage);
        bottomLayout = findViewById(R.id.bottomLayout);
        TypeData = new ArrayList<>();
        TextView tvTypeOne = byId(R.id.TypeOneTextView);
        TextView tvTypeTwo = byId(R.id.TypeTwoTextView);
        TextView tvTypeThree = byId(R.id.TypeThreeTextView);
        TextView tvTypeFour = byId(R.id.TypeFourTextView);
        TextView tvTypeFive = byId(R.id.TypeFiveTextView);
        // The order matters: operate item 0 goes to the first TextView, item 4 to the fifth.
        TypeData.add(tvTypeOne);
        TypeData.add(tvTypeTwo);
        TypeData.add(tvTypeThree);
        TypeData.add(tvTypeFour);
        TypeData.add(tvTypeFive);

        // Revoke-reason panel. The Invalid action shows it, tvCloseCancel hides it, and
        // tvConfirmCancel submits it.
        rlCancel = setClick(R.id.rlCancel);
        setClick(R.id.tvCloseCancel);
        setClick(R.id.tvConfirmCancel);
        etResultExplain = byId(R.id.etResultExplain);
        setClick(R.id.tvMerchantPhone);
        setClick(R.id.tvOrderShare);

        llAddress = findViewById(R.id.llAddress);
        llRemark = findViewById(R.id.llRemark);
        tvProdFreightDes = findViewById(R.id.tvProdFreightDes);
    }

    private SingleImgAdapter adapter;
    private List<OrderAddImgInfo> mData;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivMaterialOrderIv /*图片*/) {
            onStartShowImgActivity(productImageUrl);
        } else if (i == R.id.ivLeft /*左箭头*/) {
            // Scrolls one item before the first visible one; with items 2–4 visible it scrolls to
            // item 1, and the right arrow scrolls to item 5.
            int postion = layoutManager.findFirstVisibleItemPosition();
            mRecyclerView.scrollToPosition(postion - 1);
        } else if (i == R.id.ivRight /*右箭头*/) {
            int postion = layoutManager.findLastVisibleItemPosition();
            mRecyclerView.scrollToPosition(postion + 1);
        } else if (i == R.id.tvCloseCancel /*关闭*/) {
            rlCancel.setVisibility(View.GONE);
        } else if (i == R.id.tvConfirmCancel /*提交*/) {
            resultExplain();
        } else if (i == R.id.tvMerchantPhone /*商家电话*/) {
            // Passes the fixed merchant number to skipPhone.
            skipPhone("055500000000");
        } else if (i == R.id.tvOrderShare /*分享*/) {
            // Shares the product name from the last detail response through the registered WeChat
            // handle.
            DialogUtils.getInstance().openShareHttpImg(this,
                    productName,
                    "我在示例商城发现了一个不错的商品，赶快来看看吧！",
                    HttpUrl.getShareGoodsHttp(),
                    wxapi);
        }
    }

    @Override
    public void onErr(int type, String exception) {
    }

    @Override
    public void onFailed(int type, String message) {
    }

    @Override
    public void onSucceed(int type, JSONObject response) {
        // Request tags: 2635 is the detail load from getHttpData and 2636 is the revoke from
        // putResultExplain. For 2636 and 2637 a toast is shown and the detail is reloaded, so the
        // screen shows the new state.
        if (type == 2635) {
            jsonData(response);
        } else if (type == 2636) {
            ToastUtils.showLongToast("撤消成功");
            rlCancel.setVisibility(View.GONE);
            getHttpData();
        } else if (type == 2637) {
            ToastUtils.showLongToast("取消成功");
            getHttpData();
        }
    }

    /**
     * Expects the response to carry a ReturnValue object. Its fields are read with optString,
     * which gives an empty string for missing keys, so an absent field hides its row below.
     */
    private void jsonData(JSONObject response) {
        layout.setVisibility(View.VISIBLE);
        JSONObject data = response.optJSONObject("ReturnValue");
        // Saves the product code to SaveData before any view is updated.
        SaveData.getInstance().savaString("MaterialProductCode", data.optString("ProductCode"));
        //订单状态
        String orderTime = data.optString("OrderStatusCaption");
        //支付状态
        String PayStatus = data.optString("PayStatus");
        //地址
        String address = data.optString("AddreessDetail");
        //备注
        String Remark = data.optString("Remark");
        //联系人
        String Consignee = data.optString("Consignee");
        //联系电话
        String OrderPhone = data.optString("OrderPhone");
        SaveData.getInstance().savaString("ProductImageUrl", data.optString("ProductImageUrl"));
        productName = data.optString("ProductName");

        // Each optional row is hidden when its field is empty, for example the address row when
        // AddreessDetail is missing.
        llAddress.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
        llRemark.setVisibility(Remark.isEmpty() ? View.GONE : View.VISIBLE);
        tvMaterialOrderName.setVisibility(Consignee.isEmpty() ? View.GONE : View.VISIBLE);
        tvMaterialOrderPhone.setVisibility(OrderPhone.isEmpty() ? View.GONE : View.VISIBLE);

        orderSaleId = data.optString("OrderSaleId");
        //订单状态
        tvMaterialOrderState.setText(orderTime);
        tvMaterialOrderTime.setText(data.optString("LastTime"));
        //联系人 | 电话
        tvMaterialOrderName.setText("联系人　：" + Consignee);
        tvMaterialOrderPhone.setText("联系电话：" + OrderPhone);
        //地址
        tvMaterialOrderAddress.setText(address);
        tvRemark.setText(Remark);
        productImageUrl = data.optString("ProductImageUrl");
        if (!productImageUrl.isEmpty()) {
            ViewFactory.getInstance().getHttpImageView(ivMaterialOrderIv, productImageUrl);
        }
        tvPayTypeNameNum.setText(productName);

        tvPsStateClassify.setText(data.optString("ProdSubtitle"));
        // With Qty "3" and ProdModel "件" this reads "共3件：".
        tvQty.setText("共" + data.optString("Qty") + data.optString("ProdModel") + "：");

        tvMaterialOrderCode.setText("订单编号：" + data.optString("OrderSaleId"));
        tvMaterialOrderTimePlace.setText("下单时间：" + data.optString("CreateTime"));
        tvMaterialOrderPayType.setText("支付方式：" + data.optString("PayWayCaption"));

        // With ProdFreightDes "快递" and ProdFreight "10" this reads "配送方式：快递(运费10元)".
        tvProdFreightDes.setText("配送方式：" + data.optString("ProdFreightDes") + "(运费" + data.optString("ProdFreight") + "元)");

        tvMaterialOrderTotalMoney.setText("¥" + data.optString("TotalMoney"));
        tvMaterialOrderSfMoney.setText("¥" + data.optString("RealPay"));

        // An empty PaySurplusTime hides the timer row. Otherwise formatTurnSecond gives seconds,
        // and multiplying by 1000L works in long milliseconds: 120 seconds starts a 120000 ms
        // countdown.
        String paySurplusTime = data.optString("PaySurplusTime");
        if (!paySurplusTime.isEmpty()) {
            rlTime.setVisibility(View.VISIBLE);
            cvMaterialOrderTime.setOnCountdownEndListener(cvListener);
            cvMaterialOrderTime.start(Utils.formatTurnSecond(paySurplusTime) * 1000L);
        } else rlTime.setVisibility(View.GONE);

        // The first matching substring decides the colour, so a caption containing both 收货 and 完成
        // turns orange, not green.
        if (orderTime.contains("收货") || orderTime.contains("已支付")) {
            tvMaterialOrderState.setTextColor(Color.parseColor("#ff9900"));
        } else if (orderTime.contains("完成")) {
            tvMaterialOrderState.setTextColor(Color.parseColor("#1a952d"));
        } else if (orderTime.contains("收款")) {
            tvMaterialOrderState.setTextColor(Color.parseColor("#cc0000"));
        } else {
            tvMaterialOrderState.setTextColor(Color.parseColor("#2B2B2B"));
        }

        // The arrays may be null; both helpers handle null input.
        JSONArray operateItems = data.optJSONArray("OperateItems");
        JSONArray orderSaleImage = data.optJSONArray("OrderSaleImageItem");
        operateItems(operateItems);
        orderSaleImage(orderSaleImage);
        // This overrides the amount text set above. PayStatus "0" with a caption of exactly 已取消
        // gives grey 需付款, "1" gives grey 已付款, and anything else gives red 需付款.
        if ("0".equals(PayStatus) && orderTime.equals("已取消")) {
            tvMaterialOrderSfMoney.setText("需付款：" + "¥" + data.optString("RealPay"));
            tvMaterialOrderSfMoney.setTextColor(Color.parseColor("#717171"));
        } else if ("1".equals(PayStatus)) {
            tvMaterialOrderSfMoney.setText("已付款：" + "¥" + data.optString("RealPay"));
            tvMaterialOrderSfMoney.setTextColor(Color.parseColor("#717171"));
        } else {
            tvMaterialOrderSfMoney.setText("需付款：" + "¥" + data.optString("RealPay"));
            tvMaterialOrderSfMoney.setTextColor(Color.parseColor("#cc0000"));
        }
    }

    private void orderSaleImage(JSONArray orderSaleImageItem) {
        // A null or empty array returns before mData is cleared, so images and rows from an
        // earlier load stay visible.
        if (orderSaleImageItem == null || orderSaleImageItem.length() < 1) return;
        mData.clear();
        tvXx.setVisibility(View.VISIBLE);
        rlImage.setVisibility(View.VISIBLE);
        OrderAddImgInfo orderAddImgInfo;
        int length = orderSaleImageItem.length();
        for (int i = 0; i < length; i++) {
            JSONObject data = orderSaleImageItem.optJSONObject(i);
            // Each image entry becomes an OrderAddImgInfo built with a second argument of 0.
            orderAddImgInfo = new OrderAddImgInfo(data, 0);
            mData.add(orderAddImgInfo);
        }
        adapter.notifyDataSetChanged();
    }

    private void operateItems(JSONArray data) {
        // With no items the bottom bar is hidden. Otherwise only the first five are used: 7 items
        // fill all five slots and drop the last two, while 2 items fill slots 0–1 and leave 2–4
        // hidden.
        int length = data == null ? 0 : data.length();
        if (length == 0) {
            setViewGone(R.id.bottomLayout);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            if (length > 5) length = 5;
            for (int i = 0; i < 5; i++) {
                TypeData.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < length; i++) {
                JSONObject object = data.optJSONObject(i);
                TextView textView = TypeData.get(i);
                textView.setText(object.optString("OperateCaption"));
                // The operate key is kept as the hint so the shared click listener can read it
                // back from the view.
                textView.setHint(object.optString("OperateKey"));
                textView.setVisibility(View.VISIBLE);
                // Only the Payment button keeps its layout styling; every other action is restyled
                // grey.
                if (!"Payment".equals(object.optString("OperateKey"))) {
                    textView.setBackgroundResource(R.drawable.shape_gray_chp_4dp);
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        // The hint is trimmed before routing, so keys with surrounding spaces
                        // still match.
                        String OperateKey = tv.getHint().toString().trim();
                        onOperateItems(OperateKey);
                    }
                });
            }
        }
    }

    /**
     * 结果
     */
    private void resultExplain() {
        // A blank reason shows a toast and sends no revoke request.
        String text = etResultExplain.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.showShortToast("请输入撤消原因");
            return;
        }
        putResultExplain(text);
    }

    private void onStartShowImgActivity(String img) {
        if (img != null) {
            // The image URL goes to ShowImgActivity through SaveData under PositionSelectImgData,
            // not as an intent extra.
            SaveData.getInstance().savaString("PositionSelectImgData", img);
            startActivity(ShowImgActivity.class);
        }
    }

    public void onOperateItems(final String OperateKey) {
        // Keys other than these four do nothing. Invalid only opens the reason panel; the request
        // is sent later from resultExplain.
        switch (OperateKey) {
            case "Payment"://支付
                startActivity(CommodityPayActivity.class);
                break;
            case "Cancel"://取消
                showDialog();
                break;
            case "Invalid"://撤销
                rlCancel.setVisibility(View.VISIBLE);
                break;
            case "SetImage"://补充信息
                startActivity(SubInformationActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the payment or supplement screens shows fresh
        // data.
        getHttpData();
    }

    private void getHttpData() {
        try {
            // The API root URL and the order id both come from SaveData. A missing id is sent as
            // an empty string. A failure while building the request is only printed, and no
            // request is sent.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/OrderSaleDetail";
            JSONObject data = new JSONObject();
            data.put("AccessKey", SaveData.getInstance().getAccessKey());
            data.put("OrderSaleId", SaveData.getInstance().getString("MaterialPayOrderOrderSaleId", ""));
            HttpUtils.getInstance().queuePost(2635, data, "加载中...", url, this, false, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 撤消
     */
    private void putResultExplain(String ResultExplain) {
        // Uses the orderSaleId from the last detail response, so a detail response must arrive
        // before a revoke request is built.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/Invalid";
        JSONObject data = new JSONObject();
        try {
            data.put("AccessKey", SaveData.getInstance().getAccessKey());
            data.put("ResultExplain", ResultExplain);
            data.put("OrderSaleId", orderSaleId);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still queued with whatever
            // fields were set.
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2636, data, "提交中...", url, this, false, this);
    }

    private void showDialog() {
        // Only the positive button sends the cancel request; the negative button just closes the
        // dialog.
        DialogUtils.getInstance().WarmPrompt(this,
                "确定取消该订单?",
                new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        HttpQCGPApi.get().orderSaleCancel(MaterialPayOrderDetailsActivity.this, MaterialPayOrderDetailsActivity.this);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
    }
}
