/*
 * Loads the invoiceable orders for the current access key and lets the user toggle them while
 * showing a running base-freight total. On confirm it hands the selected order codes and four sums
 * to InvoiceSupplierCreateActivity: the codes go through SaveData under InvoiceCodeArr and the
 * totals as Intent extras. initData clears the PaySucceed flag first, and onResume closes this
 * screen once that flag reads true.
 */
package com.talvara.qcgp.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.InvoiceSupplierListAdapter;
import com.talvara.qcgp.entity.InvoiceSupplierInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可开票订单：勾选订单后，把订单号存入 "InvoiceCodeArr"，带合计金额打开开票申请页面；
 * 申请提交成功（"PaySucceed"）后返回时关闭
 */
public class InvoiceSupplierListActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Replaced wholesale by each accepted 3528 response; selection flags live on the items, so a
     * reload drops all selections.
     */
    private List<InvoiceSupplierInfo> mData = new ArrayList<>();
    private InvoiceSupplierListAdapter mAdapter;
    private TextView tvNoData, tvMoneyTotal;

    @Override
    protected int initLayout() {
        return R.layout.invoice_supplier_list_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new InvoiceSupplierListAdapter(mData, "Select");
        mRecyclerView.setAdapter(mAdapter);
        tvNoData = (TextView) byId(R.id.tvNoData);
        tvMoneyTotal = (TextView) byId(R.id.tvMoneyTotal);
        setClick(R.id.tvConfirmOrder);
    }

    @Override
    protected void initData() {
        // Resetting here keeps a true value left over from an earlier submission from making
        // onResume close this screen.
        SaveData.getInstance().saveBoolean("PaySucceed", false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.rlLayout) {
                    InvoiceSupplierInfo info = (InvoiceSupplierInfo) data;
                    info.setSelector(!info.isSelector());
                    mAdapter.notifyDataSetChanged();
                    // The total is recomputed from every item on each toggle rather than adjusted
                    // by the tapped amount, e.g. selected base amounts 100.0 and 50.5 show the
                    // formatted 150.5.
                    tvMoneyTotal.setText("合计：¥ " + format(freightTotal()));
                }
            }
        });
        getInvoiceOrderList();
    }

    /**
     * 勾选订单的基本运费合计，即开票金额
     */
    private double freightTotal() {
        // Only InvoiceShipperBaseMoney is summed, so an empty list or no selection gives 0.
        double total = 0;
        for (InvoiceSupplierInfo info : mData) {
            if (info.isSelector()) {
                total += info.getInvoiceShipperBaseMoney();
            }
        }
        return total;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirmOrder) {
            List<String> codes = new ArrayList<>();
            // These sums use other fields than freightTotal, namely the pay-total amount, the
            // invoice money and the discount, each taken over the same selected orders.
            double baseMoneyTotal = 0, moneyTotal = 0, discountMoneyTotal = 0;
            for (InvoiceSupplierInfo info : mData) {
                if (info.isSelector()) {
                    codes.add(info.getInvoiceCode());
                    baseMoneyTotal += info.getInvoiceShipperPayTotalAmount();
                    moneyTotal += info.getInvoiceMoney();
                    discountMoneyTotal += info.getInvoiceShipperDiscount();
                }
            }
            // Nothing is saved or started when no order is selected.
            if (codes.isEmpty()) {
                ToastUtils.showShortToast("请选择需要开票的订单");
                return;
            }
            // The code list is stored as JSON text from GsonUtils and replaces any earlier value;
            // it is not in the Intent, so the next screen has to read it from SaveData.
            SaveData.getInstance().savaString("InvoiceCodeArr", GsonUtils.ListToJsonString(codes));
            Intent intent = new Intent(this, InvoiceSupplierCreateActivity.class);
            // FreightTotal is recomputed with the same rule as the on-screen total.
            intent.putExtra("FreightTotal", freightTotal());
            intent.putExtra("BaseMoneyTotal", baseMoneyTotal);
            intent.putExtra("MoneyTotal", moneyTotal);
            intent.putExtra("DiscountMoneyTotal", discountMoneyTotal);
            startActivity(intent);
        }
    }

    /**
     * 可开票订单列表
     */
    private void getInvoiceOrderList() {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/GetInvoiceOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 3528 is the request code matched in onSucceed; responses under any other code are
        // ignored there.
        HttpQCGPApi.get().queuePost(3528, requestBody, "加载中...", url, this, false, this);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (3528 == requestCode) {
            mData.clear();
            // A missing or non-array ReturnValue leaves the list empty and shows tvNoData.
            JSONArray array = jsonObject.optJSONArray("ReturnValue");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    mData.add(new InvoiceSupplierInfo("", array.optJSONObject(i)));
                }
            }
            tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onErr leaves the list as it was, while onFailed shows the message as a long toast.
     */
    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showLongToast(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开票申请提交成功后回到这里即关闭
        if (SaveData.getInstance().getBoolean("PaySucceed", false)) {
            close();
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
}
