/*
 * Shows the form for requesting an invoice and sends the request. initData reads the amounts
 * passed in the launching Intent, then asks the server for the default delivery address and the
 * saved invoice title, with this activity as the ResultListener. onSucceed sends each response to
 * a parser by its whatCode, and the parsers copy the values into fields and text views. A tap on
 * the confirm view builds an AddInvoiceHistory from those fields and posts it. Once that post
 * succeeds, a persisted PaySucceed flag is set and the screen finishes; onResume closes the screen
 * whenever it finds that flag set.
 */
package com.talvara.qcgp.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AddInvoiceHistory;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceSupplierCreateActivity extends BaseMvpActivity implements ResultListener {
    private TextView tvSjName, tvSjAddress, tvFreightTotal, tvCompanyName, tvBusinessLicense,
            tvCompanyBankName, tvCompanyBankAccount, tvCompanyAddress, tvCompanyTel, tvCompanyInvoiceType, tvInvoiceShipperBaseMoney, tvInvoiceMoney, tvInvoiceShipperDiscount;
    /**
     * Freight total from the Intent; it is shown and also sent as the invoice money.
     */
    private double moneyTotal;
    /**
     * Delivery address id, taken either from the first entry of the address list response or from
     * the picker result. It stays null until one of them arrives.
     */
    private String addressId;
    /**
     * This field and the next four are filled only by invoiceTitle, so they stay null until the
     * invoice-title response has been parsed.
     */
    private String companyInvoiceType;
    private String companyName;
    private String businessLicense;
    private String companyBankName;
    private String companyBankAccount;
    /**
     * Invoice codes restored from SaveData and sent unchanged with the request.
     */
    private List<String> invoiceCodes = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.invoice_supplier_create_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvInvoiceShipperBaseMoney = findViewById(R.id.tvInvoiceShipperBaseMoney);
        tvInvoiceMoney = findViewById(R.id.tvInvoiceMoney);
        tvInvoiceShipperDiscount = findViewById(R.id.tvInvoiceShipperDiscount);
        // setClick returns the view it registers, so it is cast to reach TextView methods.
        tvSjName = (TextView) setClick(R.id.tvSjName);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvSjAddress = (TextView) setClick(R.id.tvSjAddress);
        tvBusinessLicense = findViewById(R.id.tvBusinessLicense);
        tvCompanyInvoiceType = findViewById(R.id.tvCompanyInvoiceType);
        tvCompanyBankName = findViewById(R.id.tvCompanyBankName);
        tvCompanyBankAccount = findViewById(R.id.tvCompanyBankAccount);
        tvCompanyAddress = findViewById(R.id.tvCompanyAddress);
        tvCompanyTel = findViewById(R.id.tvCompanyTel);
        tvFreightTotal = findViewById(R.id.tvFreightTotal);
        setClick(R.id.tvConfirmOrder);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to 0.
        moneyTotal = intent.getDoubleExtra("FreightTotal", 0);
        // Concatenating a double uses Java's double-to-text form, so an amount of 100 shows as "¥
        // 100.0".
        tvInvoiceShipperBaseMoney.setText("¥ " + intent.getDoubleExtra("BaseMoneyTotal", 0));
        tvInvoiceMoney.setText("¥ " + intent.getDoubleExtra("MoneyTotal", 0));
        tvInvoiceShipperDiscount.setText("¥ " + intent.getDoubleExtra("DiscountMoneyTotal", 0));
        tvFreightTotal.setText("¥ " + moneyTotal);
        // The address and title requests are issued back to back, so their responses may arrive in
        // either order. Each response is told apart only by its whatCode in onSucceed.
        getAddressList();//获取地址
        HttpQCGPApi.get().getInvoiceTitle(this);
        // The stored JSON array text is parsed into strings and appended to the list.
        invoiceCodes.addAll(GsonUtils.JsonStringToList(SaveData.getInstance().getString("InvoiceCodeArr", "")));

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvConfirmOrder) {
            // Collects the values captured from the Intent and the server responses into a single
            // request object.
            AddInvoiceHistory addInvoiceHistory = new AddInvoiceHistory();
            addInvoiceHistory.setAccessKey(SaveData.getInstance().getAccessKey());
            addInvoiceHistory.setInvoiceTitleType(companyInvoiceType);
            addInvoiceHistory.setInvoiceTitle(companyName);
            addInvoiceHistory.setTaxNumber(businessLicense);
            addInvoiceHistory.setInvoiceMoney(moneyTotal);
            addInvoiceHistory.setDeliveryId(addressId);
            addInvoiceHistory.setBankName(companyBankName);
            addInvoiceHistory.setBankAccount(companyBankAccount);
            addInvoiceHistory.setInvoiceCodes(invoiceCodes);
            HttpQCGPApi.get().httpAddInvoiceHistory(addInvoiceHistory, this, this);
        } else if (i == R.id.tvSjName) {
            Intent intent = new Intent(this, DeliveryAddressActivity.class);
            intent.putExtra("TYPE", 1);
            startActivityForResult(intent, 251);
        }

    }

    @Override
    public void onSucceed(int whatCode, JSONObject jsonObject) {
        // Routes each response by its whatCode: 3526 is parsed as the invoice title, 3243 as the
        // address list, and 1114 as the submit result.
        if (whatCode == 3526) {
            invoiceTitle(jsonObject);
        } else if (whatCode == 3243) {
            initAddressList(jsonObject);
        } else if (whatCode == 1114) {
            // The flag is persisted before finish() so that onResume of this activity closes it if
            // it is shown again.
            SaveData.getInstance().saveBoolean("PaySucceed", true);
            finish();
        }
    }

    /**
     * Takes the first entry of ReturnValue as the delivery address. A missing or empty array
     * leaves addressId unchanged and shows the set-address prompt instead.
     */
    private void initAddressList(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("ReturnValue");
        if (array == null || array.length() == 0) {
            tvSjName.setText("设置收件地址");
            return;
        }
        JSONObject jsonObject1 = array.optJSONObject(0);
        addressId = jsonObject1.optString("Id");
        String realName = jsonObject1.optString("RealName");
        String mobilePhone = jsonObject1.optString("MobilePhone");
        String preAddress = jsonObject1.optString("PreAddress");
        String addressDetail = jsonObject1.optString("AddressDetail");
        // The two parts are joined with no separator, so "A" and "B" display as "AB".
        preAddress = preAddress + addressDetail;
        // Name and phone are joined with a single space and shown in the name field.
        mobilePhone = realName + " " + mobilePhone;
        tvSjName.setText(mobilePhone);
        tvSjAddress.setText(preAddress);
    }

    private void invoiceTitle(JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
        companyInvoiceType = jsonObject1.optString("CompanyInvoiceType");
        companyName = jsonObject1.optString("CompanyName");
        businessLicense = jsonObject1.optString("BusinessLicense");
        companyBankName = jsonObject1.optString("CompanyBankName");
        companyBankAccount = jsonObject1.optString("CompanyBankAccount");

        tvCompanyName.setText(companyName);
        tvBusinessLicense.setText(businessLicense);
        tvCompanyBankName.setText(companyBankName);
        tvCompanyBankAccount.setText(companyBankAccount);
        tvCompanyAddress.setText(jsonObject1.optString("CompanyAddress"));
        tvCompanyTel.setText(jsonObject1.optString("CompanyTel"));

        // Only the exact text "Enterprise" selects the ordinary-invoice label. Any other value,
        // including an empty string, shows the special-invoice label.
        if ("Enterprise".equals(companyInvoiceType)) {
            tvCompanyInvoiceType.setText("企业增值税普通发票");
        } else {
            tvCompanyInvoiceType.setText("增值税专用发票");
        }
    }

    @Override
    public void onErr(int whatCode, String message) {

    }

    @Override
    public void onFailed(int whatCode, String message) {
        // Failures are shown only as a short toast.
        ToastUtils.showShortHintToast(message);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }


    private void getAddressList() {
        // The address list response comes back through onSucceed with whatCode 3243.
        HttpQCGPApi.get().addressList("InvoiceInfo", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without data leaves the current address untouched.
        if (data == null) return;
        // Only result code 252 is handled; the request code is not checked.
        if (resultCode == 252) {

            addressId = data.getStringExtra("AddressId");
            String realName = data.getStringExtra("RealName");
            String addressDetail = data.getStringExtra("AddressDetail");
            String mobilePhone = data.getStringExtra("MobilePhone");
            realName = realName + " " + mobilePhone;
            tvSjName.setText(realName);
            // Unlike initAddressList, only AddressDetail is shown here, without PreAddress in
            // front of it.
            tvSjAddress.setText(addressDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read on every resume.
        if (SaveData.getInstance().getBoolean("PaySucceed", false)) {
            close();
        }
    }
}
