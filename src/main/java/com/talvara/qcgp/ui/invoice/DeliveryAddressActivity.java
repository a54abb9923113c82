/*
 * Lists the user's invoice delivery addresses and lets them add, edit, delete, toggle the default
 * flag, or pick one to hand back to the caller. initData requests the list, and onSucceed
 * dispatches each response by request code. Edit requests one address and fills the in-page form
 * dialog from the reply. Delete, default toggle and save each fill the shared info object and send
 * it through updateAddress, then re-fetch the list once the request succeeds. The form's state
 * lives in the addressId, useStatus, addressType, defaultAddress and region-code fields, which
 * delAddress resets to add-mode defaults.
 */
package com.talvara.qcgp.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.DeliveryAddressAdapter;
import com.talvara.qcgp.city_list.BasePopup;
import com.talvara.qcgp.city_list.DataCacheManager;
import com.talvara.qcgp.city_list.PopupRegionFilter;
import com.talvara.qcgp.entity.DeliveryAddressInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryAddressActivity extends BaseMvpActivity implements RadioGroup.OnCheckedChangeListener,
        ResultListener {
    private RecyclerView mRecyclerView;
    private DeliveryAddressAdapter mAdapter;
    /**
     * One request object created in init and reused for every update. Each path sets only the
     * fields it needs, so any field it does not set still holds the value from the previous
     * request.
     */
    private DeliveryAddressInfo info;
    private List<DeliveryAddressInfo> listData;
    private TextView tvNoData, tvAddAddressTitle, tvPreAddress, tvAddAddress;
    private RelativeLayout dialogLayout;
    private EditText etRealName, etMobilePhone, etAddressDetail;
    private RadioButton rbAddressJt, rbAddressGs;
    private CheckBox cbIsDefaultAddress;
    /**
     * "0" while the form is in add mode. It becomes the clicked item's id when editing and goes
     * back to "0" in delAddress.
     */
    private String addressId = "0";
    /**
     * useStatus is 1 for saves, while delete sends 0 directly. addressType is 0 for rbAddressJt
     * and 1 for rbAddressGs. defaultAddress mirrors the checkbox as 1 or 0. type comes from the
     * launching intent.
     */
    private int useStatus = 1, addressType = 1, defaultAddress = 0, type = 0;
    /**
     * Filled either by the region popup callback or from a loaded address, and empty after a
     * reset.
     */
    private String provinceCode = "", cityCode = "", areaCode = "";
    private PopupRegionFilter popFilterRegionFrom;
    private DataCacheManager dataCache;

    @Override
    protected int initLayout() {
        return R.layout.invoice_address_activity;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Missing "TYPE" extra defaults to 0. The value is only passed to the adapter.
        type = getIntent().getIntExtra("TYPE", 0);
        dataCache = DataCacheManager.getInstance();
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        listData = new ArrayList<>();
        // The adapter starts on this list, but initAddressList later replaces listData with a
        // freshly parsed list and hands that list over via setNewData.
        mAdapter = new DeliveryAddressAdapter(type, listData);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        info = new DeliveryAddressInfo();

        setClick(R.id.tvConfirmOrder);

        tvAddAddressTitle = (TextView) findViewById(R.id.tvAddAddressTitle);
        dialogLayout = (RelativeLayout) findViewById(R.id.dialogLayout);
        etRealName = (EditText) findViewById(R.id.etRealName);
        etMobilePhone = (EditText) findViewById(R.id.etMobilePhone);
        etAddressDetail = (EditText) findViewById(R.id.etAddressDetail);

        tvPreAddress = (TextView) setClick(R.id.tvPreAddress);
        tvAddAddress = (TextView) setClick(R.id.tvAddAddress);
        setClick(R.id.ivClose);

        RadioGroup rgAddressType = (RadioGroup) findViewById(R.id.rgAddressType);
        rbAddressJt = (RadioButton) findViewById(R.id.rbAddressJt);
        rbAddressGs = (RadioButton) findViewById(R.id.rbAddressGs);
        cbIsDefaultAddress = (CheckBox) findViewById(R.id.cbIsDefaultAddress);
        // Android also fires this listener for programmatic checks, so the setChecked calls in
        // addressInfo and delAddress update addressType through onCheckedChanged as well.
        rgAddressType.setOnCheckedChangeListener(this);

        // Keeps defaultAddress in step with the checkbox, including when addressInfo or delAddress
        // call setChecked.
        cbIsDefaultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    defaultAddress = 1;
                } else {
                    defaultAddress = 0;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // onSucceed treats request code 3243 as the list response and 3244 as a single-address
        // response.
        getAddressList();
        // Builds the region popup up front, so it already exists when tvPreAddress is tapped.
        filterFrom();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                // The form is not shown here. It opens only after the detail response reaches
                // addressInfo, while addressId stays set so that a later save targets this item.
                if (view.getId() == R.id.ivUpDateAddress) {
                    DeliveryAddressInfo info = (DeliveryAddressInfo) o;
                    useStatus = 1;
                    addressId = info.getId();
                    getAddressInfo(addressId);
                } else if (view.getId() == R.id.ivDelAddress) {
                    DeliveryAddressInfo info = (DeliveryAddressInfo) o;
                    DeliveryAddressActivity.this.info.setAccessKey(SaveData.getInstance().getAccessKey());
                    DeliveryAddressActivity.this.info.setUseStatus(0);
                    DeliveryAddressActivity.this.info.setSourceCategory("InvoiceInfo");
                    DeliveryAddressActivity.this.info.setId(info.getId());
                    updateAddress(22);
                } else if (view.getId() == R.id.cbIsDefaultAddress) {
                    DeliveryAddressInfo info = (DeliveryAddressInfo) o;
                    int isDeafult = info.getIsDeafult();
                    DeliveryAddressActivity.this.info.setAccessKey(SaveData.getInstance().getAccessKey());
                    DeliveryAddressActivity.this.info.setUseStatus(1);
                    DeliveryAddressActivity.this.info.setSourceCategory("InvoiceInfo");
                    DeliveryAddressActivity.this.info.setId(info.getId());
                    DeliveryAddressActivity.this.info.setIsDeafult(isDeafult == 0 ? 1 : 0);
                    DeliveryAddressActivity.this.info.setRealName(info.getRealName());
                    DeliveryAddressActivity.this.info.setMobilePhone(info.getMobilePhone());
                    DeliveryAddressActivity.this.info.setAddressDetail(info.getAddressDetail());
                    DeliveryAddressActivity.this.info.setPreAddress(info.getPreAddress());
                    DeliveryAddressActivity.this.info.setProvinceCode(info.getProvinceCode());
                    DeliveryAddressActivity.this.info.setCityCode(info.getCityCode());
                    DeliveryAddressActivity.this.info.setAreaCode(info.getAreaCode());
                    DeliveryAddressActivity.this.info.setAddressType(info.getAddressType());
                    updateAddress(33);
                } else if (view.getId() == R.id.addressLayout) {
                    DeliveryAddressInfo info = (DeliveryAddressInfo) o;
                    String addressDetail = info.getPreAddress() + info.getAddressDetail();
                    Intent intent = new Intent();
                    intent.putExtra("AddressId", info.getId());
                    intent.putExtra("RealName", info.getRealName());
                    intent.putExtra("AddressDetail", addressDetail);
                    intent.putExtra("MobilePhone", info.getMobilePhone());
                    setResult(252, intent);
                    finish();
                }
            }
        });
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the form in add mode without clearing it, relying on delAddress having run
            // when the form was last closed or saved.
            case R.id.tvConfirmOrder:
                tvAddAddressTitle.setText("添加地址");
                tvAddAddress.setText("保存地址");
                dialogLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivClose:
                // Clears the form before hiding it, so the next add does not inherit an edited
                // address or its id.
                delAddress();
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.tvPreAddress:
                popFilterRegionFrom.showAtBottom();
                popFilterRegionFrom.setTitle("省市区选择");
                popFilterRegionFrom.showTitle();
                break;
            // Add and edit send the same request code 11. Only addressId and the loaded field
            // values differ between them.
            case R.id.tvAddAddress:
                String realName = etRealName.getText().toString().trim();
                String mobilePhone = etMobilePhone.getText().toString().trim();
                String addressDetail = etAddressDetail.getText().toString().trim();
                String preAddress = tvPreAddress.getText().toString().trim();
                info.setAccessKey(SaveData.getInstance().getAccessKey());
                info.setRealName(realName);
                info.setMobilePhone(mobilePhone);
                info.setAddressDetail(addressDetail);
                info.setPreAddress(preAddress);
                info.setProvinceCode(provinceCode);
                info.setCityCode(cityCode);
                info.setAreaCode(areaCode);
                info.setAddressType(addressType);
                info.setIsDeafult(defaultAddress);
                info.setUseStatus(useStatus);
                info.setSourceCategory("InvoiceInfo");
                info.setId(addressId);
                updateAddress(11);
                break;
        }
    }

    /**
     * Ids other than the two radio buttons leave addressType unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rbAddressJt:
                addressType = 0;
                break;
            case R.id.rbAddressGs:
                addressType = 1;
                break;
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        if (requestCode == 3243) {
            initAddressList(response);
        } else if (requestCode == 3244) {
            addressInfo(response);
        } else if (requestCode == 11) {
            ToastUtils.showLongHintToast("添加成功");
            dialogLayout.setVisibility(View.GONE);
            delAddress();
            getAddressList();
        } else if (requestCode == 22) {
            ToastUtils.showLongHintToast("删除成功");
            dialogLayout.setVisibility(View.GONE);
            getAddressList();
        } else if (requestCode == 33) {
            ToastUtils.showLongHintToast("默认地址更改成功");
            getAddressList();
        }
    }

    /**
     * Fills the form from the "ReturnValue" object. Missing string keys give "", and missing int
     * keys give 0, so a reply without AddressType selects rbAddressJt and leaves the default box
     * unchecked. The setChecked calls re-fire the listeners, which write back the same values just
     * read.
     */
    private void addressInfo(JSONObject response) {
        JSONObject value = response.optJSONObject("ReturnValue");
        etRealName.setText(value.optString("RealName"));
        etMobilePhone.setText(value.optString("MobilePhone"));
        etAddressDetail.setText(value.optString("AddressDetail"));
        tvPreAddress.setText(value.optString("PreAddress"));
        provinceCode = value.optString("ProvinceCode");
        cityCode = value.optString("CityCode");
        areaCode = value.optString("AreaCode");
        addressType = value.optInt("AddressType");
        defaultAddress = value.optInt("IsDeafult");

        cbIsDefaultAddress.setChecked(defaultAddress == 1);
        if (addressType == 0) {
            rbAddressJt.setChecked(true);
        } else {
            rbAddressGs.setChecked(true);
        }
        tvAddAddressTitle.setText("地址更改");
        tvAddAddress.setText("确定更改");
        dialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the form to add mode. Checking rbAddressGs already sets addressType to 1 through the
     * listener, and the explicit assignment repeats it.
     */
    private void delAddress() {
        etRealName.setText("");
        etMobilePhone.setText("");
        etAddressDetail.setText("");
        tvPreAddress.setText("");
        provinceCode = "";
        cityCode = "";
        areaCode = "";
        addressId = "0";
        useStatus = 1;
        rbAddressGs.setChecked(true);
        cbIsDefaultAddress.setChecked(false);
        addressType = 1;
        defaultAddress = 0;
    }

    /**
     * A missing array shows the no-data view but leaves the old items in the adapter. An empty
     * array still shows the list view rather than tvNoData.
     */
    private void initAddressList(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("ReturnValue");
        if (jsonArray == null) {
            tvNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            // Clears and notifies first, then swaps in the parsed list, so the adapter never shows
            // stale rows alongside the new ones.
            listData.clear();
            mAdapter.notifyDataSetChanged();
            tvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            listData = GsonUtils.JsonToArray(jsonArray.toString(), DeliveryAddressInfo.class);
            mAdapter.setNewData(listData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures and errors produce no feedback, and the form stays as it was.
     */
    @Override
    public void onFailed(int requestCode, String error) {
    }

    @Override
    public void onErr(int requestCode, String error) {
    }

    /**
     * The given code comes back as requestCode in onSucceed and selects the success message.
     */
    private void updateAddress(int requestCode) {
        HttpQCGPApi.get().updateAddress(info, requestCode, this, this);
    }

    private void getAddressList() {
        HttpQCGPApi.get().addressList("InvoiceInfo", this);
    }

    private void getAddressInfo(String addressInfoId) {
        HttpQCGPApi.get().addressInfo(addressInfoId, this);
    }


    /**
     * Loads province data into the cache and then creates the popup. Only the region callback does
     * any work; the generic callback's methods are empty.
     */
    private void filterFrom() {
        Utils.provincesParser(DeliveryAddressActivity.this, dataCache);
        popFilterRegionFrom = new PopupRegionFilter(DeliveryAddressActivity.this, 0);
        popFilterRegionFrom.setCallback(new BasePopup.PopupCallback() {
            @Override
            public void onCallback(long i, String name, String code) {

            }

            @Override
            public void onClearParams() {
            }
        });

        popFilterRegionFrom.setRegionCallback(new PopupRegionFilter.RegionFilterCallback() {
            @Override
            public void onCallback(String preAddress, String addressDetail, long provinceCode, long cityCode, long areaCode) {
                tvPreAddress.setText(preAddress);
                // Codes arrive as longs and are stored as decimal strings, for example 110000L
                // becomes "110000".
                DeliveryAddressActivity.this.provinceCode = String.valueOf(provinceCode);
                DeliveryAddressActivity.this.cityCode = String.valueOf(cityCode);
                DeliveryAddressActivity.this.areaCode = String.valueOf(areaCode);
            }
        });
    }
}
