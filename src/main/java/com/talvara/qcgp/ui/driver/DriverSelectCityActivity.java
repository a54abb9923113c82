/*
 * Lets the driver pick a place within a city. Typed text goes to the AMap input-tips service,
 * limited to the city held in Keyword, and the tips that have coordinates fill the RecyclerView.
 * Tapping a tip, or a saved home or company address, stores the choice as JSON under the SaveData
 * key DriverSelectCity and closes the screen. That key is cleared on start, so a caller reading it
 * later gets an empty string unless a choice was made. The city can be preset through
 * DriverFreeSelectCity, or changed by opening SelectCityActivity, after which onResume applies any
 * value found under appSelectCity.
 */
package com.talvara.qcgp.ui.driver;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.TipAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.LatestInputtips;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.menu.SelectCityActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DriverSelectCityActivity extends BaseMvpActivity implements TextWatcher, Inputtips.InputtipsListener {

    AutoCompleteTextView keyTextView;
    RecyclerView TipRecyclerView;
    TextView KeywordTextView, HomeTextView, CompanyTextView;
    ImageView ivHomeAddress, ivCompanyAddress;
    /**
     * Current city: it is sent as the city filter of every tips query and written as CityName into
     * a chosen tip's JSON.
     */
    String Keyword = "广州市";
    /**
     * The adapter is built over this same list, so onGetInputtips refills it in place and then
     * only needs notifyDataSetChanged.
     */
    List<Tip> tipData;
    TipAdapter adapter;
    View PersonCompanyCityLayout;
    /**
     * Replies to older tips requests are dropped.
     */
    LatestInputtips latestTips = new LatestInputtips();

    /**
     * 设置布局文件
     */
    @Override
    protected int initLayout() {
        return R.layout.select_city_activity;
    }

    /**
     * 初始化 参数 / view /
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Clearing the result first means a selection left from an earlier visit cannot be read as
        // one made on this visit.
        SaveData.getInstance().savaString("DriverSelectCity", "");
        keyTextView = byId(R.id.keyTextView);
        TipRecyclerView = byId(R.id.TipRecyclerView);
        KeywordTextView = setClick(R.id.KeywordTextView);
        PersonCompanyCityLayout = byId(R.id.PersonCompanyCityLayout);
        ivHomeAddress = setClick(R.id.ivHomeAddress);
        ivCompanyAddress = setClick(R.id.ivCompanyAddress);

        HomeTextView = byId(R.id.HomeTextView);
        CompanyTextView = byId(R.id.CompanyTextView);
        setClick(R.id.HomeLayout);
        setClick(R.id.CompanyLayout);

        keyTextView.addTextChangedListener(this);

        tipData = new ArrayList<>();
        adapter = new TipAdapter(tipData);
        TipRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                if (R.id.tipItemLayout == view.getId()) {
                    // The JSON holds the name, the district plus address, the coordinates and the
                    // current city. Any failure while building it, such as a tip without a point,
                    // skips saving and leaves the screen open.
                    Tip tp = (Tip) o;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("AddressName", tp.getName());
                        json.put("AddressDetail", tp.getDistrict() + tp.getAddress());
                        json.put("Latitude", tp.getPoint().getLatitude());
                        json.put("Longitude", tp.getPoint().getLongitude());
                        json.put("CityName", Keyword);
                        SaveData.getInstance().savaString("DriverSelectCity", json.toString());
                        close();
                    } catch (Exception E) {

                    }
                }
            }
        });
        //读取预先传入的城市
        String FreeSelectCity = SaveData.getInstance().getString("DriverFreeSelectCity", "");
        // A preset city is used only once: the key is cleared, so later openings fall back to the
        // default unless a city is preset again.
        if (!FreeSelectCity.isEmpty()) {
            SaveData.getInstance().savaString("DriverFreeSelectCity", "");
            Keyword = FreeSelectCity;
            KeywordTextView.setText(Keyword);
        }
        // The first query strips 市 from the city name, so 广州市 becomes 广州, while the full Keyword
        // still acts as the city filter.
        inputtipsQuery(Keyword.replaceAll("市", ""));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 创建presenter
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * 创建view
     */
    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * Refreshes the home and company labels from saved JSON on each onResume. An empty value
     * clears the label, and unparsable JSON leaves the previous text.
     */
    protected void initSpData() {
        String HomeInfo = SaveData.getInstance().getString("UsualAddressHomeInfo", "");
        String CompanyInfo = SaveData.getInstance().getString("UsualAddressCompanyInfo", "");
        if (HomeInfo.isEmpty()) {
            HomeTextView.setText("");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(HomeInfo);
                HomeTextView.setText(jsonObject.optString("AddressName"));
            } catch (Exception e) {

            }
        }

        if (CompanyInfo.isEmpty()) {
            CompanyTextView.setText("");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(CompanyInfo);
                CompanyTextView.setText(jsonObject.optString("AddressName"));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.KeywordTextView) {
            startActivity(SelectCityActivity.class);
        } else if (id == R.id.ivHomeAddress) {
            startActivity(UsualAddressActivity.class);
        } else if (id == R.id.ivCompanyAddress) {
            startActivity(UsualAddressActivity.class);
        } else if (id == R.id.HomeLayout) {
            // A saved home address is returned as it is under DriverSelectCity. With none saved,
            // the address editor opens instead, and onResume refreshes the label on return.
            String HomeInfo = SaveData.getInstance().getString("UsualAddressHomeInfo", "");
            if (HomeInfo.isEmpty()) {
                startActivity(UsualAddressActivity.class);
            } else {
                SaveData.getInstance().savaString("DriverSelectCity", HomeInfo);
                close();
            }

        } else if (id == R.id.CompanyLayout) {
            String CompanyInfo = SaveData.getInstance().getString("UsualAddressCompanyInfo", "");
            if (CompanyInfo.isEmpty()) {
                startActivity(UsualAddressActivity.class);
            } else {
                SaveData.getInstance().savaString("DriverSelectCity", CompanyInfo);
                close();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only input sends no query, so the list keeps the previous tips.
        String newText = s.toString().trim();
        if (!newText.isEmpty()) {
            inputtipsQuery(newText);
        }
    }

    /**
     * 输入提示
     */
    public void inputtipsQuery(String newText) {
        // setCityLimit(true) restricts tips to Keyword's city, and each request gets a fresh
        // listener from latestTips.next.
        InputtipsQuery inputquery = new InputtipsQuery(newText, Keyword);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(latestTips.next(this));
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only a reply with code 1000 replaces the list; any other code keeps the current tips.
        if (rCode == 1000) {
            tipData.clear();
            for (Tip tip : tipList) {
                try {
                    //没有坐标的提示项会抛出异常而被跳过
                    tip.getPoint().getLatitude();
                    tipData.add(tip);
                } catch (Exception e) {

                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A city chosen in the picker is read once and cleared, and a new query runs for it.
        // KeywordTextView is reset on every resume, whether or not the city changed.
        String newCity = SaveData.getInstance().getString("appSelectCity", "");
        if (!newCity.isEmpty()) {
            SaveData.getInstance().savaString("appSelectCity", "");
            Keyword = newCity;
            inputtipsQuery(Keyword.replaceAll("市", ""));
        }
        KeywordTextView.setText(Keyword);
        initSpData();
    }
}
