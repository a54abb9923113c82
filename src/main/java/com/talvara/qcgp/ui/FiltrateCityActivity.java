/*
 * Lets the user pick a region level by level (province, then city, then district or county) from a
 * four-column grid, or pick a past city from a second grid, and hands the choice back to the
 * calling screen. initData reads the launch extras and fills the region grid from the cached
 * province list or a type 1 request. It also fetches history when an access key exists and sets
 * both grids' tap handlers. onSucceed refills a grid by request id, 2318 for regions or 2311 for
 * history. Taps keep provinceCityType, the three current names and codes, and noHistoryCityData in
 * step, and cityConfirm reads them to build the result.
 */
package com.talvara.qcgp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ProvinceCityBgPinkAdapter;
import com.talvara.qcgp.entity.ProvinceCityBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResultListener because the three requests here pass this activity to HttpUtils as
 * their listener.
 */
public class FiltrateCityActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Items of the region grid for the level in view; each load replaces the field with a freshly
     * parsed list, so loops that run after a load work on the new items.
     */
    private List<ProvinceCityBean> provinceCityData;
    private ProvinceCityBgPinkAdapter provinceCityAddressAdapter;
    private RecyclerView rvNationwide, rvHistoricalArea;
    private LinearLayout llHistory;
    //1省2市3区县
    private int provinceCityType = 1;
    private TextView tvBackUp;
    private TextView tvCurrentCity;

    /**
     * cityConfirm requires all three names when IsAllCityAddress is set, and joins them with
     * spaces for the Title.
     */
    private String currentCity3 = "", currentCity2 = "", currentCity1 = ""; //当前三级城市
    /**
     * Cleared at the start of every confirm, then filled with the code of each selected item,
     * empty codes included.
     */
    private List<String> cityList = new ArrayList<>(); //选中CODE
    /**
     * History items; a tap here clears the region selection and the reverse also holds, so only
     * one grid holds a pick at a time.
     */
    private List<ProvinceCityBean> historyCityData;
    private ProvinceCityBgPinkAdapter historyCityAdapter;
    private List<String> pcSelectedData;

    //返回到的code
    private String currentProvinceCode = "";
    /**
     * The three codes go into the result only when at least one item was selected; a history pick
     * fills just one of them.
     */
    private String currentCityCode = "";
    private String currentAreaCode = "";

    //是否未选中历史城市
    private boolean noHistoryCityData = true;

    private String parentCode; //上一级行政区

    /**
     * Read from the extra MultipleChoice, default 1; only the value 1 lets the first entry at
     * level 1 end up selected.
     */
    private int MultipleChoice;//多选单选
    /**
     * When true, every tap on a first-position entry is refused with a toast, and confirm demands
     * province, city and district names.
     */
    private boolean IsAllCityAddress;//是否为完成全地址

    /**
     * Code of the last province tapped at level 1, kept so that going back from level 3 can
     * refetch that province's cities.
     */
    private String provinceCode;

    /**
     * Also decides which result code a history pick fills: the city code when true, the area code
     * otherwise.
     */
    private boolean IsHomeSupplierZZX;//供应商主页过滤城市

    @Override
    protected int initLayout() {
        return R.layout.filtrate_city_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Hidden at once, and onClick has no branch for it.
        LinearLayout llFiltrateCity = (LinearLayout) setClick(R.id.llSelAddress);
        llHistory =  setClick(R.id.llHistory);
        llFiltrateCity.setVisibility(View.GONE);

        rvHistoricalArea = byId(R.id.rvHistoricalArea);
        rvNationwide = byId(R.id.rvNationwide);
        provinceCityData = new ArrayList<>();

        provinceCityAddressAdapter = new ProvinceCityBgPinkAdapter(provinceCityData);

        GridLayoutManager provinceLayoutManager = new GridLayoutManager(this, 4);
        rvNationwide.setLayoutManager(provinceLayoutManager);
        rvNationwide.setAdapter(provinceCityAddressAdapter);

        historyCityData = new ArrayList<>();
        historyCityAdapter = new ProvinceCityBgPinkAdapter(historyCityData);
        GridLayoutManager historyLayoutManager = new GridLayoutManager(this, 4);
        rvHistoricalArea.setLayoutManager(historyLayoutManager);
        rvHistoricalArea.setAdapter(historyCityAdapter);

        tvBackUp = setClick(R.id.tvBackUp);
        tvCurrentCity = byId(R.id.tvCurrentCity);
        setClick(R.id.tvCityReset);
        setClick(R.id.tvCityOk);
        pcSelectedData = new ArrayList<>();

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        MultipleChoice = intent.getIntExtra("MultipleChoice", 1);
        IsAllCityAddress = intent.getBooleanExtra("IsAllCityAddress", false);
        IsHomeSupplierZZX = intent.getBooleanExtra("IsHomeSupplierZZX", false);

        // Region grid comes from cache or a type 1 request; history is fetched only with an access
        // key.
        initProvinceCityData();
        getHistoryCity();
        initProvinceCityAddressData();
        initHistoryCityData();

        //完整地址选择或供应商主页过滤时不显示历史城市
        if (IsAllCityAddress || IsHomeSupplierZZX) {
            llHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCityOk) {
            // Confirms from the history grid only when the last tap was there; any region tap sets
            // noHistoryCityData back to true.
            cityConfirm(noHistoryCityData ? provinceCityData : historyCityData);
        } else if (v.getId() == R.id.tvCityReset) {
            // resetHistoryCity calls resetProvinceCity again, so the region reset runs twice; the
            // second pass finds nothing selected.
            resetProvinceCity();
            resetHistoryCity();
        } else if (v.getId() == R.id.tvBackUp) {
            //返回上一级
            if (provinceCityType == 3) {
                currentAreaCode = "";
                currentCityCode = "";

                currentCity3 = "";
                currentCity2 = "";

                provinceCityType = 2;
                tvCurrentCity.setText("选择：" + currentCity1);
                getProvinceCity("2", provinceCode);
            } else if (provinceCityType == 2) {
                // From cities: drop the province, hide the back button and reload the province
                // list.
                currentProvinceCode = "";
                currentCity1 = "";
                tvBackUp.setVisibility(View.GONE);
                provinceCityType = 1;

                tvCurrentCity.setText("选择：全国");
                initProvinceCityData();
            } else {
                // Already at level 1: only reloads the province list.
                tvCurrentCity.setText("选择：全国");
                initProvinceCityData();
            }
        }
    }

    /**
     * 重置省市地址
     */
    private void resetProvinceCity() {
        // Clears only the name and code of the level in view; e.g. at level 3 currentCityCode and
        // currentCity2 survive, so confirm still reports the city.
        if (provinceCityType == 3) {
            currentAreaCode = "";
            currentCity3 = "";
        } else if (provinceCityType == 2) {
            currentCityCode = "";
            currentCity2 = "";
        }
        for (ProvinceCityBean proAddress : provinceCityData) {
            if (proAddress.isSelect()) {
                proAddress.setSelect(false);
            }
        }
        provinceCityAddressAdapter.notifyDataSetChanged();
    }

    /**
     * 重置历史城市
     */
    private void resetHistoryCity() {
        for (ProvinceCityBean hisAddress : historyCityData) {
            if (hisAddress.isSelect()) {
                hisAddress.setSelect(false);
            }
        }
        resetProvinceCity(); //历史城市重置的时候 需要将省市县也重置
        historyCityAdapter.notifyDataSetChanged();
    }

    /**
     * 省市县地址选择事件
     */
    private void initProvinceCityAddressData() {
        provinceCityAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    ProvinceCityBean proBean = ((ProvinceCityBean) item);

                    if (provinceCityType == 1) {
                        // Recorded on every level-1 tap, position 0 included.
                        provinceCode = proBean.getCode();
                        // Position 0 is handled as the nationwide entry: the label shows 全国 and no
                        // deeper level is fetched.
                        if (position == 0) {
                            currentAreaCode = "";
                            if (IsAllCityAddress) {
                                ToastUtils.showLongToast("请选省份");
                                return;
                            }
                            noHistoryCityData = true;
                            currentCityCode = "";
                            // Clears the history selection and, through resetProvinceCity, every
                            // region selection.
                            resetHistoryCity();

                            // Everything was just cleared, so with MultipleChoice 1 the toggle
                            // always leaves the entry selected; with any other value it stays
                            // unselected.
                            if (MultipleChoice == 1) {
                                for (int i = 0; i < provinceCityData.size(); i++) {
                                    provinceCityData.get(i).setSelect(false);
                                }
                                proBean.setSelect(!proBean.isSelect());
                            }
                            tvCurrentCity.setText("选择：全国");
                        } else {
                            // Any other province moves to level 2 and requests its cities with
                            // type 2.
                            currentCity1 = proBean.getName();
                            currentProvinceCode = proBean.getCode();
                            tvCurrentCity.setText("选择：" + currentCity1);
                            tvBackUp.setVisibility(View.VISIBLE);
                            provinceCityType = 2;
                            getProvinceCity("2", provinceCode);
                        }
                    } else if (provinceCityType == 2) {
                        provinceCityAddressAdapter.notifyDataSetChanged();
                        // Position 0 acts as the whole-province entry: resetHistoryCity at level 2
                        // clears currentCityCode, currentCity2 and every selection, and the toggle
                        // after this branch then selects the tapped entry.
                        if (position == 0) {
                            if (IsAllCityAddress) {
                                ToastUtils.showLongToast("请选城市");
                                return;
                            }

                            noHistoryCityData = true;
                            currentAreaCode = "";
                            resetHistoryCity();
                            for (int i = 0; i < provinceCityData.size(); i++) {
                                if (i != 0) {
                                    provinceCityData.get(i).setSelect(false);
                                }
                            }
                        } else {
                            // A real city: resetHistoryCity runs while still at level 2, so it
                            // clears the old city's name and code before the new ones are stored
                            // and its districts requested with type 3.
                            noHistoryCityData = true;
                            currentAreaCode = "";
                            resetHistoryCity();
                            currentCity2 = proBean.getName();
                            currentCityCode = proBean.getCode();
                            provinceCityData.get(0).setSelect(false);
                            tvCurrentCity.setText("选择：" + currentCity2);
                            tvBackUp.setVisibility(View.VISIBLE);

                            provinceCityType = 3;
                            parentCode = proBean.getParentCode();
                            getProvinceCity("3", proBean.getCode());
                        }
                        // Toggles the item in the list as it is now; after a city tap that list is
                        // replaced once the district reply reaches onSucceed.
                        proBean.setSelect(!proBean.isSelect());
                    } else {
                        // At level 3 resetHistoryCity clears currentAreaCode and currentCity3
                        // before the tapped district sets them again; all items are cleared before
                        // the toggle, so one district at most is selected.
                        noHistoryCityData = true;
                        resetHistoryCity();
                        // Position 0 acts as the whole-city entry: the area code stays empty and
                        // full-address mode refuses it.
                        if (position == 0) {
                            currentAreaCode = "";
                            if (IsAllCityAddress) {
                                ToastUtils.showLongToast("请选区或县");
                                return;
                            }
                        } else {
                            currentAreaCode = proBean.getCode();
                            currentCity3 = proBean.getName();
                        }

                        for (int i = 0; i < provinceCityData.size(); i++) {
                            provinceCityData.get(i).setSelect(false);
                        }
                        proBean.setSelect(!proBean.isSelect());
                    }
                    provinceCityAddressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 历史城市选择事件
     */
    private void initHistoryCityData() {
        historyCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    ProvinceCityBean proBean = ((ProvinceCityBean) item);
                    // A history pick makes confirm read this grid instead of the region grid.
                    noHistoryCityData = false;
                    for (int i = 0; i < historyCityData.size(); i++) {
                        historyCityData.get(i).setSelect(false);
                    }
                    resetProvinceCity();
                    // The history code goes into the city slot for the supplier homepage filter
                    // and into the area slot otherwise; the province code is emptied in both
                    // cases.
                    if (IsHomeSupplierZZX) {
                        currentProvinceCode = "";
                        currentCityCode = proBean.getCode();
                        currentAreaCode = "";
                    } else {
                        currentProvinceCode = "";
                        currentCityCode = "";
                        currentAreaCode = proBean.getCode();
                    }

                    // All items were just cleared, so the toggle always selects the tapped one.
                    proBean.setSelect(!proBean.isSelect());
                    historyCityAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 选择城市确认
     *
     * @param cityData
     */
    private void cityConfirm(List<ProvinceCityBean> cityData) {
        // Reports the first missing name, province before city before district, and returns
        // nothing.
        if (IsAllCityAddress) {
            if (currentCity1.isEmpty()) {
                ToastUtils.showLongToast("请选择省份");
                return;
            } else if (currentCity2.isEmpty()) {
                ToastUtils.showLongToast("请选择城市");
                return;
            } else if (currentCity3.isEmpty()) {
                ToastUtils.showLongToast("请选择区或县");
                return;
            }

        }
        cityList.clear();
        String title = "";
        // title ends as the label of the last selected item; e.g. a selected 全市 item gives
        // currentCity2, 全省 gives currentCity1, and any other name is used as is.
        for (ProvinceCityBean proBean : cityData) {
            String code = proBean.getCode();
            if (proBean.isSelect()) {
                String name = proBean.getName();
                if ("全国".equals(name)) {
                    title = "全国";
                } else if ("全省".equals(proBean.getName())) {
                    title = currentCity1;
                } else if ("全市".equals(proBean.getName())) {
                    title = currentCity2;
                } else {
                    title = proBean.getName();
                }

                // Only items with a code are posted to the history service, but every selected
                // code, empty or not, goes into cityList.
                if (!code.isEmpty()) {
                    addHistoryCity(proBean.getName(), code);
                }
                cityList.add(code);
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("CityList", (ArrayList<String>) cityList);
        // With nothing selected the caller gets an empty CityList, no codes, and an empty Title
        // outside full-address mode.
        if (cityList.size() > 0) {
            intent.putExtra("CurrentProvinceCode", currentProvinceCode);
            intent.putExtra("CurrentCityCode", currentCityCode);
            intent.putExtra("CurrentAreaCode", currentAreaCode);
        }

        //结果Title
        if (IsAllCityAddress)
            intent.putExtra("Title", currentCity1 + " " + currentCity2 + " " + currentCity3);
        else  //筛选结果展示
            intent.putExtra("Title", title);

        // Result code 0 is used, not RESULT_OK (-1), so the caller must match 0.
        setResult(0, intent);
        close();
    }

    private void initProvinceCityData() {
        // The cached province JSON is used when present; otherwise a level-1 request with an empty
        // code is sent.
        String proAddress = SaveData.getInstance().getString("ProvinceAddressBean", "");
        if (!proAddress.isEmpty()) {
            provinceCityData.clear();
            // The old list is cleared and its views removed before the parsed list replaces the
            // field and goes to the adapter through setNewData.
            rvNationwide.removeAllViews();
            provinceCityAddressAdapter.notifyDataSetChanged();

            provinceCityData = GsonUtils.JsonToArray(SaveData.getInstance().getString("ProvinceAddressBean", ""), ProvinceCityBean.class);
            provinceCityAddressAdapter.setNewData(provinceCityData);
        } else {
            getProvinceCity("1", "");
        }

    }

    @Override
    public void onSucceed(int what, JSONObject result) {
        // Every getProvinceCity call uses 2318 whatever the level, so the reply replaces whichever
        // region list is shown; replies to 2319 match no branch and are dropped.
        if (what == 2318) {   //省市县地址
            provinceCityData.clear();
            rvNationwide.removeAllViews();
            provinceCityAddressAdapter.notifyDataSetChanged();


            // The ReturnValue array is parsed into beans, and the field now points at this new
            // list, which the tap handlers read.
            provinceCityData = GsonUtils.JsonToArray(result.optJSONArray("ReturnValue").toString(), ProvinceCityBean.class);

            provinceCityAddressAdapter.setNewData(provinceCityData);
        } else if (what == 2311) {  //历史城市
            historyCityData.clear();
            rvHistoricalArea.removeAllViews();
            historyCityAdapter.notifyDataSetChanged();

            historyCityData = GsonUtils.JsonToArray(result.optJSONArray("ReturnValue").toString(), ProvinceCityBean.class);
            historyCityAdapter.setNewData(historyCityData);

        }
    }

    /**
     * Failed and error replies are ignored, so the grids keep their previous items.
     */
    @Override
    public void onFailed(int what, String failed) {

    }

    @Override
    public void onErr(int what, String err) {

    }

    /**
     * 根据Code查询省市县
     * type 查询的类型（1：省 2：市 3：区县）
     */
    private void getProvinceCity(String type, String code) {
        // Posts {Type, Code} as request 2318; any exception is printed and swallowed, leaving the
        // grid unchanged.
        try {
            // The root URL comes from SaveData's perpetual key store.
            String rootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
            String serverUrl = rootUrl + "/Basic/APPProvinceCity";
            JSONObject jsonRootObject = new JSONObject();
            jsonRootObject.put("Type", type);
            jsonRootObject.put("Code", code);

            HttpUtils.getInstance().queuePost(2318, jsonRootObject, "", serverUrl, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加历史城市
     */
    private void addHistoryCity(String name, String code) {
        try {
            String ak = SaveData.getInstance().getAccessKey();
            // Without an access key nothing is recorded.
            if (ak.isEmpty()) {
                return;
            }
            String rootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
            String serverUrl = rootUrl + "/Basic/APPCityHistoryAdd";
            JSONObject jsonRootObject = new JSONObject();
            jsonRootObject.put("AccessKey", ak);
            jsonRootObject.put("Name", name);
            jsonRootObject.put("Code", code);
            HttpUtils.getInstance().queuePost(2319, jsonRootObject, "", serverUrl, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史城市
     */
    private void getHistoryCity() {
        try {
            String ak = SaveData.getInstance().getAccessKey();
            // With no access key the history grid stays empty.
            if (ak.isEmpty()) {
                return;
            }
            String rootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
            String serverUrl = rootUrl + "/Basic/APPCityHistoryFindList";
            // Sent as a GET with the key in the ak parameter, request id 2311.
            Request<JSONObject> jsonRootObject = NoHttp.createJsonObjectRequest(serverUrl);
            jsonRootObject.add("ak", ak);
            HttpUtils.getInstance().queueGet(2311, jsonRootObject, "", serverUrl, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No presenter or view: this screen calls HttpUtils directly and takes replies through
     * ResultListener.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
