/*
 * Shows the details of one order and lets the user pick or type a reason, then cancels or revokes
 * the order depending on the "OrderCancel" value saved in SaveData ("Cancel" or "Invalid"). init
 * starts the network requests, and every reply comes back through onSucceed, which uses the
 * request code to choose a handler. Those handlers fill the shared TextViews, build the reason
 * chips or close the screen. The chips and the edit box both feed cancelInfo and resultExplain,
 * which onClick reads. The revoke path only works after the 2615 reply has set orderCode.
 */
package com.talvara.qcgp.ui.driver.orderinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.StreamViewGroup;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:配货单，运输单取消界面
 */
public class OrderCancelActivity extends BaseMvpActivity implements ResultListener {

    TextView OrderCancelTitleTextView, CustomCodeTextView, OrderStatusCaptionTextView, StartEntTimeTextView,
            OrderCaptionTextView, ReserveTimeTextView, PaymentModeCaptionTextView, ContactNameTextView,
            MobilePhoneTextView;
    EditText ResultExplainEditText;
    private LayoutInflater inflater;
    private StreamViewGroup mStreamViewGroup;
    /**
     * Chip views in the order they were added, so a chip's tag equals its index here; the click
     * listener depends on this to find the chosen chip.
     */
    private List<TextView> selectTextView = new ArrayList();
    /**
     * cancelInfo starts as "" rather than null, so onClick can call isEmpty() on it before any
     * chip has been tapped.
     */
    private String orderCategory, OrderStatus,//订单状态
            cancelInfo = "",//选中的取消原因
            resultExplain;//具体原因
    /**
     * Set only by addOrderInvalid from the 2615 reply; until then it is null and the revoke path
     * in onClick does nothing.
     */
    private String orderCode;
    String mobilePhone;

    @Override
    protected int initLayout() {
        return R.layout.order_cance_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("取消订单");
        inflater = LayoutInflater.from(this);
        OrderCancelTitleTextView = (TextView) byId(R.id.OrderCancelTitleTextView);
        CustomCodeTextView = (TextView) byId(R.id.CustomCodeTextView);
        OrderStatusCaptionTextView = (TextView) byId(R.id.OrderStatusCaptionTextView);
        StartEntTimeTextView = (TextView) byId(R.id.StartEntTimeTextView);
        OrderCaptionTextView = (TextView) byId(R.id.OrderCaptionTextView);
        ReserveTimeTextView = (TextView) byId(R.id.ReserveTimeTextView);
        PaymentModeCaptionTextView = (TextView) byId(R.id.PaymentModeCaptionTextView);
        ContactNameTextView = (TextView) byId(R.id.ContactNameTextView);
        MobilePhoneTextView = (TextView) byId(R.id.MobilePhoneTextView);
        mStreamViewGroup = (StreamViewGroup) byId(R.id.selectView);
        ResultExplainEditText = (EditText) byId(R.id.ResultExplainEditText);
        // Requests the list of cancel reasons whatever the mode, so the chips appear both when
        // cancelling and when revoking.
        HttpUtils.getInstance().httpSpecialCarOrderReason(this, this);
        setClick(R.id.okTextView);
        // If the saved value is neither "Cancel" nor "Invalid", no order details are requested and
        // the title keeps its layout text.
        String cancel = SaveData.getInstance().getString("OrderCancel", "");
        if ("Cancel".equals(cancel)) {//取消
            OrderCancelTitleTextView.setText("取消订单");
            HttpUtils.getInstance().httpSpecialCarOrderForCar(this, this);
        } else if ("Invalid".equals(cancel)) {//作废
            OrderCancelTitleTextView.setText("撤消订单");
            getSupplierDetails();
        }
    }

    /**
     * Posts the access key and the saved "HomeDriverScoc" code under request code 2615; onSucceed
     * sends that reply to addOrderInvalid, which fills the views and sets orderCode.
     */
    private void getSupplierDetails() {
        String orderRootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String methodName = orderRootUrl + "/ShipOrder/FindShipperOrderEx";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            HttpUtils.getInstance().queuePost(2615, jsonObject, "加载中...", methodName, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If "ReturnValue" is missing, obj is null and the first setText throws; the empty catch then
     * swallows it, leaving this and the remaining fields blank.
     */
    private void initOrderInvalid(JSONObject jsonObject) {
        try {
            JSONObject obj = jsonObject.optJSONObject("ReturnValue");
            CustomCodeTextView.setText(obj.optString("CustomCode"));
            OrderStatusCaptionTextView.setText(obj.optString("OrderStatusCaption"));
            StartEntTimeTextView.setText(obj.optString("CreateTime") + "～" + obj.optString("LastTime"));
            OrderCaptionTextView.setText(obj.optString("OrderCaption"));
            ReserveTimeTextView.setText(obj.optString("ReserveTime"));
            PaymentModeCaptionTextView.setText(obj.optString("PaymentModeCaption"));
            ContactNameTextView.setText(obj.optString("CarOwnerName"));
            mobilePhone = obj.optString("CarOwnerMobilePhone");
            MobilePhoneTextView.setText(mobilePhone);
            // The listener reads the mobilePhone field when it is clicked, so a later reply that
            // overwrites mobilePhone also changes which number gets dialled.
            MobilePhoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipPhone(mobilePhone);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same as initOrderInvalid, but takes the contact from "ContactName" and "MobilePhone" instead
     * of the car owner fields.
     */
    private void initOrderCancel(JSONObject jsonObject) {
        try {
            JSONObject obj = jsonObject.optJSONObject("ReturnValue");
            CustomCodeTextView.setText(obj.optString("CustomCode"));
            OrderStatusCaptionTextView.setText(obj.optString("OrderStatusCaption"));
            StartEntTimeTextView.setText(obj.optString("CreateTime") + "～" + obj.optString("LastTime"));
            OrderCaptionTextView.setText(obj.optString("OrderCaption"));
            ReserveTimeTextView.setText(obj.optString("ReserveTime"));
            PaymentModeCaptionTextView.setText(obj.optString("PaymentModeCaption"));
            ContactNameTextView.setText(obj.optString("ContactName"));
            mobilePhone = obj.optString("MobilePhone");
            MobilePhoneTextView.setText(mobilePhone);
            MobilePhoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipPhone(mobilePhone);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onClick(View v) {
        // Reads the typed reason on each tap, so edits made after a chip is chosen are picked up.
        resultExplain = ResultExplainEditText.getText().toString().trim();
        // Submission needs a chosen chip or typed text. When both exist the chip text wins in
        // every branch below.
        if (cancelInfo.isEmpty() && resultExplain.isEmpty()) {
            ToastUtils.showShortHintToast("取消理由不能为空");
            return;
        }
        String valueString = SaveData.getInstance().getString("OrderCancel", "");
        if ("Cancel".equals(valueString)) {//取消订单
            if (!cancelInfo.isEmpty()) {
                HttpUtils.getInstance().httpSpecialCarOrderForCarCancel(cancelInfo, this, this);
            } else if (!resultExplain.isEmpty()) {
                HttpUtils.getInstance().httpSpecialCarOrderForCarCancel(resultExplain, this, this);
            }
        } else if ("Invalid".equals(valueString)) {//撤消订单
            // Guards against a tap before the 2615 reply has arrived.
            if (orderCode == null) {
                return;
            }
            // Takes the first three characters as the order type; for example "SCS…" gives "SCS".
            // An empty "OrderCode" from optString would make substring throw here.
            String OC = orderCode.substring(0, 3);
            if (!cancelInfo.isEmpty()) {
                // The reason is saved before the request is sent. The SCS branch below passes no
                // reason argument.
                SaveData.getInstance().savaString("SpecialCarOrderInvalidResultExplain", cancelInfo);
            } else if (!resultExplain.isEmpty()) {
                SaveData.getInstance().savaString("SpecialCarOrderInvalidResultExplain", resultExplain);
            }
            if ("CDS".equals(OC)) {//汽车需求单
                HttpUtils.getInstance().httpCarDemandOrderInvalid(cancelInfo.isEmpty() ? resultExplain : cancelInfo, this, this);
            } else if ("SCS".equals(OC)) {//配货/整车单
                HttpUtils.getInstance().httpSpecialCarOrderInvalid(this, this);
            } else {//整合单
                HttpUtils.getInstance().httpCarIntegrateOrderInvalid(cancelInfo.isEmpty() ? resultExplain : cancelInfo, this, this);
            }
        }
    }

    /**
     * String.split drops trailing empty strings, so the extra "," added in onSucceed yields no
     * blank chip: "A,B," gives ["A","B"]. An info of "" gives an empty array and no chips.
     */
    void initSelectView(String info) {
        String[] strings = info.split(",");
        for (int i = 0, size = strings.length; i < size; i++) {
            String s = strings[i];
            selectView(s, i);
        }

    }

    /**
     * The tag is the position within this split. Tags line up with selectTextView only when it was
     * empty before initSelectView ran.
     */
    void selectView(String info, int tag) {
        View view = inflater.inflate(R.layout.order_cance_select_item, mStreamViewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.selectTextView);
        textView.setText(info);
        selectTextView.add(textView);
        textView.setOnClickListener(listener);
        textView.setTag(tag);
        mStreamViewGroup.addView(view);
    }

    /**
     * Single selection: the tapped chip turns orange and sets cancelInfo, and all the others turn
     * gray. Nothing clears cancelInfo, so once a chip is chosen the typed text is never used.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = (Integer) view.getTag();
            int size = selectTextView.size();
            for (int i = 0; i < size; i++) {
                TextView textView = selectTextView.get(i);
                if (tag == i) {
                    textView.setTextColor(0xffee6a12);
                    textView.setBackgroundResource(R.drawable.shape_hollow_orange);
                    cancelInfo = textView.getText().toString().trim();
                } else {
                    textView.setTextColor(0xffafafaf);
                    textView.setBackgroundResource(R.drawable.shape_hollow_gray);
                }
            }
        }
    };

    /**
     * Chooses the handler by request code. 2615 comes from getSupplierDetails; the other codes
     * belong to the HttpUtils calls made in init and onClick.
     */
    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (3210 == requestCode) {
            //加载取消原因
            String returnValue = jsonObject.optString("ReturnValue");
            String info = Utils.getInfo(returnValue);
            initSelectView(info + ",");
        } else if (611 == requestCode) {
            //作废时加载订单详情
            initOrderInvalid(jsonObject);
        } else if (621 == requestCode) {
            //取消订单时加载订单详情
            initOrderCancel(jsonObject);
        } else if (614 == requestCode || 655 == requestCode || 695 == requestCode) {
            //作废订单
            ToastUtils.showLongHintToast("订单撤消成功");
            close();
        } else if (6210 == requestCode) {
            //取消订单
            ToastUtils.showLongHintToast("订单取消成功");
            // Result code 60 tells the calling screen that the order was cancelled; the revoke
            // branch closes without setting a result.
            setResult(60);
            close();
        } else if (2615 == requestCode) {
            addOrderInvalid(jsonObject);
        }
    }

    /**
     * Sets up the revoke path: it stores orderCode, which onClick needs, and saves it as
     * "OrderCIOC". It also keeps OrderStatus and orderCategory and fills the same views from the
     * "Order"-prefixed keys.
     */
    private void addOrderInvalid(JSONObject jsonObject) {
        try {
            JSONObject obj = jsonObject.optJSONObject("ReturnValue");
            orderCode = obj.optString("OrderCode");
            SaveData.getInstance().savaString("OrderCIOC", orderCode);
            SaveData.getInstance().getString("OrderCDOC", orderCode);
            OrderStatus = obj.optString("OrderStatus");
            orderCategory = obj.optString("OrderCategory");
            CustomCodeTextView.setText(obj.optString("OrderShortCode"));
            OrderStatusCaptionTextView.setText(obj.optString("OrderStatusCaption"));
            StartEntTimeTextView.setText(obj.optString("OrderCreateTime") + "～" + obj.optString("OrderLastTime"));
            OrderCaptionTextView.setText(obj.optString("OrderCaption"));
            ReserveTimeTextView.setText(obj.optString("ReserveTime"));
            PaymentModeCaptionTextView.setText(obj.optString("PaymentModeCaption"));
            ContactNameTextView.setText(obj.optString("CarOwnerName"));
            mobilePhone = obj.optString("CarOwnerMobilePhone");
            MobilePhoneTextView.setText(mobilePhone);
            MobilePhoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipPhone(mobilePhone);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int requestCode, String message) {
        // onFailed shows the server message, while onErr ignores its errors.
        ToastUtils.showShortToast(message);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

}
