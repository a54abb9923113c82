/*
 * Shows the details of one withdrawal order and offers at most one action button. init requests
 * the details with DataUtils.httpCashApplyOrderInfor. onSucceed with code 931 fills the text
 * views, keeps OrderStatus and builds the bottom button from OperateItems. A tap on the button
 * passes its OperateKey through withDrawalInfoListener, which holds this activity, to
 * onOperateItems. The key "Invalid" on an order in status "Check" opens InvalidWithDrawal, and
 * isRefresh makes onResume request the details again.
 */
package com.talvara.qcgp.ui.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.WithDrawalInfoListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoWithDrawal extends BaseMvpActivity implements ResultListener, WithDrawalInfoListener {
    TextView ShowApplyAmountTextView;
    TextView OrderStatusCaptionTextView;
    TextView ApplyCaptionTextView;
    TextView ApplyAmountTextView;
    TextView ExtraCostTextView;
    TextView CreateTimeTextView;
    TextView LastTimeTextView;
    TextView BankNameTextView;
    TextView BankAccountTextView;
    TextView AccountNameTextView;
    TextView ApplyExplainTextView;
    TextView ResultExplainTextView;
    TextView operateTextView;
    /**
     * Holds the status from the latest response; onOperateItems compares it with "Check".
     */
    String OrderStatus;
    LinearLayout bottomLayout;
    @Override
    protected int initLayout() {
        return R.layout.app_order_info_with_drawal;
    }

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
        ShowApplyAmountTextView = (TextView) byId(R.id.ShowApplyAmountTextView);
        OrderStatusCaptionTextView = (TextView) byId(R.id.OrderStatusCaptionTextView);
        ApplyCaptionTextView = (TextView) byId(R.id.ApplyCaptionTextView);
        ApplyAmountTextView = (TextView) byId(R.id.ApplyAmountTextView);
        ExtraCostTextView = (TextView) byId(R.id.ExtraCostTextView);
        CreateTimeTextView = (TextView) byId(R.id.CreateTimeTextView);
        LastTimeTextView = (TextView) byId(R.id.LastTimeTextView);
        BankNameTextView = (TextView) byId(R.id.BankNameTextView);
        BankAccountTextView = (TextView) byId(R.id.BankAccountTextView);
        AccountNameTextView = (TextView) byId(R.id.AccountNameTextView);
        ApplyExplainTextView = (TextView) byId(R.id.ApplyExplainTextView);
        ResultExplainTextView = (TextView) byId(R.id.ResultExplainTextView);
        bottomLayout = (LinearLayout) byId(R.id.bottomLayout);
        operateTextView = (TextView) byId(R.id.operateTextView);
        // The response comes back to onSucceed; code 931 carries the order details.
        DataUtils.getInstance().httpCashApplyOrderInfor(this, this);
        // The button's click handler calls onOperateItems through this field rather than calling
        // it directly.
        withDrawalInfoListener = this;
        setStatisticsValue("提现详情页");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onErr(int code, String e) {

    }

    @Override
    public void onSucceed(int code, JSONObject obj) {
        if (931 == code) {
            JSONObject returnValue = obj.optJSONObject("ReturnValue");
            // ApplyAmount appears twice, once in the header with "¥" and once plain.
            // String.valueOf on a double gives, for example, "100.0" for 100 and "12.5" for 12.5.
            // A missing key makes optDouble return NaN, which shows as "NaN".
            ShowApplyAmountTextView.setText("¥" + String.valueOf(returnValue.optDouble("ApplyAmount")));
            OrderStatusCaptionTextView.setText(returnValue.optString("OrderStatusCaption"));
            ApplyCaptionTextView.setText(returnValue.optString("ApplyCaption"));
            ApplyAmountTextView.setText(String.valueOf(returnValue.optDouble("ApplyAmount")));
            ExtraCostTextView.setText(String.valueOf(returnValue.optDouble("ExtraCost")));
            CreateTimeTextView.setText(returnValue.optString("CreateTime"));
            LastTimeTextView.setText(returnValue.optString("LastTime"));
            BankNameTextView.setText(returnValue.optString("BankName"));
            BankAccountTextView.setText(returnValue.optString("BankAccount"));
            AccountNameTextView.setText(returnValue.optString("AccountName"));
            ApplyExplainTextView.setText(returnValue.optString("ApplyExplain"));
            ResultExplainTextView.setText(returnValue.optString("ResultExplain"));
            OrderStatus = returnValue.optString("OrderStatus");
            JSONArray operateItems = returnValue.optJSONArray("OperateItems");
            // The number of items decides the bottom area. With 0 items, bottomLayout is hidden.
            // With exactly 1, the button is shown. With 2 or more, the button stays hidden by the
            // next line.
            int length = operateItems.length();
            // The button is hidden first, so only the single-item case makes it visible again
            // after a reload.
            operateTextView.setVisibility(View.GONE);
            if (length == 0) {
                setViewGone(R.id.bottomLayout);
            } else if (1 == length) {
                operateTextView.setVisibility(View.VISIBLE);
                JSONObject jsonObject = operateItems.optJSONObject(0);
                String operateCaption = jsonObject.optString("OperateCaption");
                operateTextView.setText(operateCaption);
                // The key is captured by the click listener below, so the button always sends the
                // key from this response.
                String operateKey = jsonObject.optString("OperateKey");
                // Stores the order code before any action is taken, so that InvalidWithDrawal, if
                // opened next, has the order code available.
                SaveData.getInstance().savaString("CashApplyOrderCode",returnValue.optString("CashApplyOrderCode"));
                operateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes the click through the listener field to onOperateItems.
                        OrderInfoWithDrawal.this.withDrawalInfoListener.onOperateItems(operateKey);
                    }
                });
            }

        }
    }

    @Override
    public void onFailed(int code, String msg) {

    }

    WithDrawalInfoListener withDrawalInfoListener;

    @Override
    public void onOperateItems(String Operate) {
        // Only "Invalid" is handled; any other key does nothing. isRefresh is set before the
        // status check, so the next resume reloads even when the status is not "Check" and no
        // screen opens.
        switch (Operate) {
            case "Invalid":
                isRefresh = true;
                if ("Check".equals(OrderStatus)) {
                    startActivity(InvalidWithDrawal.class);
                }
                break;
        }
    }

    /**
     * Starts false and is only ever set to true, so after the first "Invalid" tap every later
     * resume reloads the details.
     */
    boolean isRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after init sends no second request, because init has already sent one.
        if (isRefresh) {
            DataUtils.getInstance().httpCashApplyOrderInfor(this, this);
        }
    }
}
