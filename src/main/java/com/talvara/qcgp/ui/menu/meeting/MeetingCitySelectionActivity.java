/*
 * Lets the user drill down from province to city to area/county in one list, then hands the full
 * choice back to the caller. The list starts with provinces; tapping a level 1 or 2 item records
 * its name and code and requests the next level, whose response replaces the list, while a level 3
 * tap only records the area. Per-level lists are kept so the province and city labels can switch
 * back to an earlier level, clearing the deeper choices. Confirming copies the three names and
 * codes into the CitySelection* SaveData keys and finishes with result 200.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CitySelectionAdapter;
import com.talvara.qcgp.entity.CitySelectionInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingCitySelectionActivity extends BaseMvpActivity implements ResultListener {
    TextView ProvinceTextView, CityTextView, AreaCountyTextView;
    /**
     * mData is the list given to the adapter; the other three hold the last fetched items of each
     * level, kept so a level can be shown again without a new request.
     */
    List<CitySelectionInfo> mData, ProvinceData, CityData, AreaCountyData;
    CitySelectionAdapter CitySelectionAdapter;
    RecyclerView CitySelectionRecyclerView;

    @Override
    protected int initLayout() {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        return R.layout.rests_city_selection_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("选择城市");
        mData = new ArrayList<>();
        ProvinceData = new ArrayList<>();
        CityData = new ArrayList<>();
        AreaCountyData = new ArrayList<>();

        setClick(R.id.exitTextView);
        CitySelectionAdapter = new CitySelectionAdapter(mData);
        CitySelectionRecyclerView = byId(R.id.ProvinceRecyclerView);
        CitySelectionRecyclerView.setAdapter(CitySelectionAdapter);
        ProvinceTextView = setClick(R.id.ProvinceTextView);
        CityTextView = setClick(R.id.CityTextView);
        AreaCountyTextView = byId(R.id.AreaCountyTextView);
        setClick(R.id.OKCityTextView);

        // Single-selection highlight: every shown item is cleared, the tapped one is marked, the
        // list is redrawn, and the tap is then passed to getCityData for its level.
        CitySelectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                CitySelectionInfo info = (CitySelectionInfo) o;
                for (CitySelectionInfo datum : mData) {
                    datum.setSelectionInfo(false);
                }
                info.setSelectionInfo(true);
                CitySelectionAdapter.notifyDataSetChanged();
                getCityData(info);
            }
        });
    }

    @Override
    protected void initData() {
        HttpUtils.getInstance().httpProvinceInfo(this, this);
    }

    /**
     * Dispatches on the item's level: 1 and 2 put the name in the label, store the code under a
     * SaveData key, mark the match in that level's cached list and request the next level; 3 only
     * stores the area name and its code.
     */
    protected void getCityData(CitySelectionInfo info) {
        int CityType = info.getCityType();
        String Code = info.getCode();
        String Name = info.getName();

        if (1 == CityType) {
            ProvinceTextView.setText(Name);
            SaveData.getInstance().savaString("ProvinceTextViewCode", Code);
            // Marking by name in the cached list keeps the chosen province highlighted when the
            // user returns to it through the province label; items sharing that name are all
            // marked.
            for (CitySelectionInfo datum : ProvinceData) {
                if (Name.equals(datum.getName())) {
                    datum.setSelectionInfo(true);
                } else {
                    datum.setSelectionInfo(false);
                }
            }
            HttpUtils.getInstance().httpCityInfo(Code, this, this);
        } else if (2 == CityType) {
            CityTextView.setText(Name);
            SaveData.getInstance().savaString("CityTextViewCode", Code);
            for (CitySelectionInfo datum : CityData) {
                if (Name.equals(datum.getName())) {
                    datum.setSelectionInfo(true);
                } else {
                    datum.setSelectionInfo(false);
                }
            }
            HttpUtils.getInstance().httpAreaCounty(Code, this, this);
        } else if (3 == CityType) {
            AreaCountyTextView.setText(Name);
            SaveData.getInstance().savaString("AreaCountyTextViewCode", Code);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Returning to provinces wipes the city and area labels and hints, so SelectionCity
        // rejects the choice until both are picked again.
        if (R.id.ProvinceTextView == id) {
            mData.clear();
            CitySelectionAdapter.addData(ProvinceData);
            CitySelectionAdapter.setEnableLoadMore(false);
            CityTextView.setText("");
            CityTextView.setHint("");
            AreaCountyTextView.setText("");
            AreaCountyTextView.setHint("");
        } else if (R.id.exitTextView == id) {
            close();
        } else if (R.id.CityTextView == id) {
            // Returning to cities keeps the province but wipes the area.
            mData.clear();
            CitySelectionAdapter.addData(CityData);
            CitySelectionAdapter.setEnableLoadMore(false);
            AreaCountyTextView.setText("");
            AreaCountyTextView.setHint("");
        } else if (R.id.OKCityTextView == id) {
            SelectionCity();
        }
    }

    /**
     * Requires all three labels to be non-empty, then copies names and codes into the keys
     * MeetingAddActivity reads; the codes come from the per-level keys written in getCityData, not
     * from the labels.
     */
    private void SelectionCity() {
        String ProvinceString = ProvinceTextView.getText().toString().trim();
        String CityString = CityTextView.getText().toString().trim();
        String AreaCountyString = AreaCountyTextView.getText().toString().trim();

        if (ProvinceString.isEmpty() || CityString.isEmpty() || AreaCountyString.isEmpty()) {
            ToastUtils.showShortHintToast("请您选择城市");
            return;
        }
        String ProvinceTextViewCode = SaveData.getInstance().getString("ProvinceTextViewCode", "");
        String CityTextViewCode = SaveData.getInstance().getString("CityTextViewCode", "");
        String AreaCountyTextViewCode = SaveData.getInstance().getString("AreaCountyTextViewCode", "");

        SaveData.getInstance().savaString("CitySelectionProvince", ProvinceString);
        SaveData.getInstance().savaString("CitySelectionProvinceCode", ProvinceTextViewCode);
        SaveData.getInstance().savaString("CitySelectionCity", CityString);
        SaveData.getInstance().savaString("CitySelectionCityCode", CityTextViewCode);
        SaveData.getInstance().savaString("CitySelectionAreaCounty", AreaCountyString);
        SaveData.getInstance().savaString("CitySelectionAreaCountyCode", AreaCountyTextViewCode);
        // Result 200, paired with request code 66, is what makes MeetingAddActivity read the saved
        // choice.
        setResult(200);
        close();
    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        // Each request code goes to the parser for one level: 321 to provinces, 322 to cities, 323
        // to areas.
        if (321 == requestCode) {
            ProvinceJsonToEntity(result);
        } else if (322 == requestCode) {
            CityJsonToEntity(result);
        } else if (323 == requestCode) {
            AreaCountyJsonToEntity(result);
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {
    }

    @Override
    public void onErr(int requestCode, String errcode) {
    }

    /**
     * Rebuilds ProvinceData from the ProvinceCode and ProvinceName of each ReturnValue object as
     * level-1 items and shows them; load-more is switched off after each fill.
     */
    private void ProvinceJsonToEntity(JSONObject result) {
        JSONArray ReturnValue = result.optJSONArray("ReturnValue");
        int length = ReturnValue.length();
        mData.clear();
        ProvinceData.clear();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = ReturnValue.optJSONObject(i);
            String ProvinceCode = jsonObject.optString("ProvinceCode");
            String ProvinceName = jsonObject.optString("ProvinceName");
            CitySelectionInfo citySelectionInfo = new CitySelectionInfo(1, ProvinceName, ProvinceCode);
            ProvinceData.add(citySelectionInfo);
        }
        CitySelectionAdapter.addData(ProvinceData);
        CitySelectionAdapter.setEnableLoadMore(false);
    }

    private void CityJsonToEntity(JSONObject result) {
        JSONArray ReturnValue = result.optJSONArray("ReturnValue");
        int length = ReturnValue.length();
        mData.clear();
        CityData.clear();
        for (int i = 0; i < length; i++) {
            JSONObject object = ReturnValue.optJSONObject(i);
            // Cities arrive grouped: each ReturnValue entry carries a CityInfoItems array, and all
            // groups are flattened into one list, e.g. groups of 3 and 2 cities give 5 items.
            JSONArray CityInfoItems = object.optJSONArray("CityInfoItems");
            for (int j = 0; j < CityInfoItems.length(); j++) {
                JSONObject jsonObject = CityInfoItems.optJSONObject(j);
                String CityName = jsonObject.optString("CityName");
                String CityCode = jsonObject.optString("CityCode");
                CitySelectionInfo citySelectionInfo = new CitySelectionInfo(2, CityName, CityCode);
                CityData.add(citySelectionInfo);
            }
        }
        CitySelectionAdapter.addData(CityData);
        CitySelectionAdapter.setEnableLoadMore(false);
    }

    private void AreaCountyJsonToEntity(JSONObject result) {
        JSONArray ReturnValue = result.optJSONArray("ReturnValue");
        int length = ReturnValue.length();
        mData.clear();
        AreaCountyData.clear();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = ReturnValue.optJSONObject(i);
            String AreaCountyName = jsonObject.optString("AreaCountyName");
            String AreaCountyCode = jsonObject.optString("AreaCountyCode");
            // Area items are level 3, so tapping one ends the drill-down without another request.
            CitySelectionInfo citySelectionInfo = new CitySelectionInfo(3, AreaCountyName, AreaCountyCode);
            AreaCountyData.add(citySelectionInfo);
        }
        CitySelectionAdapter.addData(AreaCountyData);
        CitySelectionAdapter.setEnableLoadMore(false);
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
