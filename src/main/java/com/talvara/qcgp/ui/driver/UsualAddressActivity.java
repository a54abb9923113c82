/*
 * Shows and updates two saved addresses, home and company, kept as JSON in SaveData. Tapping a row
 * records which one is being set and opens DriverSelectCityActivity. onResume reads that screen's
 * choice from DriverSelectCity, clears it and stores it under the key for the tapped row. Only the
 * AddressName of each stored JSON is shown.
 */
package com.talvara.qcgp.ui.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

import org.json.JSONObject;

/**
 * 常用地址
 */
public class UsualAddressActivity extends BaseMvpActivity {

    TextView tvHomeAddress;
    TextView companyTextView;
    /**
     * Row last tapped: 1 for home, 2 for company. Otherwise it is 0, and any pick returned then is
     * cleared but not stored.
     */
    int type;

    @Override
    protected int initLayout() {
        return R.layout.usuala_address_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("车主顺分车常用地址");
        // Clears any earlier pick so the first onResume does not apply it to a row.
        SaveData.getInstance().savaString("DriverSelectCity", "");
        setClick(R.id.ll_usual_address);
        setClick(R.id.companyLayout);
         tvHomeAddress = (TextView) byId(R.id.tvHomeAddress);
         companyTextView = (TextView) byId(R.id.companyTextView);
        initSpData();
    }

    protected void initSpData() {

        String homeInfo = SaveData.getInstance().getString("UsualAddressHomeInfo", "");
        String companyInfo = SaveData.getInstance().getString("UsualAddressCompanyInfo", "");
        if(homeInfo.isEmpty()){
            tvHomeAddress.setText("");
        }else{
            // Text that will not parse is ignored, and the field keeps its current text.
            try {
                JSONObject jsonObject = new JSONObject(homeInfo);
                tvHomeAddress.setText(jsonObject.optString("AddressName"));
            }catch (Exception e){

            }
        }
        if(companyInfo.isEmpty()){
            companyTextView.setText("");
        }else{
            try {
                JSONObject jsonObject = new JSONObject(companyInfo);
                companyTextView.setText(jsonObject.optString("AddressName"));
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void initData() {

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
        int id = v.getId();
        if (id == R.id.ll_usual_address) {
            type = 1;
            // Tells DriverSelectCityActivity it was opened from this screen.
            SaveData.getInstance().savaString("IsPersonCompanyCityLayout", "Y");
            startActivity(DriverSelectCityActivity.class);
        } else if (id == R.id.companyLayout) {
            type = 2;
            SaveData.getInstance().savaString("IsPersonCompanyCityLayout", "Y");
            startActivity(DriverSelectCityActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String DriverSelectCity = SaveData.getInstance().getString("DriverSelectCity", "");

        if (!DriverSelectCity.isEmpty()) {
            // Cleared before parsing, so each pick is applied once. A pick that will not parse is
            // dropped.
            SaveData.getInstance().savaString("DriverSelectCity", "");
            try{
                JSONObject jsonObject = new JSONObject(DriverSelectCity);
                if (1 == type) {
                    // Home pick example: with type 1, the JSON is stored as UsualAddressHomeInfo
                    // and its AddressName is shown in the home row.
                    SaveData.getInstance().savaString("UsualAddressHomeInfo", DriverSelectCity);
                    tvHomeAddress.setText(jsonObject.optString("AddressName"));
                } else if (2 == type) {
                    SaveData.getInstance().savaString("UsualAddressCompanyInfo", DriverSelectCity);
                    companyTextView.setText(jsonObject.optString("AddressName"));
                }
           }catch (Exception e){

           }


        }
    }
}
