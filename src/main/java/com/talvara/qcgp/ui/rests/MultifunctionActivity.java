/*
 * Shows one selectable list whose kind comes from the "multifunctionType" string in SaveData:
 * city, driving licence type, qualification category, vehicle type or plate prefix. init sets up
 * the RecyclerView, shows the search bar only for cities, sets the title for the other kinds, then
 * asks the presenter to load data for that kind, and onRequest appends the result to the adapter.
 * Tapping an item writes its fields to SaveData keys chosen by the item's type value (0 to 4) and
 * finishes, so the calling screen reads the choice from SaveData. In city mode, typing or pressing
 * search scrolls to the first list entry whose city name contains the text.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MultifunctionAdapter;
import com.talvara.qcgp.entity.MultifunctionInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.mvp.presenter.MultifunctionPresenter;
import com.talvara.qcgp.mvp.view.MultifunctionView;

import java.util.ArrayList;
import java.util.List;

public class MultifunctionActivity extends BaseMvpActivity<MultifunctionView, MultifunctionPresenter> implements MultifunctionView{
    /**
     * Kept as a field because searchCity scrolls through this same manager.
     */
    private LinearLayoutManager layoutManager;
    private MultifunctionAdapter selectCityInfoAdapter;
    /**
     * Handed to the adapter at construction; searchCity walks this list to turn a match into a
     * scroll position.
     */
    private List<MultifunctionInfo> selectCityInfoData;
    private RecyclerView recyclerView;
    private EditText searchCityEditText;

    @Override
    protected int initLayout() {
        return R.layout.multifunction_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("司机认证-多功能选择页");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectCityInfoData = new ArrayList<>();
        selectCityInfoAdapter = new MultifunctionAdapter(selectCityInfoData);
        recyclerView = byId(R.id.recyclerView);
        searchCityEditText = byId(R.id.searchCityEditText);
        TextView titleTextView = byId(R.id.titleTextView);

        setClick(R.id.searchTextView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectCityInfoAdapter);

        // The default "1" matches no branch below, so the layout's own title stays, the search bar
        // stays hidden, and the presenter still receives "1".
        String multifunctionType = SaveData.getInstance().getString("multifunctionType", "1");

        if("selectCity".equals(multifunctionType)){
            byId(R.id.searchLayout).setVisibility(View.VISIBLE);
        }else if("selectCarType".equals(multifunctionType)){
            titleTextView.setText("选择驾驶证类型");
        }else if("selectCertificateType".equals(multifunctionType)){
            titleTextView.setText("选择从业资格类别");
        }else if("ivehicleCar".equals(multifunctionType)){
            titleTextView.setText("选择车辆类型");
        }else if("provinceInfo".equals(multifunctionType)){
            titleTextView.setText("选择车牌首字母");
        }


        getPresenter().initCityInfoData(multifunctionType);
    }

    @Override
    protected void initData() {
        // The item's type value, not the screen mode, picks which keys are written; the view id
        // check means taps on any child other than cityItemlayout do nothing.
        selectCityInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                MultifunctionInfo cityInfo = (MultifunctionInfo) object;
                if(view.getId() == R.id.cityItemlayout && cityInfo.getType()==0){
                    // The city is stored under two key pairs, identity and CarRates, so either
                    // flow that opened this screen finds the same selection.
                    SaveData.getInstance().savaString("identityCityName", cityInfo.getCityName());
                    SaveData.getInstance().savaString("identityCityCode", cityInfo.getCityCode());

                    SaveData.getInstance().savaString("CarRatesCityName", cityInfo.getCityName());
                    SaveData.getInstance().savaString("CarRatesCityCode", cityInfo.getCityCode());

                    finish();
                } else if(view.getId() == R.id.cityItemlayout && cityInfo.getType()==1){
                    SaveData.getInstance().savaString("carTypeCode", cityInfo.getDriverLicenseTypeCode());
                    SaveData.getInstance().savaString("carTypeName", cityInfo.getDriverLicenseTypeName());

                    finish();
                }else if(view.getId() == R.id.cityItemlayout && cityInfo.getType()==2){
                    SaveData.getInstance().savaString("certificateTypeCode", cityInfo.getQualificationCertificateTypeCode());
                    SaveData.getInstance().savaString("certificateTypeName", cityInfo.getQualificationCertificateTypeName());

                    finish();
                }else if(view.getId() == R.id.cityItemlayout && cityInfo.getType()==3){
                    SaveData.getInstance().savaString("vehicleTypeInfoCode", cityInfo.getVehicleTypeInfoCode());
                    SaveData.getInstance().savaString("vehicleTypeInfoName", cityInfo.getVehicleTypeName());
                    // The vehicle type's spec list is stored for MultipleChoiceActivity to read,
                    // and the earlier spec choice is cleared because it belonged to the previous
                    // vehicle type.
                    SaveData.getInstance().savaString("specialSpecItems", cityInfo.getSpecialSpecItems());
                    SaveData.getInstance().savaString("selectSpecialSpecItemsName", "");
                    SaveData.getInstance().savaString("selectSpecialSpecItemsCode", "");

                    finish();
                }else if(view.getId() == R.id.cityItemlayout && cityInfo.getType()==4){
                    SaveData.getInstance().savaString("provinceCode", cityInfo.getProvinceCode());
                    SaveData.getInstance().savaString("provinceName", cityInfo.getProvinceName());
                    SaveData.getInstance().savaString("aliasName", cityInfo.getAliasName());

                    finish();
                }
            }
        });
        searchCityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a search on every edit; clearing the field triggers no search, so the list
                // stays where it was.
                String str = s.toString();
                if (!str.isEmpty()) {
                    searchCity(str);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    public void onClick(View v) {
        if(R.id.searchTextView == v.getId()){
            // The button path trims the text, while the typing path passes it untrimmed.
            String city = searchCityEditText.getText().toString().trim();
            if(city.isEmpty()){
                ToastUtils.showLongToast("请输入城市名称!");
            }else{
                searchCity(city);
            }
        }
    }

    /**
     * Linear scan that stops at the first entry whose city name contains the query, for example
     * "jing" against ["Beijing", "Nanjing"] scrolls to position 0. The not-found toast only
     * appears when the list has at least one entry, so an empty list stays silent.
     */
    private void searchCity(String city){
        if(!city.isEmpty()){
            if(selectCityInfoData.size() >= 1){
                boolean isNot = true;
                int positions = 0;
                for(MultifunctionInfo cityInfo : selectCityInfoData){
                    if(cityInfo.getCityName().indexOf(city) != -1){
                        moveToPosition(layoutManager, positions);
                        isNot = false;
                        break;
                    }
                    positions++;
                }
                if(isNot){
                    ToastUtils.showLongToast("未搜索到该城市,是否输入错误!");
                }
            }
        }
    }

    @Override
    public MultifunctionPresenter createPresenter() {
        return new MultifunctionPresenter(this);
    }

    @Override
    public MultifunctionView createView() {
        return this;
    }

    @Override
    public void onRequest(List<MultifunctionInfo> mCityInfo) {
        // Appends rather than replaces, so a second callback would add to the entries already
        // shown; loadMoreEnd marks that no further page follows.
        selectCityInfoAdapter.addData(mCityInfo);
        selectCityInfoAdapter.loadMoreEnd();
    }

    /**
     * LinearLayoutManager 滑动到指定位置
     */
    public static void moveToPosition(LinearLayoutManager mLayoutManager, int n) {
        // Offset 0 places item n at the top edge of the list; stack-from-end is switched on after
        // the scroll.
        mLayoutManager.scrollToPositionWithOffset(n, 0);
        mLayoutManager.setStackFromEnd(true);
    }
}
