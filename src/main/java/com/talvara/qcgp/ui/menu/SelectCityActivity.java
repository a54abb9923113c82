/*
 * Shows a city picker and returns the chosen city to its caller through setResult with code 1110
 * and the extras cityName, ProvinceCode and CityCode. onCreate clears the stored selection, loads
 * the saved history, fills the fixed hot cities and starts a city request through DataUtils. The
 * views are built only in onSucceed, after the response has been flattened into provinceList.
 * Picks come from the located-city button, the hot-city grid, the recent-city grid and a
 * pinyin-sorted list that the search box filters. Only a pick from the sorted list is added to the
 * history that SaveData keeps.
 */
package com.talvara.qcgp.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MyBaseAdapter;
import com.talvara.qcgp.adapter.SortAdapter;
import com.talvara.qcgp.entity.RegionInfo;
import com.talvara.qcgp.entity.SortModel;
import com.talvara.qcgp.github.diyview.ClearEditText;
import com.talvara.qcgp.github.diyview.SideBar;
import com.talvara.qcgp.github.utils.CharacterParser;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.PinyinComparator;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityActivity extends AppCompatActivity implements ResultListener {
    /**
     * RecentlyCitys stays null until onSucceed creates it, and initViews adds to it, so initViews
     * must run only after that assignment.
     */
    private List<RegionInfo> mHotCity, RecentlyCitys;
    private List<RegionInfo> provinceList = new ArrayList<>();
    /**
     * A LinkedHashSet keeps the order of insertion, so the recent cities appear newest first, as
     * the history is read in reverse.
     */
    private Set<RegionInfo> RecentlyCitySet = new LinkedHashSet<>();
    private List<SortModel> SourceDateList;
    private Button mBtnCityName;
    private List<RegionInfo> citysList;
    private  List<String> provinces;
    private CharacterParser characterParser;// 汉字转换成拼音的类
    private GridView mGridView, recentlyMyGridView;
    private PinyinComparator pinyinComparator;// 根据拼音来排列ListView里面的数据类
    private ClearEditText mClearEditText;// 根据输入框输入值的改变来过滤搜索
    private SideBar sideBar;
    private TextView dialog, mIvLeft;
    private SortAdapter adapter;
    private MyGridViewAdapter gvAdapter, recentlyAdapter;
    private ListView sortListView;
    /**
     * The three recently fields build up the history as strings joined by "&", and the city fields
     * hold the values read from SaveData.
     */
    private String recentlyCitySplit = "", recentlyCityCode = "", recentlyParentCode = "", cityName, cityCode, cityParentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_city_selecter);
        initData();
        // The stored selection is cleared on every start, so a value remains only if one of the
        // click handlers saves it before finishing.
        SaveData.getInstance().savaString("appSelectCity", "");
    }

    public void onFinish(View view) {
        finish();
    }

    public void initData() {
        mHotCity = new ArrayList<RegionInfo>();
        cityName = SaveData.getInstance().getString("RecentlyCitysSplit", "");
        cityCode = SaveData.getInstance().getString("RecentlyCityCode", "");
        cityParentCode = SaveData.getInstance().getString("RecentlyParentCode", "");
        // History is used only when all three stored strings are non-empty. Otherwise the
        // accumulators stay empty, and the next pick starts a new history.
        if ("".equals(cityName) || "".equals(cityCode) || "".equals(cityParentCode)) {

        } else {
            recentlyCitySplit = cityName;
            recentlyCityCode = cityCode;
            recentlyParentCode = cityParentCode;
        }
        initHotCity();
        // This activity is passed as the ResultListener, so the response comes back through
        // onSucceed, onErr or onFailed.
        DataUtils.getInstance().httpCityInfor(this, this);
    }

    private void initHotCity() {
        // Each entry holds a 12-digit city code, then its province code, then its display name.
        // The hot-city click handler reads them back with getId, getParent and getName.
        RegionInfo beijing = new RegionInfo("110100000000", "110000000000", "北京");
        RegionInfo guangzhou = new RegionInfo("440100000000", "440000000000", "广州");
        RegionInfo shanghai = new RegionInfo("310100000000", "310000000000", "上海");
        RegionInfo shenzhen = new RegionInfo("440300000000", "440000000000", "深圳");
        mHotCity.add(beijing);
        mHotCity.add(guangzhou);
        mHotCity.add(shanghai);
        mHotCity.add(shenzhen);
    }

    private void initViews() {
        mIvLeft = (TextView) findViewById(R.id.iv_left);
        View view = View.inflate(this, R.layout.app_head_city_list, null);
        this.mBtnCityName = (Button) view.findViewById(R.id.btn_city_name);
        // The located-city button shows only when a located name is stored, and it gets a listener
        // only when a located code is also stored.
        if ("".equals(SaveData.getInstance().getString("aMapCityName", ""))) {
            mBtnCityName.setVisibility(View.GONE);
        } else {
            mBtnCityName.setVisibility(View.VISIBLE);
            mBtnCityName.setText(SaveData.getInstance().getString("aMapCityName", ""));
            final String aMapAdCode = SaveData.getInstance().getPerpetualString("aMapAdCode", "");
            if (!aMapAdCode.isEmpty()) {
                this.mBtnCityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaveData.getInstance().savaString("appSelectCity", SaveData.getInstance().getString("aMapCityName", ""));
                        Intent intent = new Intent();
                        intent.putExtra("cityName", SaveData.getInstance().getString("aMapCityName", ""));
                        // Both codes are 12 characters, padded with zeros after a prefix of the
                        // located code. For example, "441900" gives ProvinceCode "440000000000"
                        // and CityCode "441900000000". The code must have at least 4 characters,
                        // or substring throws.
                        intent.putExtra("ProvinceCode", aMapAdCode.substring(0, 2) + "0000000000");
                        intent.putExtra("CityCode", aMapAdCode.substring(0, 4) + "00000000");
                        SelectCityActivity.this.setResult(1110, intent);
                        SelectCityActivity.this.finish();
                    }
                });
            }
        }

        recentlyMyGridView = (GridView) view.findViewById(R.id.recentlyMyGridView);
        if ("".equals(cityName) || "".equals(cityCode) || "".equals(cityParentCode)) {

        } else {
            // String.split drops trailing empty strings, so "A&B&" gives two entries and not
            // three, even though every saved entry ends with "&".
            String[] sas = cityName.split("&");
            String[] scode = cityCode.split("&");
            String[] spcode = cityParentCode.split("&");
            // If names and codes disagree in count, the history cannot be paired, so all three
            // stored strings are cleared. The recent grid is then left empty.
            if (sas.length != scode.length) {
                SaveData.getInstance().savaString("RecentlyCityCode", "");
                SaveData.getInstance().savaString("RecentlyParentCode", "");
                SaveData.getInstance().savaString("RecentlyCitysSplit", "");
            } else if (scode.length > 4) {
                // 只取最近的4个城市
                for (int i = scode.length - 1; i >= 0; i--) {
                    if (i > scode.length - 5)
                        RecentlyCitySet.add(new RegionInfo(scode[i], spcode[i], sas[i]));
                }
            } else {
                for (int i = scode.length - 1; i >= 0; i--) {
                    RecentlyCitySet.add(new RegionInfo(scode[i], spcode[i], sas[i]));
                }
            }
        }
        // The recent grid gets its adapter even when the history was empty or was cleared, so in
        // that case it shows nothing.
        RecentlyCitys.addAll(RecentlyCitySet);
        recentlyAdapter = new MyGridViewAdapter(SelectCityActivity.this, RecentlyCitys);
        recentlyMyGridView.setAdapter(recentlyAdapter);
        mGridView = (GridView) view.findViewById(R.id.id_gv_remen);
        gvAdapter = new MyGridViewAdapter(SelectCityActivity.this, mHotCity);
        mGridView.setAdapter(gvAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header must be added before setAdapter is called on the ListView, and adding it here
        // keeps it ahead of the sorted cities.
        sortListView.addHeaderView(view);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position包含头部视图，需减1
                if (position < sortListView.getHeaderViewsCount()) {
                    return;
                }
                // Only picks from this list are added to the history. Each one appends "name&",
                // "code&" and "parent&" to the three strings and saves all three, so their counts
                // stay equal.
                SaveData.getInstance().savaString("appSelectCity", ((SortModel) adapter.getItem(position - 1)).getName());
                String name = ((SortModel) adapter.getItem(position - 1)).getName();
                String cC = ((SortModel) adapter.getItem(position - 1)).getCityCode();
                String pC = ((SortModel) adapter.getItem(position - 1)).getParentCode();
                recentlyCitySplit += (name + "&");
                recentlyCityCode += (cC + "&");
                recentlyParentCode += (pC + "&");
                SaveData.getInstance().savaString("RecentlyCityCode", recentlyCityCode);
                SaveData.getInstance().savaString("RecentlyParentCode", recentlyParentCode);
                SaveData.getInstance().savaString("RecentlyCitysSplit", recentlyCitySplit);
                // The window token of the search box is passed, and hideSoftInput returns at once
                // if that token is null.
                hideSoftInput(mClearEditText.getWindowToken());
                Intent intent = new Intent();
                intent.putExtra("cityName", name);
                intent.putExtra("ProvinceCode", pC);
                intent.putExtra("CityCode", cC);
                SelectCityActivity.this.setResult(1110, intent);
                SelectCityActivity.this.finish();
            }
        });

        // Every city from the response becomes one SortModel, and this full sorted list is what
        // filterData restores when the query is empty.
        SourceDateList = filledData(provinceList);

        // 根据a-z进行排序
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(SelectCityActivity.this, SourceDateList);
        sortListView.setAdapter(adapter);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(mClearEditText.getWindowToken());
                finish();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mHotCity directly, because this grid's adapter was
                // built from that same list.
                String name = mHotCity.get(position).getName();
                String parentCode = mHotCity.get(position).getParent();
                String cityCode = mHotCity.get(position).getId();
                SaveData.getInstance().savaString("appSelectCity", name);
                hideSoftInput(mClearEditText.getWindowToken());
                Intent intent = new Intent();
                intent.putExtra("cityName", name);
                intent.putExtra("ProvinceCode", parentCode);
                intent.putExtra("CityCode", cityCode);
                SelectCityActivity.this.setResult(1110, intent);
                SelectCityActivity.this.finish();
            }
        });

        recentlyMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes RecentlyCitys, the list the recent grid's adapter was built
                // from, so the order on screen matches.
                String name = RecentlyCitys.get(position).getName();
                SaveData.getInstance().savaString("appSelectCity", name);
                hideSoftInput(mClearEditText.getWindowToken());
                Intent intent = new Intent();
                intent.putExtra("cityName", name);
                intent.putExtra("ProvinceCode", RecentlyCitys.get(position).getParent());
                intent.putExtra("CityCode", RecentlyCitys.get(position).getId());
                SelectCityActivity.this.setResult(1110, intent);
                SelectCityActivity.this.finish();
            }
        });

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<RegionInfo> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setParentCode(date.get(i).getParent());
            sortModel.setCityCode(date.get(i).getId());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());
            // If the pinyin starts with a character outside A–Z, the entry goes under "#", which
            // gathers every city with a non-letter first character.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // With an empty query the full SourceDateList is used as it is, so the sort below reorders
        // that same list.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A city matches if its name contains the query or if its pinyin from getSelling
                // starts with it. Both tests compare case by case, so "bei" and "BEI" can give
                // different results.
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        // The adapter is given the new list to display, and the sidebar's letter lookups then run
        // against that list.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onSucceed(int id, JSONObject jsonObject) {
        // Only request id 332 is handled. Each element of ReturnValue holds a CityInfoItems array,
        // and every item of every array becomes one RegionInfo in provinceList.
        if (id == 332) {
            JSONArray rv = jsonObject.optJSONArray("ReturnValue");
            for (int i = 0; i < rv.length(); i++) {
                JSONObject object = rv.optJSONObject(i);
                JSONArray cityInfoItems = object.optJSONArray("CityInfoItems");
                for (int j = 0; j < cityInfoItems.length(); j++) {
                    JSONObject jsonObject1 = cityInfoItems.optJSONObject(j);
                    RegionInfo ri = new RegionInfo(jsonObject1);
                    provinceList.add(ri);
                }
            }
            // These lists are created before initViews because initViews adds to RecentlyCitys.
            citysList = new ArrayList<>();
            RecentlyCitys = new ArrayList<>();
            provinces = new ArrayList<String>();
            for (RegionInfo info : provinceList) {
                provinces.add(info.getName().trim());
            }
            // The views exist only after a successful response. onErr and onFailed do nothing, so
            // after a failed request the list, grids and search box are never set up.
            initViews();
        }

    }

    @Override
    public void onErr(int id, String errMsg) {

    }

    @Override
    public void onFailed(int id, String errMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 隐藏输入法
     */
    protected void hideSoftInput(IBinder binder) {
        // With no window token there is no window to hide the keyboard from, so the call is
        // skipped.
        if (binder == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shows each RegionInfo's name in a grid cell. It serves both the hot-city grid and the
     * recent-city grid, each with its own list.
     */
    private class MyGridViewAdapter extends MyBaseAdapter<RegionInfo, GridView> {
        List<RegionInfo> Regionlist = new ArrayList<>();
        private LayoutInflater inflater;

        private MyGridViewAdapter(Context context, List<RegionInfo> datas) {
            super(context, datas);
            inflater = LayoutInflater.from(context);
            Regionlist = datas;
        }

        class ViewHolder {
            TextView id_tv_cityname;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A recycled view keeps its ViewHolder in its tag, so the inner TextView is looked up
            // only when a new cell is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.app_item_remen_city, null);
                holder.id_tv_cityname = (TextView) view.findViewById(R.id.id_tv_cityname);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            RegionInfo region = Regionlist.get(position);
            holder.id_tv_cityname.setText(region.getName());

            return view;
        }

    }

}
