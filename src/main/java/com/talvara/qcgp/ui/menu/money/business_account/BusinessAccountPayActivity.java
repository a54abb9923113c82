/*
 * Enterprise recharge screen: the user enters an amount, can copy the company's bank name and
 * account, and sees the latest recharge records. Tapping the recharge button checks the input,
 * stores the payment keys and asks for a reminder (3669). If RemindSuccess is true, the reminder
 * dialog waits for confirmation; otherwise payment (5210) starts at once. A successful payment
 * reloads page 1 of the records, clears the amount and shows the success overlay. Records (3661),
 * company details (3525), the reminder and the payment each reach onSucceed by request code, and
 * every failure shows the server's text.
 */
package com.talvara.qcgp.ui.menu.money.business_account;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.BusinessAccountRechargeRecordAdapter;
import com.talvara.qcgp.entity.EnterpriseRechargeInfo;
import com.talvara.qcgp.entity.PayInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessAccountPayActivity extends BaseMvpActivity implements ResultListener {


    /**
     * Amount input; it is read trimmed and cleared after a successful payment.
     */
    private EditText etAddMoneyNumber;
    private BusinessAccountRechargeRecordAdapter mAdapter;
    private RelativeLayout stateLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; it is cleared on every record reply.
     */
    private List<EnterpriseRechargeInfo> mData;
    private LinearLayout llCompanyInfo;
    private TextView tvCompanyBankName;
    private TextView tvCompanyBankAccount;
    private TextView tvBusinessLicense;
    private TextView tvCompanyName;
    private TextView tvNoData;
    /**
     * Held so that the copy taps copy the last received value; it stays null until the 3525 reply
     * arrives.
     */
    private String enterpriseBankName;
    private String enterpriseBankCard;
    /**
     * Reminder dialog showing OrderString; tvOk pays and tvQx dismisses.
     */
    private RelativeLayout llDes;
    private TextView tvTsInfo;


    @Override
    protected void init(Bundle savedInstanceState) {

        setClick(R.id.tvAllInvoice);
        setClick(R.id.immediatelyTextView);

        mData = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // The adapter shares mData, so clearing mData and notifying empties the shown list.
        mAdapter = new BusinessAccountRechargeRecordAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        etAddMoneyNumber = (EditText) findViewById(R.id.etAddMoneyNumber);
        llCompanyInfo =  (LinearLayout) findViewById(R.id.llCompanyInfo);

        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvBusinessLicense = (TextView) findViewById(R.id.tvBusinessLicense);
        // Registered for clicks so that tapping the name or account copies it.
        tvCompanyBankName = (TextView) setClick(R.id.tvCompanyBankName);
        tvCompanyBankAccount = (TextView) setClick(R.id.tvCompanyBankAccount);

        llDes = (RelativeLayout) findViewById(R.id.llDes);
        tvTsInfo = (TextView) findViewById(R.id.tvTsInfo);

        setClick(R.id.tvQx);
        setClick(R.id.tvOk);


        // Success overlay shown after payment and hidden by the Next button.
        stateLayout = (RelativeLayout) findViewById(R.id.StateLayout);
        setClick(R.id.NextTextView);

    }

    @Override
    protected void initData() {
        // Initial request with arguments "", -1.0 and 0.0; its reply is handled in onSucceed.
        HttpQCGPApi.get().getInvoiceOfCost("",-1.0,0.0,this);


    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvAllInvoice) {

            startActivity(BusinessAccountRechargeRecordActivity.class);

        } else if (v.getId() == R.id.tvCompanyBankName){

            // Copies the stored field rather than the TextView's text.
            TextUtil.copy(enterpriseBankName,this);
            ToastUtils.showShortHintToast("复制成功");

        } else if (v.getId() == R.id.tvCompanyBankAccount){

            TextUtil.copy(enterpriseBankCard,this);
            ToastUtils.showShortHintToast("复制卡号成功");

        }
        else if (v.getId() == R.id.immediatelyTextView) {

            // Empty or non-numeric input is rejected here; e.g. " 100 " is stored and sent as "100".
            String etAddMoneyNumberStr = etAddMoneyNumber.getText().toString().trim();
            if (etAddMoneyNumberStr.isEmpty()){
                ToastUtils.showLongHintToast("请输入充值金额");
                return;
            }
            double etAddMoneyNumberValue;
            try {
                etAddMoneyNumberValue = Double.parseDouble(etAddMoneyNumberStr);
            } catch (NumberFormatException e) {
                ToastUtils.showLongHintToast("请输入充值金额");
                return;
            }

            // The trimmed string is stored rather than the parsed double, so "100" stays "100" and
            // not "100.0". The person and car keys are reset to empty strings so values from an
            // earlier order are not carried over.
            SaveData.getInstance().savaString("NewPayAmount", etAddMoneyNumberStr);
            SaveData.getInstance().savaString("NewOrderPayType", "Union");
            SaveData.getInstance().savaString("FindPayPayCategory", "UnionRecharge");

            SaveData.getInstance().savaString("FindPayPersonType", "");
            SaveData.getInstance().savaString("NewPayOrderCar", "");

            // The parsed amount goes to the reminder check, and its 3669 reply decides whether the
            // user must confirm first.
            HttpQCGPApi.get().getRechargeRemind(etAddMoneyNumberValue,this,this);



        }
        else if (v.getId() == R.id.tvQx) {
            llDes.setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.tvOk) {
            // Confirming hides the dialog and pays with a default PayInfo, the same call used when
            // no reminder is needed.
            llDes.setVisibility(View.GONE);
            HttpQCGPApi.get().httpPay(5210, GsonUtils.ObjectToJson(new PayInfo()),this,this);
        } else if (v.getId() == R.id.NextTextView) {

            // Dismissing the success overlay leaves the form ready for another recharge.
            stateLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {

        if (requestCode==3661){

            // The list is cleared on every reply, so it shows only the newest page of records and
            // never accumulates pages.
            int recordCount = jsonObject.optInt("RecordCount");
            mData.clear();
            mAdapter.notifyDataSetChanged();

            // A RecordCount of 0 swaps the list for the empty label.
            if (recordCount == 0){
                tvNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else {
                tvNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");

                List<EnterpriseRechargeInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectArr = jsonArray.optJSONObject(i);
                    list.add(new EnterpriseRechargeInfo(jsonObjectArr));
                }

                // Header views are removed before the new rows are added.
                mAdapter.removeAllHeaderView();
                mAdapter.addData(list);
                mAdapter.notifyDataSetChanged();

            }
        }
        else if (requestCode==3525) {
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            enterpriseBankCard = returnValue.optString("EnterpriseBankCard");
            enterpriseBankName = returnValue.optString("EnterpriseBankName");
            // The company block is shown only when an account number came back; an empty one hides
            // it.
            llCompanyInfo.setVisibility(enterpriseBankCard.isEmpty()?View.GONE:View.VISIBLE);

            tvCompanyBankAccount.setText(enterpriseBankCard);
            tvCompanyBankName.setText(enterpriseBankName);
            tvBusinessLicense.setText(returnValue.optString("EnterpriseTax"));
            tvCompanyName.setText(returnValue.optString("EnterpriseName"));

        }else if (3669==requestCode){
            JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
            boolean remindSuccess = jsonObject1.optBoolean("RemindSuccess");
            // When RemindSuccess is true, the reminder is shown and payment waits for tvOk; when
            // it is false or missing, payment starts right away.
            if (remindSuccess){
                tvTsInfo.setText(jsonObject1.optString("OrderString"));
                llDes.setVisibility(View.VISIBLE);
            }else {
                HttpQCGPApi.get().httpPay(5210, GsonUtils.ObjectToJson(new PayInfo()),this,this);
            }
        }
        else if (5210 == requestCode){
            // Request code 5210 is the payment sent from tvOk or from the reminder branch above.
            onPaySucceed();
        }

    }

    /**
     * 处理支付成功后的操作
     * **/
    private void onPaySucceed() {
        // Reloads page 1 of the records so the new recharge appears, resets the amount, then shows
        // the success overlay.
        HttpQCGPApi.get().getEnterpriseRecharge(1,this,this);
        etAddMoneyNumber.setText("");
        stateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(int requestCode, String result) {

        // Every failed request shows the server's text.
        ToastUtils.showLongHintToast(result);
    }

    @Override
    public void onErr(int requestCode, String err) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page 1 is reloaded on each resume, including the first one after start.
        HttpQCGPApi.get().getEnterpriseRecharge(1,this,this);

    }

    @Override
    protected int initLayout() {
        return R.layout.business_account_pay_activity;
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
