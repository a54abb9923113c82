/*
 * Shows a logistics company profile. init binds the views and the line-list adapter. initData
 * requests the details and wires taps on each line's search button. onSucceed fills the header,
 * the tinted verification badges, the line list and the banner from ReturnValue. The phone and
 * navigation taps read contactPhone, the coordinates and the address stored by onSucceed, so
 * before a response arrives they still hold field defaults. A line's search tap opens
 * CompanySpecLineDetailsActivity with the company name, line id, route text and type 1.
 */
package com.talvara.qcgp.ui.specially_line;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ShuttleCompanyLineAdapter;
import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GlideImageLoader;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.interfaces.ResultListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班车公司详情页面
 */
public class ShuttleCompanyDetailActivity extends BaseMvpActivity implements ResultListener {
    private LinearLayout llLine;
    private RecyclerView mRecyclerView;
    private ShuttleCompanyLineAdapter scAdapter;
    private TextView tvCompanyName, tvBrowseNum, tvDistance, tvOrderCount,
            tvContactName, tvContactPhone, tvCompanyAddress, tvJl;
    private SuperTextView tvBusinessAuthorize, tvOperateAuthorize, tvPlaceAuthorize, tvMemberLevel;
    /**
     * The same list instance is handed to scAdapter; lineInformation clears and refills it in
     * place and then notifies the adapter.
     */
    private List<LogisticsLineInfo> lineItemsData = new ArrayList<>();
    private Banner banner;
    /**
     * Filled by onSucceed and read by the click handlers.
     */
    private String companyName, contactPhone, companyAddress;
    private double latitude, longitude;


    @Override
    protected int initLayout() {
        return R.layout.shuttle_company_detail_activity;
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
        mRecyclerView = findViewById(R.id.mRecyclerView);
        banner = findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        // The banner advances every 3000 ms.
        banner.setDelayTime(3000);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvBusinessAuthorize = findViewById(R.id.tvBusinessAuthorize);
        tvOperateAuthorize = findViewById(R.id.tvOperateAuthorize);
        tvPlaceAuthorize = findViewById(R.id.tvPlaceAuthorize);
        tvMemberLevel = findViewById(R.id.tvMemberLevel);
        tvBrowseNum = findViewById(R.id.tvBrowseNum);
        tvDistance = findViewById(R.id.tvDistance);
        tvOrderCount = findViewById(R.id.tvOrderCount);
        tvContactName = findViewById(R.id.tvContactName);
        tvContactPhone = findViewById(R.id.tvContactPhone);
        tvCompanyAddress = findViewById(R.id.tvCompanyAddress);
        // Registered for clicks (opening navigation) and kept as a TextView so that onSucceed can
        // write the distance text into it.
        tvJl = (TextView) setClick(R.id.tvJl);
        llLine = findViewById(R.id.llLine);
        scAdapter = new ShuttleCompanyLineAdapter(0, lineItemsData);
        mRecyclerView.setAdapter(scAdapter);
        setClick(R.id.tvPhone);
    }

    @Override
    protected void initData() {
        getCompanyDetails();
        scAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                int id = view.getId();
                if (R.id.tvSearch == id) {
                    LogisticsLineInfo logisticsLineInfo = (LogisticsLineInfo) o;
                    // Route text reads origin, then an arrow, then destination, for example "A →
                    // B".
                    String address = logisticsLineInfo.getOriginatingPlace() + " → " + logisticsLineInfo.getDestination();
                    Intent intent = new Intent(ShuttleCompanyDetailActivity.this, CompanySpecLineDetailsActivity.class);
                    intent.putExtra("LogisticsLineCompanyName", companyName);
                    intent.putExtra("SpecLineId", logisticsLineInfo.getSpecLineId());
                    intent.putExtra("Address", address);
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tvPhone == id) {
            skipPhone(contactPhone);
        } else if (R.id.tvJl == id) {
            DialogUtils.getInstance().thirdPartyNavigation(this, latitude, longitude, companyAddress);
        }
    }

    @Override
    public void onSucceed(int what, JSONObject response) {
        JSONObject object = response.optJSONObject("ReturnValue");
        companyName = object.optString("CompanyName");
        latitude = object.optDouble("Latitude");
        longitude = object.optDouble("Longitude");
        companyAddress = object.optString("CompanyAddress");
        contactPhone = object.optString("ContactPhone");
        tvCompanyName.setText(companyName);
        tvDistance.setVisibility(View.GONE);
        tvBrowseNum.setText(object.optString("BrowseNum"));
        tvDistance.setText("电话拨打次数" + object.optString("OrderCount"));
        tvOrderCount.setText("平台接单量" + object.optString("OrderCount"));
        String distance = object.optString("Distance");
        tvJl.setText(distance);
        // The distance is blanked when it is empty or starts with '0'. For example, "0.5" shows
        // nothing, while "12.3" is shown.
        if (distance.isEmpty() || "0".equals(distance.substring(0, 1))) {
            tvJl.setText("");
        }
        tvContactName.setText(object.optString("ContactName"));
        tvContactPhone.setText(contactPhone);
        tvCompanyAddress.setText(companyAddress);

        // Each badge is grey (#a2a2a2) when its flag is 0 and orange (#ee6a12) otherwise. Member
        // level is the exception: it turns orange only above 1, so level 1 is grey and level 2 is
        // orange.
        if (object.optInt("BusinessAuthorize") == 0) {
            tvBusinessAuthorize.setDrawableTint(Color.parseColor("#a2a2a2"));
        } else {
            tvBusinessAuthorize.setDrawableTint(Color.parseColor("#ee6a12"));
        }
        if (object.optInt("OperateAuthorize") == 0) {
            tvOperateAuthorize.setDrawableTint(Color.parseColor("#a2a2a2"));
        } else {
            tvOperateAuthorize.setDrawableTint(Color.parseColor("#ee6a12"));
        }
        if (object.optInt("MemberLevel") > 1) {
            tvMemberLevel.setDrawableTint(Color.parseColor("#ee6a12"));
        } else {
            tvMemberLevel.setDrawableTint(Color.parseColor("#a2a2a2"));
        }
        if (object.optInt("PlaceAuthorize") == 0) {
            tvPlaceAuthorize.setDrawableTint(Color.parseColor("#a2a2a2"));
        } else {
            tvPlaceAuthorize.setDrawableTint(Color.parseColor("#ee6a12"));
        }
        // optJSONArray yields null for a missing key; both helpers below treat null as an empty
        // array.
        JSONArray specLineInformation = object.optJSONArray("specLineInformation");
        JSONArray ImageItems = object.optJSONArray("ImageItems");

        lineInformation(specLineInformation);
        bannerImg(ImageItems);
    }

    @Override
    public void onFailed(int what, String message) {

    }

    @Override
    public void onErr(int what, String message) {

    }

    //轮播图
    private void bannerImg(JSONArray ja) {
        // Collects each item's ImgUrl; the banner is started and shown only when at least one URL
        // exists, and hidden otherwise.
        List<String> list = new ArrayList<>();
        for (int i = 0, slLength = ja == null ? 0 : ja.length(); i < slLength; i++) {
            JSONObject jsonObject = ja.optJSONObject(i);
            list.add(jsonObject.optString("ImgUrl"));
        }
        if (list.size() > 0) {
            banner.setImages(list);
            banner.start();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    //line Information
    private void lineInformation(JSONArray ja) {
        // Replaces the whole line list with one LogisticsLineInfo per array element, so a null or
        // empty array leaves the list empty.
        lineItemsData.clear();
        for (int i = 0, slLength = ja == null ? 0 : ja.length(); i < slLength; i++) {
            JSONObject infoData = ja.optJSONObject(i);
            lineItemsData.add(new LogisticsLineInfo(infoData, ""));
        }
        scAdapter.notifyDataSetChanged();
    }

    //获取公司详情
    private void getCompanyDetails() {
        // The loading text is passed along with this activity; the response arrives in onSucceed,
        // while failures leave the page as init set it, because onFailed and onErr are empty.
        HttpQCGPApi.get().getCompanyDetails("加载中...", this, this);
    }
}
