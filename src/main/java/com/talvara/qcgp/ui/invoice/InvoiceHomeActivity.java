/*
 * Invoice home screen that shows cost totals, the company's bank details, the latest invoice list
 * and links to related invoice screens. Each onResume sends two requests whose responses come back
 * through onSucceed, told apart by the what code. Code 3525 fills the totals, the company block
 * and the isAllow/invoiceMsg pair used by showMsgDialog. Code 3522 replaces the invoice rows.
 * Clicks either open other screens or copy the stored bank name or card number to the clipboard.
 */
package com.talvara.qcgp.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.InvoiceSupplierListAdapter;
import com.talvara.qcgp.entity.InvoiceSupplierInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceHomeActivity extends BaseMvpActivity implements ResultListener {

    private TextView tvNoData;
    private RecyclerView mRecyclerView;
    private InvoiceSupplierListAdapter mAdapter;
    private List<InvoiceSupplierInfo> mData = new ArrayList<>();
    private TextView tvInvoiceShipperBaseMoney;
    private TextView tvInvoiceMoney;
    private LinearLayout llCompanyInfo;
    private TextView tvCompanyName;
    private TextView tvBusinessLicense;
    private TextView tvCompanyBankName;
    private TextView tvCompanyBankAccount;
    /**
     * Filled only by the 3525 response; until then these copy targets are null.
     */
    private String enterpriseBankCard;
    private String enterpriseBankName;
    /**
     * Set from IsAllow; decides whether confirming the message dialog opens the supplier list.
     */
    private boolean isAllow;
    private String invoiceMsg;

    @Override
    protected void init(Bundle savedInstanceState) {
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new InvoiceSupplierListAdapter(mData,"History");
        mRecyclerView.setAdapter(mAdapter);
        // tvNoData and mRecyclerView are shown in turn by jsonList, depending on whether
        // ReturnValue holds an array.
        tvNoData = findViewById(R.id.tvNoData);

        tvInvoiceShipperBaseMoney = findViewById(R.id.tvInvoiceShipperBaseMoney);
        tvInvoiceMoney = findViewById(R.id.tvInvoiceMoney);

        setClick(R.id.tvInvoiceList);
        setClick(R.id.tvInvoiceTitle);
        setClick(R.id.tvDeliveryId);
        setClick(R.id.tvAllInvoice);

        llCompanyInfo = findViewById(R.id.llCompanyInfo);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvBusinessLicense = findViewById(R.id.tvBusinessLicense);
        // setClick both registers the click and returns the view, so these two fields are copy
        // targets as well as display fields.
        tvCompanyBankName = setClick(R.id.tvCompanyBankName);
        tvCompanyBankAccount = setClick(R.id.tvCompanyBankAccount);
    }

    @Override
    protected int initLayout() {
        return R.layout.invoice_home_activity;
    }

    @Override
    protected void initData() {
        // Same row handling as the history fragment: the row's id goes into SaveData under
        // "InvoiceHistoryId" before the detail screen opens.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object
                    newData) {
                if (view.getId() == R.id.rlLayout) {
                    InvoiceSupplierInfo invoiceSupplierInfo = (InvoiceSupplierInfo) newData;
                    SaveData.getInstance().savaString("InvoiceHistoryId",invoiceSupplierInfo.getId());
                    startActivity(InvoiceSupplierInfoActivity.class);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // tvInvoiceList does not navigate directly; it goes through the message dialog so isAllow
        // can gate it.
        if (view.getId() == R.id.tvInvoiceList) {

           showMsgDialog();
        } else if (view.getId() == R.id.tvInvoiceTitle) {
            startActivity(InvoiceTitleActivity.class);
        }else if (view.getId() == R.id.tvDeliveryId) {
            startActivity(DeliveryAddressActivity.class);
        }else if (view.getId() == R.id.tvAllInvoice) {
            // The "INVOICE_HISTORY" Type extra tells InvoiceHistoryActivity which list to show.
            Intent intent = new Intent(this,InvoiceHistoryActivity.class);
            intent.putExtra("Type","INVOICE_HISTORY");
            startActivity(intent);
        }else if (view.getId() == R.id.tvCompanyBankName) {
            TextUtil.copy(enterpriseBankName,this);
            ToastUtils.showShortHintToast("复制成功");
        }else if (view.getId() == R.id.tvCompanyBankAccount) {
            TextUtil.copy(enterpriseBankCard,this);
            ToastUtils.showShortHintToast("复制卡号成功");
        }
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
     * Shows the server's InvoiceMsgWarnning text with a single button. Pressing it opens
     * InvoiceSupplierListActivity only when the last 3525 response set IsAllow; otherwise nothing
     * happens here.
     */
    private void showMsgDialog(){
        DialogUtils.getInstance().CustomHint(this, "", "确定", invoiceMsg, new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                if (isAllow)startActivity(InvoiceSupplierListActivity.class);
            }

            @Override
            public void onNegativeButton() {
            }
        });
    }
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        if (what == 3522){
            jsonList(jsonObject);
        } else if (what == 3525){
            // Every field below uses optString/optBoolean, so a missing key yields "" or false
            // rather than an exception.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            enterpriseBankCard = returnValue.optString("EnterpriseBankCard");
            enterpriseBankName = returnValue.optString("EnterpriseBankName");
             // Amounts are shown exactly as the server sends them, prefixed with "¥ " and not
             // reformatted.
             tvInvoiceShipperBaseMoney.setText("¥ "+returnValue.optString("InvoiceShipperPayTotalAmount"));
             tvInvoiceMoney.setText("¥ "+returnValue.optString("InvoiceShipperDiscount"));

             isAllow = returnValue.optBoolean("IsAllow");
             invoiceMsg = returnValue.optString("InvoiceMsgWarnning");

            // An empty bank card number, including a missing key, hides the whole company block.
            llCompanyInfo.setVisibility(enterpriseBankCard.isEmpty() ? View.GONE:View.VISIBLE);
            tvCompanyBankAccount.setText(enterpriseBankCard);
            tvCompanyBankName.setText(enterpriseBankName);
            tvBusinessLicense.setText(returnValue.optString("EnterpriseTax"));
            tvCompanyName.setText(returnValue.optString("EnterpriseName"));
        }
    }

    /**
     * mData, the list the adapter was built with, is cleared first so each resume replaces the
     * rows instead of stacking them.
     */
    private void jsonList(JSONObject jsonObject){
        JSONArray returnValueArray = jsonObject.optJSONArray("ReturnValue");
        if (returnValueArray != null) {
            mData.clear();
            tvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            List<InvoiceSupplierInfo> data = new ArrayList<>();
            for (int i = 0; i < returnValueArray.length(); i++) {
                InvoiceSupplierInfo invoiceSupplierInfo = new InvoiceSupplierInfo(returnValueArray.optJSONObject(i),"");
                data.add(invoiceSupplierInfo);
            }
            mAdapter.addData(data);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public void onErr(int what, String message) {

    }

    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showLongHintToast(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent on every resume, so coming back from a sub-screen refreshes the
        // totals and page 1 of the list; this screen never loads further pages.
        HttpQCGPApi.get().getInvoiceOfCost("",-1,0,this);
        HttpQCGPApi.get().getInvoiceHistoryList("",1,"",this,this);
    }
}
