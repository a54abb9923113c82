/*
 * Driver home screen that lists orders from the server, filtered by start city, destination
 * cities, time, weight, vehicle length and vehicle type, and sorted by time or distance. Four tabs
 * (start city, destination, sort, filter) open mutually exclusive drop-down panels through
 * baseClick. Confirming a panel rebuilds the JSONArray filter fields and calls refreshOrderList,
 * and replies come back through onSucceed, where jsonList fills the shared mData list with normal
 * and "around" orders page by page. The city picker walks province, city and district levels by
 * re-requesting lists, and destination picks build up in pcSelectedData, capped at five. A Handler
 * polls for a new-order count every 60 seconds against orderMaxTime and shows a banner for three
 * seconds.
 */
package com.talvara.qcgp.ui.driver.home;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.adapter.NewHomeDriverMainFragmentAdapter;
import com.talvara.qcgp.adapter.ProvinceCityBgPinkAdapter;
import com.talvara.qcgp.adapter.ProvinceCitySelectedAdapter;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.entity.ProvinceCityBean;
import com.talvara.qcgp.entity.RouteListInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.SoundUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.order.NewHomeDriverMainInfoActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies through the ResultListener callbacks, the sort radio group through
 * onCheckedChanged(RadioGroup, int), and clicks through baseClick. The listeners, callbacks and
 * handler all share the filter arrays, the picker lists and the paging fields.
 */
public class HomeDriverMainFragment extends BaseMvpFragment implements ResultListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Banner with the new-order count. newOrder shows it, a delayed handler message hides it, and
     * tapping it reloads page 1.
     */
    private View llNewOrder;
    /**
     * rlScreenTab is the sort panel and carTypeLongTimeWeightLayout is the filter panel.
     * viewScreen is the area whose click closes the sort panel.
     */
    View rlScreenTab, viewScreen, carTypeLongTimeWeightLayout, adLayout;
    private TextView tvCurrentCity;
    private EditText etStartWeight, etEndWeight;
    private RecyclerView rvCarLong, rvCarType, rvTime, rvWeight, startPathRecyclerView, endPathRecyclerView;
    /**
     * Each adapter shows a list whose selected flags are the pending choices. The matching
     * JSONArrays only change when carTypeLongData runs on the filter OK button.
     */
    private CarLongTypeSelAdapter carTypeSelAdapter, carLongSelAdapter, timeSelAdapter, weightSelAdapter;
    private NewHomeDriverMainFragmentAdapter mAdapter;
    /**
     * Committed filter values sent with every order list and new-count request. They start empty,
     * which sends no restriction.
     */
    private JSONArray carLongArr, carTypeArr, timeDataArr, weightDataArr;
    /**
     * pcSelectedData holds the pending destination chips, at most five. weight2 is rebuilt by
     * carTypeLongData as a copy of weightListData plus an optional custom weight range.
     */
    private List<SupplierSpecialCarInfo> carLongData, carTypeData, timeListData, weightListData, pcSelectedData, pcSelectedEndData, rimCityData, rimEndCityData, weight2;
    private ProvinceCitySelectedAdapter pcSelectedAdapter, pcSelectedEndAdapter;
    /**
     * provinceCityData is replaced with a new list object on every level reply. The listeners and
     * cityConfirm read the field when they run, so they always see the current level.
     */
    private List<ProvinceCityBean> provinceCityData, historyCityData;
    private ProvinceCityBgPinkAdapter provinceCityAddressAdapter, historyCityAdapter;
    private RecyclerView rvHistoricalArea, rvNationwide, recyclerView, rvRimLayout, rvRimEndLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CheckBox cbPx, cbSx, cbCityStart, cbCityEnd;
    /**
     * orderBy is "Time" or "Distance" and is set from the sort radio group. type is passed to the
     * time and weight adapters.
     */
    private String orderBy = "Time", orderStatus = "", type = "TIME_WEIGHT";
    private LinearLayout llPx, llSx, llSelAddress, llCityStart, llCityEnd;
    private RelativeLayout llCity;
    private TextView tvSelAddress, tvBackUp, tvNewOrderCount, tvOrderItemTitle;
    private boolean isFirstTime = true;
    /**
     * Current picker level: 1 lists provinces, 2 lists the cities of provinceCode, 3 lists
     * districts. tvBackUp moves one level up.
     */
    private int provinceCityType = 1;
    /**
     * currentCity1 is the name of the opened province and currentCity2 the name of the opened
     * city. parentCode is the parent code of that city. titleStart is the label shown on
     * cbCityStart.
     */
    private String provinceCode, parentCode, currentCity1, currentCity2, titleStart = "全国";
    private boolean isRefreshTitle = true;
    /**
     * Both are filled by cityConfirm from the destination chips as comma-joined names and codes,
     * then persisted.
     */
    private StringBuilder titleEnd = new StringBuilder(), sbEndCustomCode = new StringBuilder();
    private LoadMoreRefreshUtils mLoad;
    private View zbData;
    /**
     * pageIndex is the page of the latest request. recordCount0 is only read from page 1 replies
     * and later tells jsonList whether any normal orders exist at all.
     */
    private int pageIndex, recordCount0, recordCount1;
    private boolean isAround = false;
    /**
     * aroundType and customCode come from the latest list reply. The plural forms are request
     * copies set before loading more. orderMaxTime is the creation time of the first order on page
     * 1 and is the baseline for new-count polling; while it is empty, polling sends nothing.
     */
    private String aroundType = "", customCode = "", aroundTypes = "", customCodes = "", orderMaxTime = "";
    /**
     * true while the start-city picker is open, false in destination mode. It switches every
     * picker listener between single choice and chip building.
     */
    private boolean isStateCity;
    /**
     * isNoFirst lets onResume skip the reload on the first resume. isToInfo is set when the order
     * detail screen is opened.
     */
    private boolean isToInfo = false, isNoFirst = false;
    private RouteListInfo info;

    private SoundUtils soundUtils;

    /**
     * Backing list given to mAdapter. It is cleared whenever page 1 is requested.
     */
    private List<ChpOrderListInfo> mData;
    private int currentPos;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.home_driver_main_fragment;
    }

    @Override
    protected void init() {
        adLayout = byId(R.id.adLayout);

        // mData must exist before the adapter is built, because the adapter is constructed with
        // this list.
        mData = new ArrayList<>();
        weight2 = new ArrayList<>();
        mAdapter = new NewHomeDriverMainFragmentAdapter(mData, getActivity());
        recyclerView = (RecyclerView) byId(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.swipeRefreshLayout);
        // Every view passed to setClick has its id handled in baseClick.
        rlScreenTab = setClick(R.id.rlScreenTab);
        viewScreen = setClick(R.id.viewScreen);
        carTypeLongTimeWeightLayout = setClick(R.id.carTypeLongTimeWeightLayout);
        ((RadioGroup) byId(R.id.rgScreen)).setOnCheckedChangeListener(this);
        setClick(R.id.tvCarLongOk);
        setClick(R.id.tvCarLongReset);
        setClick(R.id.tvCityReset);
        setClick(R.id.tvCityOk);
        llSelAddress = (LinearLayout) setClick(R.id.llSelAddress);
        llCity = (RelativeLayout) setClick(R.id.llCity);
        llCityStart = (LinearLayout) setClick(R.id.llCityStart);
        llCityEnd = (LinearLayout) setClick(R.id.llCityEnd);
        llPx = (LinearLayout) setClick(R.id.llPx);
        llSx = (LinearLayout) setClick(R.id.llSx);
        cbPx = (CheckBox) byId(R.id.cbPx);
        cbSx = (CheckBox) byId(R.id.cbSx);
        cbCityStart = (CheckBox) byId(R.id.cbCityStart);
        cbCityEnd = (CheckBox) byId(R.id.cbCityEnd);
        cbPx.setOnCheckedChangeListener(this);
        cbSx.setOnCheckedChangeListener(this);
        cbCityStart.setOnCheckedChangeListener(this);
        cbCityEnd.setOnCheckedChangeListener(this);

        // All seven grids in this method use four columns. The car length, car type, time and
        // weight adapters share CarLongTypeSelAdapter and differ only in the string argument.
        rvCarLong = (RecyclerView) byId(R.id.rvCarLong);
        rvCarType = (RecyclerView) byId(R.id.rvCarType);
        carLongData = new ArrayList<>();
        carLongSelAdapter = new CarLongTypeSelAdapter(carLongData, "");
        GridLayoutManager carLongAppsLayoutManager = new GridLayoutManager(getContext(), 4);
        rvCarLong.setLayoutManager(carLongAppsLayoutManager);
        rvCarLong.setAdapter(carLongSelAdapter);

        carTypeData = new ArrayList<>();
        carTypeSelAdapter = new CarLongTypeSelAdapter(carTypeData, "CAR_TYPE");
        GridLayoutManager carTypeAppsLayoutManager = new GridLayoutManager(getContext(), 4);
        rvCarType.setLayoutManager(carTypeAppsLayoutManager);
        rvCarType.setAdapter(carTypeSelAdapter);

        rvTime = (RecyclerView) byId(R.id.rvTime);
        rvWeight = (RecyclerView) byId(R.id.rvWeight);
        timeListData = new ArrayList<>();
        timeSelAdapter = new CarLongTypeSelAdapter(timeListData, type);
        GridLayoutManager timeAppsLayoutManager = new GridLayoutManager(getContext(), 4);
        rvTime.setLayoutManager(timeAppsLayoutManager);
        rvTime.setAdapter(timeSelAdapter);

        weightListData = new ArrayList<>();
        weightSelAdapter = new CarLongTypeSelAdapter(weightListData, type);
        GridLayoutManager weightAppsLayoutManager = new GridLayoutManager(getContext(), 4);
        rvWeight.setLayoutManager(weightAppsLayoutManager);
        rvWeight.setAdapter(weightSelAdapter);

        tvSelAddress = (TextView) byId(R.id.tvSelAddress);
        startPathRecyclerView = (RecyclerView) byId(R.id.startPathRecyclerView);
        pcSelectedData = new ArrayList<>();
        pcSelectedAdapter = new ProvinceCitySelectedAdapter(pcSelectedData);
        GridLayoutManager startLayoutManager = new GridLayoutManager(getContext(), 4);
        startPathRecyclerView.setLayoutManager(startLayoutManager);
        startPathRecyclerView.setAdapter(pcSelectedAdapter);

        rvHistoricalArea = (RecyclerView) byId(R.id.rvHistoricalArea);
        rvNationwide = (RecyclerView) byId(R.id.rvNationwide);
        provinceCityData = new ArrayList<>();
        provinceCityAddressAdapter = new ProvinceCityBgPinkAdapter(provinceCityData);
        GridLayoutManager startNationwideLayoutManager = new GridLayoutManager(getContext(), 4);
        rvNationwide.setLayoutManager(startNationwideLayoutManager);
        rvNationwide.setAdapter(provinceCityAddressAdapter);

        historyCityData = new ArrayList<>();
        historyCityAdapter = new ProvinceCityBgPinkAdapter(historyCityData);
        GridLayoutManager startRimLayoutManager = new GridLayoutManager(getContext(), 4);
        rvHistoricalArea.setLayoutManager(startRimLayoutManager);
        rvHistoricalArea.setAdapter(historyCityAdapter);
        tvBackUp = (TextView) setClick(R.id.tvBackUp);
        tvCurrentCity = (TextView) byId(R.id.tvCurrentCity);
        etStartWeight = (EditText) byId(R.id.etStartWeight);
        etEndWeight = (EditText) byId(R.id.etEndWeight);
        tvNewOrderCount = (TextView) byId(R.id.tvNewOrderCount);
        llNewOrder = setClick(R.id.llNewOrder);

        // Pull-to-refresh always requests page 1. Load-more copies the around fields from the last
        // reply into the request copies, then asks for the page that mLoad supplies.
        mLoad = new LoadMoreRefreshUtils(mAdapter, recyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                refreshOrderList(1);
            }

            @Override
            protected void onLoadMore(int page) {
                aroundTypes = aroundType;
                customCodes = customCode;
                refreshOrderList(page);
            }
        };
        // Eight rows per page. jsonList and addHeaderView enable load-more only when a reply holds
        // exactly eight rows, so a page of 5 ends paging while a page of 8 allows another request.
        mLoad.pageSize = 8;

        // Empty arrays mean "no filter". initHistoryChoice may append a start code to
        // startCustomCodeListArr right after this.
        timeDataArr = new JSONArray();
        weightDataArr = new JSONArray();
        carLongArr = new JSONArray();
        carTypeArr = new JSONArray();
        startCustomCodeListArr = new JSONArray();
        endCustomCodeListArr = new JSONArray();

        // Header view inflated once and reused. jsonList only changes its title text and re-adds
        // it when a page has no normal orders.
        zbData = View.inflate(getActivity(), R.layout.home_driver_route_zb_data, null);
        tvOrderItemTitle = (TextView) zbData.findViewById(R.id.tvOrderItemTitle);

        // Sound slot 0 holds the alert that newOrder plays when the count is above zero.
        soundUtils = new SoundUtils(getActivity(), 5);
        soundUtils.putSound(0, R.raw.m3424);
    }

    @Override
    protected void initData() {
        // Resets the grab-success flag. It also clears the cached province list, so the first
        // picker opening in initProvinceCityData requests level 1 from the server.
        SaveData.getInstance().saveBoolean("DriverGrabOrderSucceed", false);
        SaveData.getInstance().savaString("ProvinceAddressBean", "");
        // titleEnd starts as "全国" so the destination label has text before any confirm.
        titleEnd.append("全国");
        // Either restores a saved start city and loads page 1, or asks the server for the
        // area-selection type, whose reply is handled under 3782.
        initHistoryChoice();
        initCarLongType();
        // The vehicle lists load asynchronously. jsonToCarInfo and jsonToCarTypeInfo add the
        // no-limit entry at index 0 when their replies arrive.
        HttpUtils.getInstance().httpVehicleTypeInfo(this, getActivity());
        HttpUtils.getInstance().httpVehicleSpecialSpecList(this, getActivity(), "");

        // Time and weight options are built locally and need no server call. The listeners are
        // attached after their data exists.
        initTimeWeightData();
        initTimeWeightAdapter();
        initProvinceCitySelected();
        initProvinceCityAddressData();
        initHistoryCityData();

        etListent();

        // Tapping an order stores its order code under "HomeDriverScoc" before getIsVip, which
        // decides whether the detail screen may open. The position is kept in currentPos.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.rlOrder) {
                    ChpOrderListInfo chpOrderListInfo = (ChpOrderListInfo) data;
                    SaveData.getInstance().savaString("HomeDriverScoc", chpOrderListInfo.getOrderCode());
                    getIsVip();
                    currentPos = position;
                }
            }
        });
    }

    /**
     * Runs on the thread that created the fragment. Message 6228 hides the new-order banner and
     * 6218 triggers a poll. Returning false for other codes leaves them unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 6228) {
                if (llNewOrder.getVisibility() == View.VISIBLE) {
                    llNewOrder.setVisibility(View.GONE);
                }
                return true;
            } else if (message.what == 6218) {
                getNewOrderCount();
                return true;
            }
            return false;
        }
    });

    //发送消息
    private void sendHandlingMessage() {
        // Removing the pending hide first keeps only one hide message queued. Each new alert
        // therefore restarts the full three seconds.
        handler.removeMessages(6228);
        handler.sendEmptyMessageDelayed(6228, 3000);
    }

    //消息轮询每1分钟
    private void sendDriverMainFragmentMsg() {
        // Only one poll is queued at a time. Calling this again, as onResume and getNewOrderCount
        // do, pushes the next poll a full minute out.
        handler.removeMessages(6218);
        handler.sendEmptyMessageDelayed(6218, 60000);
    }

    /**
     * Polls, then schedules the next poll. Polling repeats every 60 seconds until onStop removes
     * all handler messages.
     */
    private void getNewOrderCount() {
        searchNewCount();
        sendDriverMainFragmentMsg();
    }

    /**
     * Does nothing when the user is not logged in. Without the saved "TypeItemsCarOwner" flag it
     * shows a hint and opens DriverInfoAddActivity; otherwise it sends the VIP detail request.
     */
    private void getIsVip() {
        if (SkipActivity.getInstance().isLogin(getActivity())) {
            if (!SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                ToastUtils.showLongHintToast("请认证车主");
                startActivity(DriverInfoAddActivity.class);
            } else {
                HttpQCGPApi.get().getVIPSearchOrderDetailJump(this, getActivity());
            }
        }
    }

    /*选城市*/
    private void initHistoryChoice() {
        // An empty value means no type has been stored yet, so the server is asked. The 3782 reply
        // stores the type and calls this method again, which then takes the else branch.
        String AreaSelectCityType = SaveData.getInstance().getString("AreaSelectCityType", "");
        if (AreaSelectCityType.isEmpty()) {
            HttpQCGPApi.get().getAreaSelect(this);
        } else {
            String startCustomCodeList = SaveData.getInstance().getString("StartCustomCodeListArr", "");
            String aMapCityCode = SaveData.getInstance().getString("aMapCityCode", "");
            // Type "1" uses the saved map city code and name. Type "2" uses the start code and
            // title saved by cityConfirm. Any other value keeps "全国" with no start code. Every
            // non-empty type ends with a page 1 load.
            if ("1".equals(AreaSelectCityType)) {
                if (!aMapCityCode.isEmpty()) {
                    startCustomCodeListArr.put(aMapCityCode);
                    titleStart = SaveData.getInstance().getString("aMapCityName", titleStart);
                    cbCityStart.setText(titleStart);
                }
            } else if ("2".equals(AreaSelectCityType)) {
                if (!startCustomCodeList.isEmpty()) {
                    startCustomCodeListArr.put(startCustomCodeList);

                    titleStart = SaveData.getInstance().getString("TitleStart", titleStart);
                    cbCityStart.setText(titleStart);
                }
            }
            refreshOrderList(1);
        }
    }

    private void initProvinceCitySelected() {
        pcSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // Removing a chip changes only the pending list. The destination filter sent to
                // the server changes only when tvCityOk runs cityConfirm.
                if (view.getId() == R.id.rlCityDel) {//删除已选城市
                    SupplierSpecialCarInfo pathInfo = (SupplierSpecialCarInfo) data;
                    adapter.remove(position);
                    pcSelectedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*省级数据*/
    private void initProvinceCityData() {
        // Uses the cached province JSON when one exists; otherwise it requests level 1 with an
        // empty code. Both paths end with the level 1 list in provinceCityData.
        String provinceAddressBean = SaveData.getInstance().getString("ProvinceAddressBean", "");
        if (!provinceAddressBean.isEmpty()) {
            // The old list is cleared and the grid emptied before the field is pointed at the new
            // list, so the recycler drops the old item views.
            provinceCityData.clear();
            rvNationwide.removeAllViews();
            provinceCityAddressAdapter.notifyDataSetChanged();

            provinceCityData = GsonUtils.JsonToArray(SaveData.getInstance().getString("ProvinceAddressBean", ""), ProvinceCityBean.class);
            provinceCityAddressAdapter.setNewData(provinceCityData);
        } else {
            getProvinceCity("1", "");
        }

    }

    /*初始化地址适配器基础数据*/
    private void initProvinceCityAddressData() {
        provinceCityAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // The outcome depends on provinceCityType (level) and isStateCity (start or
                // destination). Checks of bean.isSelect() before the final toggle read the old
                // state, so !bean.isSelect() means the tap is about to select the bean.
                if (view.getId() == R.id.tvProvinceCity) {
                    ProvinceCityBean bean = (ProvinceCityBean) data;
                    // Level 1. Position 0 is the nationwide entry and stays on this level. Any
                    // other position records the province, shows tvBackUp and loads its cities.
                    if (provinceCityType == 1) {/*省筛选*/
                        bean.setSelect(!bean.isSelect());
                        provinceCode = bean.getCode();
                        if (position == 0) {/*全国*/
                            // In destination mode the chips are rebuilt from every selected entry
                            // of the current list, which replaces any chips chosen earlier.
                            if (!isStateCity) {
                                selectedAddressData();
                            }
                            tvCurrentCity.setText("选择：全国");
                        } else {
                            currentCity1 = bean.getName();
                            tvCurrentCity.setText("选择：" + currentCity1);
                            tvBackUp.setVisibility(View.VISIBLE);
                            // The level changes before the request is sent. The next tap reads
                            // level 2 rules even while the reply (2318) is still pending.
                            provinceCityType = 2;
                            getProvinceCity("2", provinceCode);
                        }
                    } else if (provinceCityType == 2) {/*市筛选*/
                        provinceCityAddressAdapter.notifyDataSetChanged();
                        if (position == 0) {
                            // The whole-province entry excludes the single cities, so all other
                            // flags in the list are cleared.
                            for (int j = 0; j < provinceCityData.size(); j++) {
                                if (j != 0) {
                                    provinceCityData.get(j).setSelect(false);
                                }
                            }
                            if (!isStateCity) {
                                // Cap of five chips. Adding a sixth is refused with a toast and
                                // the flag does not toggle, but deselecting is still allowed. With
                                // five chips, tapping an unselected whole-province entry shows the
                                // toast and returns.
                                if (pcSelectedData.size() > 4 && !bean.isSelect()) {
                                    ToastUtils.showLongToast("最多可选5个地址");
                                    return;
                                } else {
                                    // Selecting adds the whole-province chip under the province
                                    // name in currentCity1. Deselecting removes every chip whose
                                    // code equals the bean's code.
                                    if (!bean.isSelect()) {
                                        // The loop walks backwards so remove(j) does not shift
                                        // entries not yet visited. It drops entries with an empty
                                        // code and every entry whose code shares its first two
                                        // characters with the province code. That way the
                                        // whole-province entry replaces any city or district of
                                        // that province. Every non-empty code must have at least
                                        // two characters.
                                        for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                            String customCode = pcSelectedData.get(j).getCustomCode();
                                            if (customCode.isEmpty()) {
                                                pcSelectedData.remove(j);
                                            } else if (bean.getCode().substring(0, 2).equals(customCode.substring(0, 2))) {
                                                pcSelectedData.remove(j);
                                            }
                                        }
                                        SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
                                        info.setCustomCode(bean.getCode());
                                        info.setCustomName(currentCity1);
                                        info.setSelect(false);
                                        pcSelectedData.add(pcSelectedData.size(), info);
                                    } else {
                                        if (bean.isSelect()) {
                                            for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                                if (bean.getCode().equals(pcSelectedData.get(j).getCustomCode())) {
                                                    pcSelectedData.remove(j);
                                                }
                                            }
                                        }
                                    }
                                    // Pushes the edited chip list back to the adapter in both
                                    // cases.
                                    pcSelectedAdapter.setNewData(pcSelectedData);
                                }
                            }
                        } else {
                            // Opening a city clears the whole-province flag and records
                            // parentCode, which level 3 uses to drop the whole-province chip when
                            // a city or district is chosen.
                            currentCity2 = bean.getName();
                            provinceCityData.get(0).setSelect(false);
                            tvCurrentCity.setText("选择：" + currentCity2);
                            tvBackUp.setVisibility(View.VISIBLE);

                            provinceCityType = 3;
                            parentCode = bean.getParentCode();
                            getProvinceCity("3", bean.getCode());
                        }
                        // Applies for every level 2 tap that did not return early, both position 0
                        // and drill-down.
                        bean.setSelect(!bean.isSelect());
                    } else {/*区县筛选*/
                        // Level 3 in destination mode builds chips; the else branch at the end
                        // handles start mode as a single choice.
                        if (!isStateCity) {
                            // Position 0 is the whole-city entry. Selecting it removes empty-code
                            // chips, the chip equal to parentCode, and every chip sharing the city
                            // code's first four characters. For example, city code "4403..."
                            // removes a district chip "440305". Every non-empty chip code must
                            // have at least four characters.
                            if (position == 0) {/*市全部*/
                                if (!bean.isSelect()) {
                                    for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                        String customCode = pcSelectedData.get(j).getCustomCode();
                                        if (customCode.isEmpty()) {
                                            pcSelectedData.remove(j);
                                        } else if (customCode.equals(parentCode)) {
                                            pcSelectedData.remove(j);
                                        } else if (bean.getCode().substring(0, 4).equals(customCode.substring(0, 4))) {
                                            pcSelectedData.remove(j);
                                        }
                                    }

                                    // The cap is checked after the removals, so replacing
                                    // districts with their city can succeed on a full list. With
                                    // five chips, three of them districts of this city, two remain
                                    // and the whole-city chip makes three.
                                    if (pcSelectedData.size() > 4) {
                                        ToastUtils.showLongToast("最多可选5个地址");
                                        return;
                                    }
                                    SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
                                    info.setCustomCode(bean.getCode());
                                    info.setCustomName(currentCity2);
                                    info.setSelect(false);
                                    pcSelectedData.add(pcSelectedData.size(), info);
                                } else {
                                    // Deselecting the whole-city entry removes every chip sharing
                                    // its first four characters, which covers the whole-city chip
                                    // and any districts of the city. This substring also needs
                                    // four-character codes on every chip.
                                    if (bean.isSelect()) {
                                        for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                            if (bean.getCode().substring(0, 4).equals(pcSelectedData.get(j).getCustomCode().substring(0, 4))) {
                                                pcSelectedData.remove(j);
                                            }
                                        }
                                    }
                                }
                            }
                            // The whole-city branch above checks the cap itself before adding.
                            if (position != 0 && pcSelectedData.size() > 4 && !bean.isSelect()) {
                                ToastUtils.showLongToast("最多可选5个地址");
                            } else {
                                // For the whole-city entry the chip work is already done above.
                                // This only clears the district flags so the grid shows one
                                // choice.
                                if (position == 0) {/*区全部*/
                                    for (int j = 0; j < provinceCityData.size(); j++) {
                                        if (j != 0) {
                                            provinceCityData.get(j).setSelect(false);
                                        }
                                    }
                                } else {
                                    // Choosing a district clears the whole-city flag. Selecting
                                    // drops the whole-city chip (the bean's parent code) and the
                                    // parentCode chip, then appends the district chip under its
                                    // own name. Deselecting removes the chip with exactly this
                                    // code.
                                    provinceCityData.get(0).setSelect(false);
                                    if (!bean.isSelect()) {
                                        for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                            String customCode = pcSelectedData.get(j).getCustomCode();
                                            if (customCode.equals(bean.getParentCode())) {
                                                pcSelectedData.remove(j);
                                            } else if (customCode.equals(parentCode)) {
                                                pcSelectedData.remove(j);
                                            }
                                        }

                                        SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
                                        info.setCustomCode(bean.getCode());
                                        info.setCustomName(bean.getName());
                                        info.setSelect(false);
                                        pcSelectedData.add(pcSelectedData.size(), info);
                                    } else {
                                        if (bean.isSelect()) {
                                            for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                                if (bean.getCode().equals(pcSelectedData.get(j).getCustomCode())) {
                                                    pcSelectedData.remove(j);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when the cap check passed. On the capped path the
                                // chips and the flag stay unchanged.
                                pcSelectedAdapter.setNewData(pcSelectedData);
                                bean.setSelect(!bean.isSelect());
                            }
                        } else {
                            // Start mode: all flags are cleared first, so the toggle always leaves
                            // exactly the tapped entry selected.
                            for (int j = 0; j < provinceCityData.size(); j++) {
                                provinceCityData.get(j).setSelect(false);
                            }
                            bean.setSelect(!bean.isSelect());
                        }
                    }
                    // Runs after every level branch that did not return early, so flag changes on
                    // the grid become visible.
                    provinceCityAddressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initHistoryCityData() {
        historyCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // History entries are already concrete cities, so no level changes happen here. In
                // start mode the pick is committed at once through cityConfirmHistory; in
                // destination mode it adds or removes a chip under the same cap of five.
                if (view.getId() == R.id.tvProvinceCity) {
                    ProvinceCityBean bean = (ProvinceCityBean) data;
                    if (isStateCity) {
                        tvBackUp.setVisibility(View.GONE);
                        llCity.setVisibility(View.GONE);
                        // cityConfirmHistory reads the selected flags of historyCityData, so the
                        // flag must be set before the call. The shared toggle below then turns it
                        // off again.
                        bean.setSelect(true);
                        cityConfirmHistory();
                    } else {
                        // A refused sixth chip returns before the toggle, so the entry stays
                        // unselected.
                        if (pcSelectedData.size() > 4 && !bean.isSelect()) {
                            ToastUtils.showLongToast("最多可选5个地址");
                            return;
                        } else {
                            if (!bean.isSelect()) {
                                SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
                                info.setCustomCode(bean.getCode());
                                info.setCustomName(bean.getName());
                                info.setSelect(false);
                                pcSelectedData.add(pcSelectedData.size(), info);
                            } else {
                                if (bean.isSelect()) {
                                    for (int j = pcSelectedData.size() - 1; j >= 0; j--) {
                                        if (bean.getCode().equals(pcSelectedData.get(j).getCustomCode())) {
                                            pcSelectedData.remove(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Shared by both modes. In destination mode the toggle records the new chip
                    // state for the next tap.
                    pcSelectedAdapter.setNewData(pcSelectedData);
                    bean.setSelect(!bean.isSelect());
                    historyCityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds the chips from scratch from whichever entries of the current level list are
     * selected. Chips picked on other levels or from history are dropped.
     */
    private void selectedAddressData() {
        pcSelectedData.clear();
        for (ProvinceCityBean provinceCityBean : provinceCityData) {
            if (provinceCityBean.isSelect()) {
                SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
                info.setCustomCode(provinceCityBean.getCode());
                info.setCustomName(provinceCityBean.getName());
                info.setSelect(false);
                pcSelectedData.add(pcSelectedData.size(), info);
            }
        }
        pcSelectedAdapter.setNewData(pcSelectedData);
    }

    private void initCarLongType() {
        carLongSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo supplierInfo = (SupplierSpecialCarInfo) data;
                    // Index 0 is the no-limit entry inserted by jsonToCarInfo. Tapping it clears
                    // every other flag, and tapping any other entry clears index 0; then the
                    // tapped entry toggles. Tapping an already selected no-limit entry leaves
                    // nothing selected, which carTypeLongData treats as no filter.
                    if (position == 0) {//不限车长
                        for (int j = 0; j < carLongData.size(); j++) {
                            if (j != 0) {
                                carLongData.get(j).setSelect(false);
                            }
                        }
                    } else {
                        carLongData.get(0).setSelect(false);
                    }
                    supplierInfo.setSelect(!supplierInfo.isSelect());
                    carLongSelAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same rule for vehicle types, with index 0 being the entry inserted by jsonToCarTypeInfo.
        carTypeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo carType = (SupplierSpecialCarInfo) data;
                    if (position == 0) {//不限车型
                        for (int j = 0; j < carTypeData.size(); j++) {
                            if (j != 0) {
                                carTypeData.get(j).setSelect(false);
                            }
                        }
                    } else {
                        carTypeData.get(0).setSelect(false);
                    }
                    carType.setSelect(!carType.isSelect());
                    carTypeSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same exclusive rule for time options, where index 0 is the default built in
     * initTimeWeightData.
     */
    private void initTimeWeightAdapter() {
        timeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo timeInfo = (SupplierSpecialCarInfo) data;
                    if (position == 0) {
                        for (int j = 0; j < timeListData.size(); j++) {
                            if (j != 0) {
                                timeListData.get(j).setSelect(false);
                            }
                        }
                    } else {
                        timeListData.get(0).setSelect(false);
                    }
                    timeInfo.setSelect(!timeInfo.isSelect());
                    timeSelAdapter.notifyDataSetChanged();
                }
            }
        });
        weightSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // Same exclusive rule for preset weights. The custom range fields are then
                // emptied, so a preset choice and a typed range are never both pending.
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo weightInfo = (SupplierSpecialCarInfo) data;
                    if (position == 0) {
                        for (int j = 0; j < weightListData.size(); j++) {
                            if (j != 0) {
                                weightListData.get(j).setSelect(false);
                            }
                        }
                    } else {
                        weightListData.get(0).setSelect(false);
                    }
                    weightInfo.setSelect(!weightInfo.isSelect());
                    weightSelAdapter.notifyDataSetChanged();

                    // Setting the text fires the watchers from etListent, which mark index 0
                    // selected when either field is empty. carTypeLongData starts at index 1, so
                    // index 0 never adds a weight filter.
                    etStartWeight.setText("");
                    etEndWeight.setText("");
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * The four tabs act as exclusive drop-downs: opening one unchecks the other three and hides
     * their panels, and clicking an open tab closes it. The remaining ids are panel buttons.
     */
    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.llCityStart) {
            // Both city tabs reload the level 1 list and the history list on every click,
            // including the click that closes the panel.
            initProvinceCityData();
            getHistoryCity();
            if (cbCityStart.isChecked()) {
                cbCityStart.setChecked(false);
                llCity.setVisibility(View.GONE);
                // Closing the start panel also leaves start mode, so the listeners fall back to
                // destination rules.
                isStateCity = false;
            } else {
                provinceCityType = 1;
                // Start mode hides the chip row, because the start city is a single choice.
                isStateCity = true;
                cbCityStart.setChecked(true);
                cbCityEnd.setChecked(false);
                cbPx.setChecked(false);
                cbSx.setChecked(false);

                llSelAddress.setVisibility(View.GONE);
                llCity.setVisibility(View.VISIBLE);
                rlScreenTab.setVisibility(View.GONE);
                carTypeLongTimeWeightLayout.setVisibility(View.GONE);
                tvBackUp.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.llCityEnd) {
            initProvinceCityData();
            getHistoryCity();
            if (cbCityEnd.isChecked()) {
                cbCityEnd.setChecked(false);
                llCity.setVisibility(View.GONE);
            } else {
                provinceCityType = 1;
                // Destination mode shows the chip row with pcSelectedData, which keeps chips left
                // over from earlier openings until a confirm clears them.
                isStateCity = false;
                cbCityEnd.setChecked(true);
                cbCityStart.setChecked(false);
                cbPx.setChecked(false);
                cbSx.setChecked(false);

                llSelAddress.setVisibility(View.VISIBLE);
                llCity.setVisibility(View.VISIBLE);
                tvBackUp.setVisibility(View.GONE);
                rlScreenTab.setVisibility(View.GONE);
                carTypeLongTimeWeightLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.llPx) {
            if (cbPx.isChecked()) {
                cbPx.setChecked(false);
                rlScreenTab.setVisibility(View.GONE);
            } else {
                cbPx.setChecked(true);
                cbCityStart.setChecked(false);
                cbCityEnd.setChecked(false);
                cbSx.setChecked(false);
                llSelAddress.setVisibility(View.GONE);
                rlScreenTab.setVisibility(View.VISIBLE);
                llCity.setVisibility(View.GONE);
                carTypeLongTimeWeightLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.llSx) {
            if (cbSx.isChecked()) {
                cbSx.setChecked(false);
                carTypeLongTimeWeightLayout.setVisibility(View.GONE);
            } else {
                cbSx.setChecked(true);
                cbCityStart.setChecked(false);
                cbCityEnd.setChecked(false);
                cbPx.setChecked(false);
                llSelAddress.setVisibility(View.GONE);
                carTypeLongTimeWeightLayout.setVisibility(View.VISIBLE);
                llCity.setVisibility(View.GONE);
                rlScreenTab.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tvCarLongOk) {//筛选确定
            // Commits the filter panel: rebuilds the four filter arrays from the pending flags,
            // updates the tab label and reloads page 1.
            carTypeLongData();
        } else if (view.getId() == R.id.tvCarLongReset) {//筛选重置
            // Resets only the pending flags and the tab label. The committed arrays keep their
            // values until the OK button is pressed again.
            resetSelData();
        } else if (view.getId() == R.id.tvBackUp) {//返回全国或者上一级
            // Level 3 goes back to the cities of provinceCode. Level 2 goes back to the province
            // list from cache or server. At level 1 the province list is simply reloaded.
            if (provinceCityType == 3) {
                provinceCityType = 2;
                tvCurrentCity.setText("选择：" + currentCity1);
                getProvinceCity("2", provinceCode);
            } else if (provinceCityType == 2) {
                tvBackUp.setVisibility(View.GONE);
                provinceCityType = 1;
                tvCurrentCity.setText("选择：全国");
                initProvinceCityData();
            } else {
                tvCurrentCity.setText("选择：全国");
                initProvinceCityData();
            }
        } else if (view.getId() == R.id.tvCityOk) {//城市确定
            cityConfirm();
        } else if (view.getId() == R.id.tvCityReset) {//城市重置
            // Clears only the flags of the visible level list. Destination chips in pcSelectedData
            // stay. In start mode only the label text is reset here; the start codes change on
            // confirm.
            for (ProvinceCityBean provinceCityBean : provinceCityData) {
                if (provinceCityBean.isSelect()) {
                    provinceCityBean.setSelect(false);
                }
            }
            provinceCityAddressAdapter.notifyDataSetChanged();
            if (isStateCity) {
                titleStart = "全国";
            }
        } else if (view.getId() == R.id.viewScreen) {
            // The overlay behind the sort panel closes it without changing the sort.
            cbPx.setChecked(false);
            rlScreenTab.setVisibility(View.GONE);
        } else if (view.getId() == R.id.llNewOrder) {
            // The visibility check ignores taps that arrive after the banner has been hidden.
            if (llNewOrder.getVisibility() == View.VISIBLE) {
                refreshOrderList(1);
            }
        }
    }

    /**
     * Dispatches on request id. Ids 2318 and 2311 come from getProvinceCity and getHistoryCity in
     * this class.
     */
    @Override
    public void onSucceed(int requestId, JSONObject result) {
        if (requestId == 6217) {
            jsonList(result);
        } else if (511 == requestId) {
            jsonToCarInfo(result);
        } else if (119 == requestId) {
            jsonToCarTypeInfo(result);
        } else if (requestId == 2318) {
            // Replaces the picker list with the level returned by getProvinceCity. The reply must
            // hold a "ReturnValue" array.
            provinceCityData.clear();
            rvNationwide.removeAllViews();
            provinceCityAddressAdapter.notifyDataSetChanged();

            provinceCityData = GsonUtils.JsonToArray(result.optJSONArray("ReturnValue").toString(), ProvinceCityBean.class);
            provinceCityAddressAdapter.setNewData(provinceCityData);
        } else if (requestId == 2311) {
            // Replaces the history grid with the cities returned by getHistoryCity, using the same
            // clear-then-replace steps.
            historyCityData.clear();
            rvHistoricalArea.removeAllViews();
            historyCityAdapter.notifyDataSetChanged();

            historyCityData = GsonUtils.JsonToArray(result.optJSONArray("ReturnValue").toString(), ProvinceCityBean.class);
            historyCityAdapter.setNewData(historyCityData);
        } else if (3688 == requestId) {//查询会员
            // A true "IsSee" resets the grab flag and opens the order detail screen. Otherwise the
            // "JumpUrl" value is saved under "VipQyUrl" and the payment hint dialog is shown.
            JSONObject jsonObject = result.optJSONObject("ReturnValue");
            boolean isSee = jsonObject.optBoolean("IsSee");
            if (isSee) {
                SaveData.getInstance().saveBoolean("DriverGrabOrderSucceed", false);
                isToInfo = true;
                startActivity(NewHomeDriverMainInfoActivity.class);
            } else {
                SaveData.getInstance().savaString("VipQyUrl", jsonObject.optString("JumpUrl"));
                DialogUtils.getInstance().vipPayHint(getActivity());
            }
        } else if (requestId == 6218) {
            newOrder(result);
        } else if (requestId == 3782) {
            // The reply is the stored area-selection type. An empty value or the literal "null"
            // means none is stored, so page 1 loads with no start filter. Any other value is saved
            // and initHistoryChoice runs again; for example "2" restores the saved start code and
            // title.
            String jsonStr = result.optString("ReturnValue");
            if (jsonStr.isEmpty() || "null".equals(jsonStr)) {
                refreshOrderList(1);
            } else {
                SaveData.getInstance().savaString("AreaSelectCityType", jsonStr);
                initHistoryChoice();
            }
        }
    }

    private void newOrder(JSONObject result) {
        // optInt yields 0 when the value is missing, which hides the banner.
        int count = result.optInt("ReturnValue");
        if (count > 0) {
            // The sound helper is rebuilt if it is null before playing slot 0.
            if (soundUtils == null) {
                soundUtils = new SoundUtils(getActivity(), 5);
                soundUtils.putSound(0, R.raw.m3424);
            }
            soundUtils.playSound(0, 0);
            if (llNewOrder.getVisibility() == View.GONE) {
                llNewOrder.setVisibility(View.VISIBLE);
            }
            // Schedules the banner to hide three seconds after the latest alert.
            sendHandlingMessage();
            tvNewOrderCount.setText(count + "");
        } else {
            llNewOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Used after sort and filter changes. refreshOrderList(1) performs the same page reset again.
     */
    private void refreshOrderData() {
        mLoad.pageIndex = 1;
        mData.clear();
        refreshOrderList(1);
    }

    @Override
    public void onFailed(int requestId, String message) {
        // List failures (2626, 6217) stop the refresh spinner. Ids 2319, 2311 and 3782 fail
        // silently, and every other id shows the server message.
        if (requestId == 2626 || requestId == 6217) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (requestId != 2319 && requestId != 2311 && requestId != 3782) {
            ToastUtils.showShortToast(message);
        }

        // When the area-type lookup fails, page 1 still loads with the current filters, so the
        // list is not left without a request.
        if (requestId == 3782) {
            refreshOrderList(1);
        }
    }

    @Override
    public void onErr(int requestId, String message) {
        // Errors show no toast. Like onFailed, this stops the spinner for list requests and falls
        // back to a page 1 load when the area-type lookup fails.
        if (requestId == 2626 || requestId == 6217) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (requestId == 3782) {
            refreshOrderList(1);
        }
    }

    /**
     * Buffers "around" orders (OrderList1) that arrived on pages that also had normal orders. They
     * are shown on the first later page that has no OrderList0, and cleared when page 1 is
     * requested.
     */
    List<ChpOrderListInfo> OrderList1Data = new ArrayList<>();

    /**
     * The reply's "ReturnValue" holds OrderList0 (normal orders), OrderList1 (around orders),
     * their record counts, and the around type and code used for later pages.
     */
    private void jsonList(JSONObject jsonObject) {
        try {
            JSONObject result = jsonObject.optJSONObject("ReturnValue");
            JSONArray data0 = result.optJSONArray("OrderList0");
            JSONArray data1 = result.optJSONArray("OrderList1");
            // The normal-order total is taken only from page 1, so later pages cannot change
            // whether the around header is shown.
            if (pageIndex == 1) {
                recordCount0 = result.optInt("RecordCount0");
            }
            recordCount1 = result.optInt("RecordCount1");
            String aroundTypeString = result.optString("AroundType");
            String customCodeString = result.optString("CustomCode");
            // optString returns the text "null" for a JSON null. Those values keep the previous
            // around type and code instead of overwriting them.
            if (!"null".equals(aroundTypeString)) {
                aroundType = aroundTypeString;
            }
            if (!"null".equals(customCodeString)) {
                customCode = customCodeString;
            }
            // The header is dropped on every page and re-added below only when a page has no
            // normal orders and page 1 had none either.
            mAdapter.removeAllHeaderView();
            if (data0 != null) {
                // While normal orders continue, around rows are only buffered, each built with the
                // normal flag false.
                if (data1 != null) {//有周边货
                    int length = data1.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = data1.optJSONObject(i);
                        OrderList1Data.add(new ChpOrderListInfo(jsonObject1, false, aroundType));
                    }
                }
                int length = data0.length();
                List<ChpOrderListInfo> chpOrderListInfo = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject1 = data0.optJSONObject(i);
                    chpOrderListInfo.add(new ChpOrderListInfo(jsonObject1, true, aroundType));
                    // The first row of page 1 supplies orderMaxTime, the baseline that
                    // searchNewCount sends when asking for newer orders.
                    if (pageIndex == 1 && i == 0) {
                        orderMaxTime = jsonObject1.optString("OrderCreateTime");//记录最新时间，用于查询新订单数
                    }
                }
                mAdapter.addData(chpOrderListInfo);
                // Exactly eight rows, the page size, means another page may exist. Seven or fewer
                // ends load-more.
                mLoad.isLoadMore(data0.length() == 8);
            } else {//无普通货源时显示周边货源
                // A page without normal orders first flushes the buffered around orders, then
                // appends this reply's around rows through addHeaderView.
                if (OrderList1Data.size() > 0) {
                    mAdapter.addData(OrderList1Data);
                    mLoad.isLoadMore(true);
                    OrderList1Data.clear();
                }

                if (data1 != null) {//有周边货
                    // The title depends on the raw "AroundType": "TC" and "ZB" each set their own
                    // text, and any other value leaves the previous title.
                    if (recordCount0 == 0) {//无普货
                        if ("TC".equals(aroundTypeString)) {
                            tvOrderItemTitle.setText("同城货源");
                        } else if ("ZB".equals(aroundTypeString)) {
                            tvOrderItemTitle.setText("周边货源");
                        }
                        mAdapter.addHeaderView(zbData, 0);
                        mAdapter.notifyDataSetChanged();
                    }
                    addHeaderView(data1);
                } else {
                    // Neither list present: load-more ends.
                    mLoad.isLoadMore(false);
                }
            }
        } catch (Exception e) {
        }
        // When mData holds no rows after this reply, the headers are replaced by a no-data view
        // and refresh ends through noUpdate.
        if (mData.size() < 1) {
            View noView = View.inflate(getActivity(), R.layout.home_driver_route_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addCenterView(noView);
            mAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
        }
    }

    /**
     * Appends the around rows of one reply and allows load-more only for a full page of eight.
     */
    private void addHeaderView(JSONArray data1) {
        List<ChpOrderListInfo> chpOrderListInfo = new ArrayList<>();
        int length1 = data1.length();
        for (int j = 0; j < length1; j++) {
            JSONObject jsonObject1 = data1.optJSONObject(j);
            chpOrderListInfo.add(new ChpOrderListInfo(jsonObject1, false, aroundType));
        }
        mAdapter.addData(chpOrderListInfo);
        mLoad.isLoadMore(chpOrderListInfo.size() == 8);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {//排序方式
        // Updates the tab label and orderBy, closes the sort panel and reloads page 1 with the new
        // sort. Other ids are ignored.
        if (i == R.id.rbDefaultSort) {
            cbPx.setText("默认排序");
            orderBy = "Time";
            pxHindAndGet();
        } else if (i == R.id.rbDistanceSort) {
            cbPx.setText("距离排序");
            orderBy = "Distance";
            pxHindAndGet();
        }
    }

    /**
     * Closes the filter panel and reloads from page 1.
     */
    private void orderHindAndGet() {
        cbSx.setChecked(false);
        carTypeLongTimeWeightLayout.setVisibility(View.GONE);
        refreshOrderData();
    }

    /**
     * Closes the sort panel and reloads from page 1.
     */
    private void pxHindAndGet() {
        cbPx.setChecked(false);
        rlScreenTab.setVisibility(View.GONE);
        refreshOrderData();
    }

    /**
     * Stores the raw reply under "VEHICLE_TYPE_INFO_CACHE", then appends one entry per row to
     * carLongData. The list is not cleared first.
     */
    private void jsonToCarInfo(JSONObject jsonObject) {
        SaveData.getInstance().savePerpetualString("VEHICLE_TYPE_INFO_CACHE", jsonObject.toString());

        JSONArray dataArray = jsonObject.optJSONArray("ReturnValue");
        int len = dataArray.length();
        JSONObject object;
        for (int i = 0; i < len; i++) {
            object = dataArray.optJSONObject(i);
            carLongData.add(new SupplierSpecialCarInfo(object, 1));
        }

        // Inserted after the loop so that server rows sit at index 1 onward. The listeners,
        // carTypeLongData and resetSelData all expect the no-limit entry at index 0.
        SupplierSpecialCarInfo carLong = new SupplierSpecialCarInfo();
        carLong.setCustomName("不限车长");
        carLong.setSelect(true);
        carLongData.add(0, carLong);

        // Marks entries whose code is in the committed carLongArr, so a reply that arrives after a
        // commit shows the committed lengths as selected. At startup the array is empty and only
        // index 0 is selected.
        for (int j = 0; j < carLongArr.length(); j++) {
            String carLongCode = "";
            try {
                carLongCode = carLongArr.get(j).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < carLongData.size(); i++) {
                if (carLongCode.equals(carLongData.get(i).getCustomCode())) {
                    carLongData.get(i).setSelect(true);
                }
            }
        }
        carLongSelAdapter.setNewData(carLongData);
    }

    /**
     * Same page reset as refreshOrderList. It also sends the saved "RunLineGoodsTCZB" flag and,
     * unless clearAround is true, the around type and code from the last reply.
     */
    public void getNewSearchOrderList(int index, boolean clearAround) {
        pageIndex = index;
        if (index == 1) {
            mLoad.pageIndex = 1;
            mData.clear();
            OrderList1Data.clear();
            mAdapter.notifyDataSetChanged();
        }

        if (clearAround) {
            aroundTypes = "";
            customCodes = "";
        } else {
            aroundTypes = aroundType;
            customCodes = customCode;
        }
        HttpUtils.getInstance().httpSearchOrderList(getActivity(), this, "加载中...",
                index, startCustomCodeListArr, endCustomCodeListArr, weightDataArr, timeDataArr,
                carLongArr, carTypeArr, orderBy, "Create",
                SaveData.getInstance().getBoolean("RunLineGoodsTCZB", false), aroundTypes, customCodes);
    }

    /**
     * Page 1 resets the load helper's page, both order lists and the adapter before the request.
     * Every committed filter is sent with orderBy and "Create", the around flag false and empty
     * around type and code.
     */
    public void refreshOrderList(int index) {
        pageIndex = index;
        if (index == 1) {
            mLoad.pageIndex = 1;
            mData.clear();
            OrderList1Data.clear();
            mAdapter.notifyDataSetChanged();
        }
        HttpUtils.getInstance().httpSearchOrderList(getActivity(), this, "加载中...",
                index, startCustomCodeListArr, endCustomCodeListArr, weightDataArr, timeDataArr,
                carLongArr, carTypeArr, orderBy, "Create",
                false, "", "");
    }

    /**
     * Returns at once until a page 1 reply has set orderMaxTime. onStop clears it, so after a
     * restart polling waits for the next page 1 load.
     */
    private void searchNewCount() {
        if (orderMaxTime.isEmpty()) {
            return;
        }
        // Sends the same filters as the list request plus orderMaxTime, so the count matches what
        // the list would show.
        HttpQCGPApi.get().SearchOrderListNewCount(getActivity(), this, startCustomCodeListArr,
                endCustomCodeListArr, weightDataArr, timeDataArr, carLongArr, carTypeArr,
                orderBy, "Create", false, "", "", orderMaxTime);
    }

    /**
     * Without an access key no request is sent and the history grid keeps its old content. The GET
     * carries the key as "ak", and failures under 2311 are silent.
     */
    private void getHistoryCity() {
        try {
            String accessKey = SaveData.getInstance().getAccessKey();
            if (accessKey.isEmpty()) {
                return;
            }
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/APPCityHistoryFindList";
            Request<JSONObject> getRequest = NoHttp.createJsonObjectRequest(url);
            getRequest.add("ak", accessKey);
            HttpUtils.getInstance().queueGet(2311, getRequest, "", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is the level as text ("1", "2", "3") and code is the parent code, empty for level 1.
     * Every level reply arrives under 2318 and replaces provinceCityData.
     */
    private void getProvinceCity(String type, String code) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/APPProvinceCity";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Type", type);
            jsonObject.put("Code", code);
            HttpUtils.getInstance().queuePost(2318, jsonObject, "", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a confirmed city on the server for the history grid. It needs an access key, and
     * failures under 2319 show no toast.
     */
    private void addHistoryCity(String cityName, String code) {
        try {
            String accessKey = SaveData.getInstance().getAccessKey();
            if (accessKey.isEmpty()) {
                return;
            }

            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/APPCityHistoryAdd";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", accessKey);
            jsonObject.put("Name", cityName);
            jsonObject.put("Code", code);

            HttpUtils.getInstance().queuePost(2319, jsonObject, "", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as jsonToCarInfo without caching the reply: append server rows, insert the
     * selected no-limit entry at index 0, then mark codes from the committed carTypeArr.
     */
    private void jsonToCarTypeInfo(JSONObject jsonObject) {
        JSONArray dataArray = jsonObject.optJSONArray("ReturnValue");
        int len = dataArray.length();
        JSONObject object;
        for (int i = 0; i < len; i++) {
            object = dataArray.optJSONObject(i);
            carTypeData.add(new SupplierSpecialCarInfo(object, ""));
        }

        SupplierSpecialCarInfo carType = new SupplierSpecialCarInfo();
        carType.setCustomName("不限车型");
        carType.setSelect(true);
        carTypeData.add(0, carType);

        for (int j = 0; j < carTypeArr.length(); j++) {
            String carTypeCode = "";
            try {
                carTypeCode = carTypeArr.get(j).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < carTypeData.size(); i++) {
                if (carTypeCode.equals(carTypeData.get(i).getCustomCode())) {
                    carTypeData.get(i).setSelect(true);
                }
            }
        }
        carTypeSelAdapter.setNewData(carTypeData);
    }

    /**
     * Index 0 of each list is the selected default. Time codes "1" to "3" are what carTypeLongData
     * sends, and index 0 is never sent.
     */
    private void initTimeWeightData() {
        SupplierSpecialCarInfo timeDefault = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo timeToday = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo timeTomorrow = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo timeTomorrowLater = new SupplierSpecialCarInfo();

        timeDefault.setCustomCode("0");
        timeDefault.setCustomName("不限时间");
        timeDefault.setSelect(true);

        timeToday.setCustomCode("1");
        timeToday.setCustomName("今天");
        timeToday.setSelect(false);

        timeTomorrow.setCustomCode("2");
        timeTomorrow.setCustomName("明天");
        timeTomorrow.setSelect(false);

        timeTomorrowLater.setCustomCode("3");
        timeTomorrowLater.setCustomName("明天以后");
        timeTomorrowLater.setSelect(false);

        timeListData.add(timeDefault);
        timeListData.add(timeToday);
        timeListData.add(timeTomorrow);
        timeListData.add(timeTomorrowLater);

        timeSelAdapter.setNewData(timeListData);

        // Each preset carries a start and end weight that carTypeLongData sends as a JSON object.
        // The default has end weight 0, which carTypeLongData treats as no range.
        SupplierSpecialCarInfo weightDefault = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weight1 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weight2 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weight3 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weight4 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weight5 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weight6 = new SupplierSpecialCarInfo();

        weightDefault.setCustomName("不限吨位");
        weightDefault.setStartWeight(0);
        weightDefault.setEndWeight(0);
        weightDefault.setSelect(true);
        weight1.setCustomName("0-5");
        weight1.setStartWeight(0);
        weight1.setEndWeight(5);
        weight1.setSelect(false);
        weight2.setCustomName("5-10");
        weight2.setStartWeight(5);
        weight2.setEndWeight(10);
        weight2.setSelect(false);
        weight3.setCustomName("10-20");
        weight3.setStartWeight(10);
        weight3.setEndWeight(20);
        weight3.setSelect(false);
        weight4.setCustomName("20-30");
        weight4.setStartWeight(20);
        weight4.setEndWeight(30);
        weight4.setSelect(false);
        weight5.setCustomName("30-40");
        weight5.setStartWeight(30);
        weight5.setEndWeight(40);
        weight5.setSelect(false);
        weight6.setCustomName("40以上");
        weight6.setStartWeight(40);
        weight6.setEndWeight(99999999);
        weight6.setSelect(false);

        // The order matters: the default must stay at index 0, because the listeners and filters
        // treat index 0 as no limit.
        weightListData.add(weightDefault);
        weightListData.add(weight1);
        weightListData.add(weight2);
        weightListData.add(weight3);
        weightListData.add(weight4);
        weightListData.add(weight5);
        weightListData.add(weight6);

        weightSelAdapter.setNewData(weightListData);
    }

    /**
     * Sent with every list and count request. init creates both empty, and each confirm replaces
     * the matching array with a new one.
     */
    private JSONArray startCustomCodeListArr, endCustomCodeListArr;

    /**
     * Commits the city picker. Start mode builds one array from the selected entries of the
     * current level list; destination mode turns every pending chip into the destination filter
     * and label. Both paths then close the panel and reload page 1 without around info.
     */
    private void cityConfirm() {
        if (isStateCity) {/*始发地*/
            cbCityStart.setChecked(false);
            startCustomCodeListArr = new JSONArray();

            for (ProvinceCityBean provinceCityBean : provinceCityData) {
                String code = provinceCityBean.getCode();
                if (provinceCityBean.isSelect()) {
                    // The nationwide entry adds no code, so the start filter stays empty.
                    // Whole-province and whole-city entries use the names remembered while
                    // drilling down; other entries use their own name.
                    if ("全国".equals(provinceCityBean.getName())) {
                        titleStart = "全国";
                    } else if ("全省".equals(provinceCityBean.getName())) {
                        titleStart = currentCity1;
                        startCustomCodeListArr.put(code);
                    } else if ("全市".equals(provinceCityBean.getName())) {
                        titleStart = currentCity2;
                        startCustomCodeListArr.put(code);
                    } else {
                        titleStart = provinceCityBean.getName();
                        startCustomCodeListArr.put(code);
                    }
                    if (!code.isEmpty()) {
                        addHistoryCity(provinceCityBean.getName(), code);
                    }

                    // These persisted values are overwritten for each selected entry, so after the
                    // loop they hold the last one. initHistoryChoice reads them when the type is
                    // "2".
                    SaveData.getInstance().savaString("StartCustomCodeListArr", code);
                    SaveData.getInstance().savaString("TitleStart", titleStart);
                }
            }
        } else {/*目的地*/
            cbCityEnd.setChecked(false);
            endCustomCodeListArr = new JSONArray();
            // Both builders are emptied, then refilled from the chips as comma-separated text.
            // Chips "A" (code 110000) and "B" (code 310000) give the label "A,B" and the stored
            // codes "110000,310000,", keeping the trailing comma.
            titleEnd.delete(0, titleEnd.length());
            sbEndCustomCode.delete(0, sbEndCustomCode.length());
            for (SupplierSpecialCarInfo selectedBean : pcSelectedData) {
                String code = selectedBean.getCustomCode();
                endCustomCodeListArr.put(selectedBean.getCustomCode());
                titleEnd.append(selectedBean.getCustomName()).append(",");
                sbEndCustomCode.append(code).append(",");

                if (!code.isEmpty()) {
                    addHistoryCity(selectedBean.getCustomName(), code);
                }
            }
            if (titleEnd.length() > 0) {
                titleEnd.deleteCharAt(titleEnd.length() - 1);
            }

            SaveData.getInstance().savaString("EndCustomCodeListArr", String.valueOf(sbEndCustomCode));
            SaveData.getInstance().savaString("TitleEnd", titleEnd.toString());
            // The chips are consumed by the confirm, so the next destination opening starts empty.
            pcSelectedData.clear();
            pcSelectedAdapter.notifyDataSetChanged();
        }

        // No chips leaves an empty destination array (no restriction) and falls back to the "全国"
        // label.
        if (titleEnd.toString().isEmpty()) {
            titleEnd.append("全国");
        }
        llCity.setVisibility(View.GONE);
        cbCityStart.setText(titleStart);
        cbCityEnd.setText(titleEnd.toString());

        // Clearing the around state means the next pages start without around type or code from
        // the earlier search.
        aroundType = "";
        customCode = "";
        isRefreshTitle = true;
        refreshOrderList(1);
    }

    /**
     * Start-mode variant used by the history grid. It reads historyCityData instead of the level
     * list and records no new history. The end label and the destination filter stay as they are.
     */
    private void cityConfirmHistory() {
        if (isStateCity) {/*始发地*/
            cbCityStart.setChecked(false);
            startCustomCodeListArr = new JSONArray();

            for (ProvinceCityBean provinceCityBean : historyCityData) {
                String code = provinceCityBean.getCode();
                if (provinceCityBean.isSelect()) {
                    if ("全国".equals(provinceCityBean.getName())) {
                        titleStart = "全国";
                    } else if ("全省".equals(provinceCityBean.getName())) {
                        titleStart = currentCity1;
                        startCustomCodeListArr.put(code);
                    } else if ("全市".equals(provinceCityBean.getName())) {
                        titleStart = currentCity2;
                        startCustomCodeListArr.put(code);
                    } else {
                        titleStart = provinceCityBean.getName();
                        startCustomCodeListArr.put(code);
                    }
                    SaveData.getInstance().savaString("StartCustomCodeListArr", code);
                    SaveData.getInstance().savaString("TitleStart", titleStart);
                }
            }
        }

        if (titleEnd.toString().isEmpty()) {
            titleEnd.append("全国");
        }
        llCity.setVisibility(View.GONE);
        cbCityStart.setText(titleStart);
        cbCityEnd.setText(titleEnd.toString());

        aroundType = "";
        customCode = "";
        isRefreshTitle = true;
        refreshOrderList(1);
    }

    /**
     * Commits the filter panel. All four arrays are rebuilt from scratch, so any choice that is no
     * longer selected drops out of the next request.
     */
    private void carTypeLongData() {
        timeDataArr = new JSONArray();
        weightDataArr = new JSONArray();
        carLongArr = new JSONArray();
        carTypeArr = new JSONArray();

        String startWeightText = etStartWeight.getText().toString().trim();
        String endWeightText = etEndWeight.getText().toString().trim();

        // weight2 starts as the preset list. A typed range is appended as an already selected
        // entry so its name joins the label.
        weight2.clear();
        weight2.addAll(weightListData);

        // Both fields must hold whole-number text for Integer.valueOf. Reversed bounds are swapped
        // in the fields and in the range: typing 20 and 10 leaves 10 and 20 in the fields, sends
        // {StartWeight:10, EndWeight:20} and labels it "10-20".
        if (!startWeightText.isEmpty() && !endWeightText.isEmpty()) {
            SupplierSpecialCarInfo weight = new SupplierSpecialCarInfo();
            if (Integer.valueOf(startWeightText) > Integer.valueOf(endWeightText)) {
                etStartWeight.setText(endWeightText);
                etEndWeight.setText(startWeightText);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("StartWeight", Double.parseDouble(endWeightText));
                    jsonObject.put("EndWeight", Double.parseDouble(startWeightText));
                    weightDataArr.put(jsonObject);

                    weight.setCustomName(endWeightText + "-" + startWeightText);
                    weight.setStartWeight(Double.parseDouble(endWeightText));
                    weight.setEndWeight(Double.parseDouble(startWeightText));
                    weight.setSelect(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("StartWeight", Double.parseDouble(startWeightText));
                    jsonObject.put("EndWeight", Double.parseDouble(endWeightText));
                    weightDataArr.put(jsonObject);

                    weight.setCustomName(startWeightText + "-" + endWeightText);
                    weight.setStartWeight(Double.parseDouble(startWeightText));
                    weight.setEndWeight(Double.parseDouble(endWeightText));
                    weight.setSelect(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            weight2.add(weight);
        }

        StringBuilder tempTime = new StringBuilder();
        StringBuilder tempWeight = new StringBuilder();
        StringBuilder tempCarLong = new StringBuilder();
        StringBuilder tempCarType = new StringBuilder();
        // Every loop below starts at index 1, so the no-limit entries never add a code. Selected
        // names are joined with "/" and the trailing slash is removed.
        for (int i = 1; i < timeListData.size(); i++) {
            if (timeListData.get(i).isSelect()) {
                timeDataArr.put(timeListData.get(i).getCustomCode());
                tempTime.append(timeListData.get(i).getCustomName()).append("/");
            }
        }
        if (!tempTime.toString().isEmpty()) {
            tempTime.deleteCharAt(tempTime.length() - 1);
        }

        for (int i = 1; i < weight2.size(); i++) {
            if (weight2.get(i).isSelect()) {
                JSONObject jsonObject = new JSONObject();
                tempWeight.append(weight2.get(i).getCustomName()).append("/");
                double endWeight = weight2.get(i).getEndWeight();
                // Rows with end weight 0 add only a label and no range object.
                if (endWeight != 0) {
                    try {
                        jsonObject.put("StartWeight", weight2.get(i).getStartWeight());
                        jsonObject.put("EndWeight", endWeight);
                        weightDataArr.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!tempWeight.toString().isEmpty()) {
            tempWeight.deleteCharAt(tempWeight.length() - 1);
        }
        for (int i = 1; i < carLongData.size(); i++) {
            if (carLongData.get(i).isSelect()) {
                carLongArr.put(carLongData.get(i).getCustomCode());
                String customName = carLongData.get(i).getCustomName();
                tempCarLong.append(customName);
                // Length names get the meter suffix "米" unless they contain "不限", so "6.8" becomes
                // "6.8米" in the label.
                if (customName.contains("不限")) {
                    tempCarLong.append("/");
                } else {
                    tempCarLong.append("米/");
                }
            }
        }
        if (!tempCarLong.toString().isEmpty()) {
            tempCarLong.deleteCharAt(tempCarLong.length() - 1);
        }
        for (int i = 1; i < carTypeData.size(); i++) {
            if (carTypeData.get(i).isSelect()) {
                carTypeArr.put(carTypeData.get(i).getCustomCode());
                tempCarType.append(carTypeData.get(i).getCustomName()).append("/");
            }
        }
        if (!tempCarType.toString().isEmpty()) {
            tempCarType.deleteCharAt(tempCarType.length() - 1);
        }

        // The four group labels are joined with no separator between groups. When nothing is
        // selected the tab shows "筛选".
        String tempAllText = tempTime.toString() + tempWeight.toString() + tempCarLong.toString() + tempCarType.toString();
        if (!tempAllText.isEmpty()) {
            cbSx.setText(tempAllText);
        } else {
            cbSx.setText("筛选");
        }

        orderHindAndGet();
    }

    /**
     * Restores the default choice in all four lists without touching the committed arrays or the
     * custom weight fields. carLongData and carTypeData must already hold their index 0 entries
     * from the server replies.
     */
    private void resetSelData() {
        cbSx.setText("筛选");
        for (SupplierSpecialCarInfo info : timeListData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        for (SupplierSpecialCarInfo info : weightListData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        for (SupplierSpecialCarInfo carLongInfo : carLongData) {
            if (carLongInfo.isSelect()) {
                carLongInfo.setSelect(false);
            }
        }
        for (SupplierSpecialCarInfo carTypeInfo : carTypeData) {
            if (carTypeInfo.isSelect()) {
                carTypeInfo.setSelect(false);
            }
        }

        timeListData.get(0).setSelect(true);
        weightListData.get(0).setSelect(true);
        carLongData.get(0).setSelect(true);
        carTypeData.get(0).setSelect(true);

        timeSelAdapter.notifyDataSetChanged();
        weightSelAdapter.notifyDataSetChanged();
        carLongSelAdapter.notifyDataSetChanged();
        carTypeSelAdapter.notifyDataSetChanged();
    }

    /**
     * Both watchers apply one rule: when both range fields hold text, every preset weight is
     * deselected, so the typed range replaces them; when either field is empty, index 0 is
     * selected again and other flags are left as they are.
     */
    private void etListent() {
        etStartWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etStartWeight.getText().toString().isEmpty() || etEndWeight.getText().toString().isEmpty()) {
                    weightListData.get(0).setSelect(true);
                    weightSelAdapter.notifyDataSetChanged();
                } else {
                    for (SupplierSpecialCarInfo info : weightListData) {
                        if (info.isSelect()) {
                            info.setSelect(false);
                        }
                    }
                    weightSelAdapter.notifyDataSetChanged();
                }
            }
        });

        etEndWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etStartWeight.getText().toString().isEmpty() || etEndWeight.getText().toString().isEmpty()) {
                    weightListData.get(0).setSelect(true);
                    weightSelAdapter.notifyDataSetChanged();
                } else {
                    for (SupplierSpecialCarInfo info : weightListData) {
                        if (info.isSelect()) {
                            info.setSelect(false);
                        }
                    }
                    weightSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The first resume skips the reload, because initHistoryChoice or the 3782 reply already
     * requests page 1. Later resumes reload page 1, and every resume re-arms the 60 second poll.
     */
    @Override
    public void onResume() {
        super.onResume();
        isRefreshTitle = true;
        if (isNoFirst) {
            refreshOrderList(1);
        } else {
            isNoFirst = true;
        }
        sendDriverMainFragmentMsg();
    }

    /**
     * Closes every panel and tab and hides the banner. removeCallbacksAndMessages(null) cancels
     * both the pending hide and the pending poll, and clearing orderMaxTime keeps searchNewCount
     * idle until a new page 1 reply arrives.
     */
    @Override
    public void onStop() {
        super.onStop();
        llCity.setVisibility(View.GONE);
        rlScreenTab.setVisibility(View.GONE);
        carTypeLongTimeWeightLayout.setVisibility(View.GONE);
        cbSx.setChecked(false);
        cbCityStart.setChecked(false);
        cbCityEnd.setChecked(false);
        cbPx.setChecked(false);

        if (llNewOrder.getVisibility() == View.VISIBLE) {
            llNewOrder.setVisibility(View.GONE);
        }
        handler.removeCallbacksAndMessages(null);
        orderMaxTime = "";
    }
}
