/*
 * Shows the details of one stored invoice request. initData posts the access key and the
 * "InvoiceHistoryId" value from SaveData. Every successful response goes to jsonData, which fills
 * the text views from ReturnValue and adds each InvoiceItems entry to the list behind the
 * RecyclerView adapter. orderListLayout is an overlay that the show button opens and that taps or
 * the back key close. The logistics button becomes visible only when a mail code is present, and
 * it opens LogisticsTrajectoryActivity with the record's Id.
 */
package com.talvara.qcgp.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.InvoiceSupplierListAdapter;
import com.talvara.qcgp.entity.InvoiceSupplierInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息详情
 */
public class InvoiceSupplierInfoActivity extends BaseMvpActivity implements ResultListener {
    private RecyclerView mRecyclerView;
    /**
     * This list is shared with mAdapter; jsonData appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<InvoiceSupplierInfo> data;
    private InvoiceSupplierListAdapter mAdapter;
    /**
     * orderListLayout starts or stops being visible through onClick and onKeyDown.
     */
    private View orderListLayout, llTaxLayout;//选择订单
    private TextView titleTextView, tvInvoiceShipperBaseMoney, tvInvoiceShipperDiscount,
            tvInvoiceNo, tvInvoiceTitle, tvTaxNumber, tvInvoiceContent, tvInvoiceMoney, tvCreateTime, tvInvoiceNum, tvInvoiceNumMoney,
            tvInvoiceStatusCaption, tvLastTime, tvAddressDetail, tvInvoiceTypeCaption, tvInvoiceTitleTypeCaption,
            tvRealName, tvFreightTotal, tvLogisticsTrajectory;

    /**
     * The record Id from the response; it stays empty until jsonData runs and is passed on as
     * "OrderCode".
     */
    private String code = "";

    @Override
    protected int initLayout() {
        return R.layout.invoice_supplier_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        data = new ArrayList<>();
        mAdapter = new InvoiceSupplierListAdapter(data, "History");
        mRecyclerView.setAdapter(mAdapter);
        // Registering the overlay itself as clickable lets a tap anywhere on it hide it.
        orderListLayout = setClick(R.id.orderListLayout);
        llTaxLayout = findViewById(R.id.llTaxLayout);
        setClick(R.id.orderListHint);
        setClick(R.id.showOrderList);
        setClick(R.id.backInvoice);
        // Hidden or shown by jsonData depending on the mail code; a tap opens the trajectory
        // screen.
        tvLogisticsTrajectory = (TextView) setClick(R.id.tvLogisticsTrajectory);
        tvInvoiceNo = findViewById(R.id.tvInvoiceNo);
        tvInvoiceTitle = findViewById(R.id.tvInvoiceTitle);
        tvTaxNumber = findViewById(R.id.tvTaxNumber);
        tvInvoiceContent = findViewById(R.id.tvInvoiceContent);
        tvInvoiceMoney = findViewById(R.id.tvInvoiceMoney);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvInvoiceNum = findViewById(R.id.tvInvoiceNum);
        tvInvoiceNumMoney = findViewById(R.id.tvInvoiceNumMoney);
        titleTextView = findViewById(R.id.tvTitle);
        tvInvoiceStatusCaption = findViewById(R.id.tvInvoiceStatusCaption);
        tvLastTime = findViewById(R.id.tvLastTime);
        tvInvoiceShipperBaseMoney = findViewById(R.id.tvInvoiceShipperBaseMoney);
        tvInvoiceShipperDiscount = findViewById(R.id.tvInvoiceShipperDiscount);
        tvAddressDetail = findViewById(R.id.tvAddressDetail);
        tvInvoiceTypeCaption = findViewById(R.id.tvInvoiceTypeCaption);
        tvInvoiceTitleTypeCaption = findViewById(R.id.tvInvoiceTitleTypeCaption);
        tvRealName = findViewById(R.id.tvRealName);
        tvFreightTotal = findViewById(R.id.tvFreightTotal);

    }

    @Override
    protected void initData() {
        getInvoiceHistoryDetail();
    }

    @Override
    public void onClick(View v) {
        // Tapping the overlay or backInvoice hides the order list, and showOrderList shows it.
        if (v.getId() == R.id.orderListLayout) {
            orderListLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.backInvoice) {
            orderListLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.showOrderList) {
            orderListLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tvLogisticsTrajectory) {
            //物流轨迹
            Intent intent = new Intent(this, LogisticsTrajectoryActivity.class);
            intent.putExtra("OrderCode", code);
            startActivity(intent);
        }
    }

    @Override
    public void onSucceed(int whatCode, JSONObject response) {
        // Only one request is made here, so every success is parsed without checking whatCode.
        jsonData(response);
    }

    @Override
    public void onErr(int whatCode, String message) {

    }

    @Override
    public void onFailed(int whatCode, String message) {
        // Failure messages are shown as a long toast.
        ToastUtils.showLongToast(message);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    private void jsonData(JSONObject jsonObject) {
        // ReturnValue must be a JSON object holding the record fields.
        JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
        code = jsonObject1.optString("Id");
        String mailCode = jsonObject1.optString("MailCode");
        tvInvoiceNo.setText(jsonObject1.optString("InvoiceNo"));
        tvInvoiceTitle.setText(jsonObject1.optString("InvoiceTitle"));
        tvTaxNumber.setText(jsonObject1.optString("TaxNumber"));
        tvInvoiceContent.setText(jsonObject1.optString("InvoiceContent"));

        // The money is kept as raw text because it is used twice: formatted in the amount field
        // and unformatted in the summary line.
        String invoiceMoney = jsonObject1.optString("InvoiceMoney");

        tvInvoiceMoney.setText("¥ " + format(invoiceMoney));
        tvCreateTime.setText(jsonObject1.optString("CreateTime"));
        tvInvoiceStatusCaption.setText(jsonObject1.optString("InvoiceStatusCaption"));

        tvLastTime.setText(jsonObject1.optString("LastTime"));
        tvInvoiceShipperBaseMoney.setText("¥ " + jsonObject1.optString("InvoiceShipperPayTotalAmount"));
        tvInvoiceShipperDiscount.setText("¥ " + jsonObject1.optString("InvoiceShipperDiscount"));
        // The freight field shows InvoiceShipperBaseMoney, while the base-money field shows
        // InvoiceShipperPayTotalAmount.
        tvFreightTotal.setText("¥ " + jsonObject1.optString("InvoiceShipperBaseMoney"));

        tvAddressDetail.setText(jsonObject1.optString("AddressDetail"));
        tvInvoiceTypeCaption.setText(jsonObject1.optString("InvoiceTypeCaption"));
        tvInvoiceTitleTypeCaption.setText(jsonObject1.optString("InvoiceTitleTypeCaption"));

        String realName = jsonObject1.optString("RealName");
        String mobilePhone = jsonObject1.optString("MobilePhone");
        // Name and phone are joined with a single space, matching the create screen.
        realName = realName + " " + mobilePhone;
        tvRealName.setText(realName);

        // Each item is wrapped as an InvoiceSupplierInfo with the literal "1" and appended to the
        // adapter's list. The item count is also used as the order count below.
        JSONArray jsonArray = jsonObject1.optJSONArray("InvoiceItems");
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
            InvoiceSupplierInfo info = new InvoiceSupplierInfo("1", jsonObject2);
            data.add(info);
        }
        // A JSON null can come back from optString as the text "null", so both an empty mail code
        // and that text leave the logistics button hidden.
        if (!mailCode.isEmpty() && !"null".equals(mailCode)) {
            tvLogisticsTrajectory.setVisibility(View.VISIBLE);
        }

        // With three items, the summary reads "1张发票，含3个订单" and the money line reads
        // "3个订单，共<InvoiceMoney>元".
        tvInvoiceNum.setText("1张发票，含" + length + "个订单");
        tvInvoiceNumMoney.setText(length + "个订单，共" + invoiceMoney + "元");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发票详情
     */
    private void getInvoiceHistoryDetail() {
        // The endpoint is built from the persisted QCGP root URL plus the invoice-history detail
        // path.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/GetInvoiceHistoryDetail";
        JSONObject jsonObject = new JSONObject();
        String accessKey = SaveData.getInstance().getAccessKey();
        try {
            jsonObject.put("AccessKey", accessKey);
            // The record to load is chosen by the "InvoiceHistoryId" value in SaveData.
            jsonObject.put("Id", SaveData.getInstance().getString("InvoiceHistoryId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1142 is the whatCode the listener methods receive. The loading text is shown while the
        // request is queued.
        HttpUtils.getInstance().queuePost(1142, jsonObject, "加载中...", url, this, false, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while the order overlay is visible only hides the overlay; otherwise it
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (orderListLayout.getVisibility() == View.VISIBLE) {
                orderListLayout.setVisibility(View.GONE);
            } else {
                close();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
